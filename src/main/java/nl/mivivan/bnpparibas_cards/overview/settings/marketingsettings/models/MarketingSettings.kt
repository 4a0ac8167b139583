/*
 * Holds the editable flag and the segments that updateFromResponse indexes and flattens.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models

import androidx.annotation.Keep

@Keep
class MarketingSettings {
	var editable = false
	var segments =  mutableListOf<MarketingSettingsSegment>()
}
