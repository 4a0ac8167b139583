/*
 * Outer request body that toUpdateRequest builds around one UpdateMarketingSetting.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models

import androidx.annotation.Keep

@Keep
class UpdateMarketingSettingsRequest(var updateMarketingSetting: UpdateMarketingSetting? = null) { }
