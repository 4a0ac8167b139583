/*
 * Response wrapper; when marketingSettings is null, updateFromResponse returns without changes.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models

import androidx.annotation.Keep

@Keep
class MarketingSettingsResponse {
	var marketingSettings: MarketingSettings? = null
}
