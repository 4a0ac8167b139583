/*
 * Groups plans into active and history lists, and counts as empty when both are null or empty.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.models

import androidx.annotation.Keep

@Keep
data class FlexLoansResponse(
    val active: List<FlexLoan>? = null,
    val history: List<FlexLoan>? = null
) {

    fun isEmpty() = active.isNullOrEmpty() && history.isNullOrEmpty()
}
