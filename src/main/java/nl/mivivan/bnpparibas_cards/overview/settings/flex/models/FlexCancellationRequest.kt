/*
 * Request body identifying a plan by its id and sequence strings.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.models

import androidx.annotation.Keep

@Keep
data class FlexCancellationRequest(
    val planId: String,
    val planSeq: String
)
