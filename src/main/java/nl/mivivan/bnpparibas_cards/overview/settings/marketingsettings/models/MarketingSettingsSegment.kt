/*
 * One segment with a number, an allowed flag and entries; updateFromResponse reads allowed and
 * appends the entries.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models

import androidx.annotation.Keep

@Keep
class MarketingSettingsSegment {
	var segment = 0
	var allowed = false
	var allowedMarketingSettings = mutableListOf<MarketingSetting>()
}
