/*
 * Request body carrying a single amount in cents as an Int.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.models

import androidx.annotation.Keep

@Keep
data class FlexCalculationRequest(
    val amountInCents: Int
)
