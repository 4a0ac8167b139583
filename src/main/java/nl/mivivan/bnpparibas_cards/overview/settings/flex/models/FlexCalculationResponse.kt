/*
 * Response wrapper holding an optional list of calculations, null by default.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.models

import androidx.annotation.Keep

@Keep
data class FlexCalculationResponse(
    val calculations: List<FlexCalculation>? = null
)
