/*
 * Carries the account holder name to validate as an immutable value.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer

import androidx.annotation.Keep

@Keep
data class ValidateAccountHolderNameRequest(
    val accountHolderName: String
)
