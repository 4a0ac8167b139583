/*
 * Holds the flex transaction list; it defaults to empty when omitted but stays nullable.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.models

import androidx.annotation.Keep

@Keep
data class FlexTransactionsResponse(
    val transactions: List<FlexTransaction>? = arrayListOf()
)
