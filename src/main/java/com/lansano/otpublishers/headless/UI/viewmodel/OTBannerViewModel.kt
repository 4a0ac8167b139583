/*
 * Loads the headless SDK's banner data, turns it into banner and vendor-list UI properties, and
 * fills in gaps from the raw banner values. It publishes the result as one BannerDataModel through
 * LiveData. Each getter reads the current published value and falls back to a default field of
 * that model when the configured text is null or empty. applyBannerData must run before the
 * getters return anything useful. Until then, most getters return null, getBannerLogoUrl returns
 * "", getLayoutRatio returns 1.0 and isOneThirdLayout returns false. ViewModelFactory supplies the
 * SDK instance and the shared preferences.
 */
package com.lansano.otpublishers.headless.UI.viewmodel

import android.app.Application
import android.content.SharedPreferences
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lansano.otpublishers.headless.Internal.Preferences.OTSharedPreference
import com.lansano.otpublishers.headless.Internal.Preferences.PreferenceHelper
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.DataModels.BannerDataModel
import com.lansano.otpublishers.headless.UI.DataModels.BannerDataBuilder
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.UIProperty.BannerUIPropertyBuilder
import com.lansano.otpublishers.headless.UI.UIProperty.BannerDataParser
import com.lansano.otpublishers.headless.UI.extensions.isValidUrl

class OTBannerViewModel(
    application: Application,
    private val otPublishersSdk: OTPublishersHeadlessSDK,
    private val sharedPreferences: SharedPreferences,
) : AndroidViewModel(application) {
    /**
     * Only applyBannerData writes this. Outside callers see it read-only through bannerData and
     * getLiveBannerData, which both return the same object.
     */
    private val mutableBannerData = MutableLiveData<BannerDataModel>()

    val bannerData: LiveData<BannerDataModel> = mutableBannerData

    fun getOTPublishersHeadlessSDK(): OTPublishersHeadlessSDK {
        return otPublishersSdk
    }

    fun getBannerTitle(): String? {
        val data = mutableBannerData.value
        // ifEmpty { null } turns "" into null so the elvis falls back. For example, a title text
        // of "" yields defaultTitle. If no data is published yet, the result is null.
        return data?.bannerUIProperty?.titleProperty?.text?.ifEmpty {null } ?: data?.defaultTitle
    }

    fun getLiveBannerData(): LiveData<BannerDataModel> {return bannerData}

    fun getAcceptAllButtonText(): String? {
        val data = mutableBannerData.value
        return data?.bannerUIProperty?.closeButtonProperty?.text?.ifEmpty {null } ?: data?.defaultButtonText
    }

    fun getRejectButtonText(): String? {
        val data = mutableBannerData.value
        // Reads the property's value field, not its text field, unlike getAcceptAllButtonText.
        return data?.bannerUIProperty?.rejectButtonProperty?.value?.ifEmpty {null } ?: data?.defaultButtonText
    }

    fun getPreferenceCenterButtonText(): String? {
        val data = mutableBannerData.value
        return data?.bannerUIProperty?.preferenceCenterButtonProperty?.value?.ifEmpty {null } ?: data?.defaultButtonText
    }

    fun getPolicyLinkText(): String? {
        val data = mutableBannerData.value
        // The policy link label comes from the title property's declineText, with
        // defaultPolicyText as the fallback.
        return data?.bannerUIProperty?.titleProperty?.declineText?.ifEmpty {null } ?: data?.defaultPolicyText
    }

    /**
     * Returns true when nothing is published or the layout is null, because null never equals
     * "one_third". isNotOneThirdLayout gives the same result.
     */
    fun isNotOneThird(): Boolean {
        val data = mutableBannerData.value
        return data?.bannerUIProperty?.layout != "one_third"
    }

    fun isNotOneThirdLayout(): Boolean {
        val data = mutableBannerData.value
        return data?.bannerUIProperty?.layout != "one_third"
    }

    fun isOneThirdLayout(): Boolean {
        val data = mutableBannerData.value
        // Returns false when no data is published, so callers treat a missing layout as not one
        // third.
        return data?.bannerUIProperty?.layout == "one_third"
    }

    fun getBannerLogoUrl(): String? {
        // Stays "" when there is no data or no logoUrl, because the let block then never runs.
        var logoUrl: String? = ""
        mutableBannerData.value?.logoUrl?.let { url ->
            logoUrl = if (mutableBannerData.value?.logoUrl.isValidUrl()) {

                // Unescape slashes; bracketed values are resolved by the data model
                val newUrl = url.replace("\\/","/")
                if (newUrl.startsWith("[") || newUrl.endsWith("]")) {
                    mutableBannerData.value?.getAbsoluteUrl(newUrl)
                } else {
                    newUrl
                }
            } else {
                // A URL that fails isValidUrl is passed to getAbsoluteUrl without the slash
                // unescaping.
                mutableBannerData.value?.getAbsoluteUrl(url)
            }
        }
        return logoUrl
    }

    fun getLayoutRatio(): Double {
        val data = mutableBannerData.value

        // A null or empty layout maps to full height (1.0). Each named layout maps to its
        // fraction, for example "one_half" to 0.5. Any unknown layout name also gives 1.0.
        return if (data?.bannerUIProperty?.layout.isNullOrEmpty()) {
            1.0
        } else {
            when (data?.bannerUIProperty?.layout) {
                "one_third" -> 0.33
                "two_third" -> 0.66
                "one_half" -> 0.5
                else -> 1.0
            }
        }
    }

    fun getSaveButtonText(): String? {
        val data = mutableBannerData.value

        return data?.bannerUIProperty?.saveButtonProperty?.value?.ifEmpty { null }
            ?: data?.defaultButtonText
    }

    fun getAdditionalButtonText(): String? {
        val data = mutableBannerData.value

        return data?.bannerUIProperty?.additionalButtonProperty?.value?.ifEmpty { null }
            ?: data?.defaultButtonText
    }

    fun getCloseButtonLabel(): String? {
        val data = mutableBannerData.value

        return data?.bannerUIProperty?.closeLabel?.ifEmpty { null } ?: data?.defaultCloseLabel
    }

    fun getPolicyButtonText(): String? {
        val data = mutableBannerData.value

        return data?.bannerUIProperty?.linkButtonProperty?.value?.ifEmpty { null }
            ?: data?.defaultButtonText
    }

    fun getVendorListText(): String?{
        val data = mutableBannerData.value

        return data?.bannerUIProperty?.closeButtonProperty?.labelProperty?.text?.ifEmpty { null }
            ?: data?.defaultTitle
    }

    fun getPrivacyPolicyText(): String?{
        val data = mutableBannerData.value

        // There are three levels of fallback: the label's declineText, then the close button's
        // linkText, then defaultPolicyText. Each empty string counts as missing.
        return data?.bannerUIProperty?.closeButtonProperty?.labelProperty?.declineText?.ifEmpty { null }
            ?: data?.bannerUIProperty?.closeButtonProperty?.linkText?.ifEmpty { null }
            ?: data?.defaultPolicyText
    }

    fun getBannerFooterText(): String? {
        val data = mutableBannerData.value

        // The vendor-list property's text takes priority over the banner's close-button linkText.
        return data?.vendorListUIProperty?.text?.ifEmpty { null }
            ?: data?.bannerUIProperty?.closeButtonProperty?.linkText?.ifEmpty { null }
            ?: data?.defaultButtonText
    }

    fun getCancelButtonText():String?{
        val data = mutableBannerData.value

        return data?.bannerUIProperty?.closeButtonProperty?.text?.ifEmpty { null }
            ?:data?.defaultButtonText
    }

    fun getOtherButtonText():String?{
        val data = mutableBannerData.value
        return data?.bannerUIProperty?.otherButtonsProperty?.text?.ifEmpty { null } ?: data?.defaultOtherText
    }

    fun getVendorButtonText():String?{
        val data = mutableBannerData.value
        return data?.bannerUIProperty?.otherButtonsProperty?.vendorText?.ifEmpty { null } ?: data?.defaultVendorText
    }

    fun getDeclineButtonText():String?{
        val data = mutableBannerData.value
        // Falls back to defaultVendorText, the same default getVendorButtonText uses.
        return data?.bannerUIProperty?.otherButtonsProperty?.declineText?.ifEmpty { null } ?: data?.defaultVendorText
    }

    fun getSettingsButtonText():String?{
        val data = mutableBannerData.value
        return data?.bannerUIProperty?.preferenceButtonsProperty?.text?.ifEmpty { null }?:data?.defaultTitle
    }

    fun getConfirmButtonText():String?{
        val data = mutableBannerData.value
        return data?.bannerUIProperty?.preferenceButtonsProperty?.declineText?.ifEmpty { null }?:data?.defaultPolicyText
    }

    fun getLinkButtonText():String?{
        val data = mutableBannerData.value
        return data?.bannerUIProperty?.linkButtonProperty?.value?.ifEmpty { null } ?: data?.defaultButtonText
    }

    /**
     * The steps run in order: fetch and flag the raw data, parse it with the stored banner
     * position, build the UI properties, patch them from the raw values, then publish.
     */
    fun applyBannerData(themeMode: Int) {
        val bData = otPublishersSdk.getBannerData()
        UIHelper.setBannerFlags(bData, true)
        // A missing position defaults to "". The extra ?: "" below only covers a null that
        // getString could still return.
        val position = sharedPreferences.getString("OTT_BANNER_POSITION", "")
        val bannerDataObj = BannerDataParser.parse(bData, position ?: "")
        val builder = BannerUIPropertyBuilder(getApplication<Application>(), themeMode)
        val bannerUiProp = builder.getBannerProperty(bannerDataObj)
        val vendorListUiProp = builder.getVendorListProperty()

        // The link button is shown only when it is flagged visible and its text is non-empty.
        // Otherwise it is set to GONE.
        if (bannerUiProp.linkButtonProperty.isVisible) {
            val text = bannerUiProp.linkButtonProperty.text
            if (text.isNullOrEmpty()) {
                bannerUiProp.linkButtonProperty.visibility = View.GONE
            } else
                bannerUiProp.linkButtonProperty.visibility = View.VISIBLE
        } else
            bannerUiProp.linkButtonProperty.visibility = View.GONE

        // With no raw banner data, nothing is published, so bannerData keeps any earlier value.
        // The link-button visibility set above then never reaches observers.
        if (bData === null) return

        val vendorTextProp = bannerUiProp.vendorProperty.linkTextProperty
        val gid = PreferenceHelper(getApplication<Application>())
        // With IAB enabled, an empty vendor link text is filled from BannerIABPartnersLink and
        // shown only if the result is non-empty. Without IAB, the link shows only when consent
        // preferences are enabled and the text is already present.
        vendorTextProp.visibility = if (bData.optBoolean("IsIabEnabled")) {
            if (vendorTextProp.text.isNullOrEmpty())
                vendorTextProp.text = bData.optString("BannerIABPartnersLink")
            if (vendorTextProp.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        } else {
            if (gid.consentPreferences.isEnabled()) {
                if (vendorTextProp.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else
                View.GONE
        }

        // Configured text and link win. The raw banner values are used only when those fields are
        // null or empty.
        if (bannerUiProp.privacyLinkProperty.linkTextProperty.text.isNullOrEmpty())
            bannerUiProp.privacyLinkProperty.linkTextProperty.text =
                bData.optString("BannerLinkText")
        if (bannerUiProp.privacyLinkProperty.link.isNullOrEmpty())
            bannerUiProp.privacyLinkProperty.link = bData.optString("BannerLink")

        bannerUiProp.vendorProperty.linkTextProperty = vendorTextProp

        // Unlike the privacy link fields, the close text and both aria labels are always
        // overwritten from the raw data.
        bannerUiProp.closeButtonProperty.closeText =
            bData.optString("BannerCloseButtonText")

        bannerUiProp.logoProperty.ariaLabel = bData.optString("BannerLogoAriaLabel")

        bannerUiProp.privacyLinkProperty.ariaLabel =
            bData.optString("PCPrivacyLinkActionAriaLabel")

        // Assigning value notifies every active observer of bannerData with the newly built model.
        mutableBannerData.value = BannerDataBuilder.build(
            bData,
            bannerUiProp,
            vendorListUiProp
        )
    }

    fun saveConsent(consentType: String) {
       // Passes the consent type straight to the SDK. The published banner data is not changed
       // here.
       otPublishersSdk.saveConsent(consentType)
    }

    class ViewModelFactory(
        private val application: Application,
        ) :
        ViewModelProvider.Factory {
        /**
         * Each create call builds a new SDK instance and reads the "OTT_DEFAULT_USER" preferences.
         * It returns an OTBannerViewModel whatever modelClass is requested, through an unchecked
         * cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val sharedPreferences = OTSharedPreference(
                application, "OTT_DEFAULT_USER"
            ).sharedPreferences
            val otPublisherSdk = OTPublishersHeadlessSDK(application)
            @Suppress("UNCHECKED_CAST")
            return OTBannerViewModel(
                application,
                otPublisherSdk,
                sharedPreferences
            ) as T
        }
    }
}
