/*
 * Models one marketing consent entry as a key name and an enabled flag. The name getter checks the
 * stored value against the Settings keys on every read, returning it on a match and throwing
 * otherwise.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.NoSuchElementException

@Keep
class MarketingSetting {
	@Keep
	enum class Settings(val key: String) {
		@SerializedName("optinEmail") OPT_IN_EMAIL("optinEmail"),
		@SerializedName("optinSMS") OPT_IN_SMS("optinSMS"),
		@SerializedName("optinPhone") OPT_IN_PHONE("optinPhone"),
		@SerializedName("optinPost") OPT_IN_POST("optinPost"),
		@SerializedName("optinOAM") OPT_IN_OAM("optinOAM"),
		@SerializedName("inAppMessage") IN_APP_MESSAGE("inAppMessage"),
		@SerializedName("pushNotification") PUSH_NOTIFICATION("pushNotification"),
		@SerializedName("additionalProfiling") ADDITIONAL_PROFILING("additionalProfiling"),
		@SerializedName("optinPartnerRetailerEmail") OPT_IN_PARTNER_EMAIL("optinPartnerRetailerEmail"),
		@SerializedName("optinPartnerRetailerSMS") OPT_IN_PARTNER_SMS("optinPartnerRetailerSMS"),
		@SerializedName("optinPartnerRetailerPhone") OPT_IN_PARTNER_PHONE("optinPartnerRetailerPhone"),
		@SerializedName("optinPartnerRetailerPost") OPT_IN_PARTNER_POST("optinPartnerRetailerPost")
	}

	var name: String = ""
		get() {
			Settings.values().forEach { setting ->
				if (setting.key == field) {
					return setting.key
				}
			}
			throw NoSuchElementException("Array contains no element matching the predicate.")
		}
	var enabled = false
}
