/*
 * Holds marketing consent state for the settings screen. updateFromResponse publishes the allowed
 * flags of the first three segments as one triple and flattens every segment's
 * allowedMarketingSettings into one list. Screens subscribe through the observe methods, look
 * entries up by name and wrap a changed entry with toUpdateRequest. Lookups return null until a
 * response has been applied.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.batch.deeplinking.DeeplinkScreen
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models.MarketingSetting
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models.MarketingSettings
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models.MarketingSettingsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models.UpdateMarketingSetting
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models.UpdateMarketingSettingsRequest
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment

class MarketingSettingsViewModel : ViewModel(), DeeplinkScreen {
	// "allowed" flags of the first three segments
	private var firstSegmentAllowed = false
	private var secondSegmentAllowed = false
	private var thirdSegmentAllowed = false

	private val consentState = MutableLiveData(Triple(firstSegmentAllowed, secondSegmentAllowed, thirdSegmentAllowed))

	private var marketingSettings = MarketingSettings()
	private val settingsState = MutableLiveData<List<MarketingSetting>>()

	/**
	 * Returns null before any list is set, and the first match when names repeat.
	 */
	private fun findSettingByName(name: String): MarketingSetting? {
		val rootList = settingsState.value ?: return null
		return rootList.find { it.name == name }
	}

	fun getSettingByName(name: String): MarketingSetting? { return findSettingByName(name) }

	fun observeConsent(owner: LifecycleOwner, callback: (Triple<Boolean, Boolean, Boolean>) -> Unit) { consentState.observe(owner) { callback(it) } }
	fun observeSettings(owner: LifecycleOwner, callback: (List<MarketingSetting>) -> Unit) {
		settingsState.observe(owner) {
			callback(it)
		}
	}

	fun updateFromResponse(marketingSettingsResponse: MarketingSettingsResponse) {
		// A response without marketingSettings leaves every field and LiveData unchanged.
		val safeSettings = marketingSettingsResponse.marketingSettings ?: return
		this.marketingSettings = safeSettings
		// Needs at least three segments; with fewer, IndexOutOfBoundsException is thrown before
		// anything is published.
		this.firstSegmentAllowed = safeSettings.segments[0].allowed
		this.secondSegmentAllowed = safeSettings.segments[1].allowed
		this.thirdSegmentAllowed = safeSettings.segments[2].allowed

		// The triple is posted, but the list below is set directly, so call this on the main
		// thread; observers receive the list first.
		consentState.postValue(
			Triple(safeSettings.segments[0].allowed, safeSettings.segments[1].allowed, safeSettings.segments[2].allowed)
		)
		val tmp: MutableList<MarketingSetting> = mutableListOf()
		// Segments holding [A, B] and [C] give [A, B, C]; a segment's allowed flag does not filter
		// its entries.
		marketingSettings.segments.forEach { tmp.addAll(it.allowedMarketingSettings)}
		settingsState.value = tmp
	}

	fun toUpdateRequest(marketingSetting: MarketingSetting): UpdateMarketingSettingsRequest {
		return UpdateMarketingSettingsRequest(
			UpdateMarketingSetting(marketingSetting)
		)
	}

	override fun tag() = "FRAGMENT_MARKETING"
	override fun getFragment(): BaseFragment = MarketingSettingsFragment.newInstance()
}
