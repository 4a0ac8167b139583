/*
 * Holds an optional BatchConsent; callers must handle null, the default.
 */
package nl.mivivan.bnpparibas_cards.batch.models

import androidx.annotation.Keep

@Keep
data class MarketingConsentResponse(
    val batchConsent: BatchConsent? = null
)
