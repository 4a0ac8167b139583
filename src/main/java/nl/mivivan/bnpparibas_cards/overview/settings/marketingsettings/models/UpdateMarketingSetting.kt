/*
 * Wraps one setting for an update, with a consent version that toUpdateRequest leaves at its
 * default.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models

import androidx.annotation.Keep

@Keep
class UpdateMarketingSetting(
	var marketingSetting: MarketingSetting = MarketingSetting()
) {
	var consentVersion = "0"
}
