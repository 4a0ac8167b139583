/*
 * Request body pairing an amount in cents with a loan term.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.models

import androidx.annotation.Keep

@Keep
data class FlexInputRequest(
    val amountInCents: Int,
    val loanTermInMonths: Int
)
