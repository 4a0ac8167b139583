/*
 * Holds exactly one required BatchConsent and no other fields.
 */
package nl.mivivan.bnpparibas_cards.batch.models

import androidx.annotation.Keep

@Keep
data class CreateMarketingConsentRequest(
	val batchConsent: BatchConsent
)
