/*
 * Request body pairing a loan term in months with transaction ids.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.models

import androidx.annotation.Keep

@Keep
data class AddFlexSpendPlanRequest(
    val loanTermInMonths: Int,
    val transactionIds: List<Int>,
)
