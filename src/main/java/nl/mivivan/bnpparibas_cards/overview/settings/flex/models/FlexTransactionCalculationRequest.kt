/*
 * Carries the list of transaction ids sent in a flex calculation request.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.models

import androidx.annotation.Keep

@Keep
data class FlexTransactionCalculationRequest(val transactionIds: List<Int>)
