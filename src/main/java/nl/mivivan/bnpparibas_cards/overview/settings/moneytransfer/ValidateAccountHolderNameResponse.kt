/*
 * Holds the status of an account holder name check, null when absent.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer

import androidx.annotation.Keep

@Keep
class ValidateAccountHolderNameResponse {
    var validateAccountHolderNameStatus: SuccessStatus? = null
}
