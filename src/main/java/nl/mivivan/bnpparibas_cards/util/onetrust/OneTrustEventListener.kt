/*
 * Links the consent SDK's listener to OneTrustConsentManager. Every event does nothing except
 * allSDKViewsDismissed, which makes the manager re-read the consent statuses. Subclasses override
 * that method and call super first, so the flags and Medallia consent are current before their own
 * callback runs. Any instance can be passed to OneTrustConsentManager.addListener, which accepts
 * any OTEventListener.
 */
package nl.mivivan.bnpparibas_cards.util.onetrust

import com.lansano.otpublishers.headless.Public.OTEventListener

open class OneTrustEventListener(private val handler: OneTrustConsentManager) : OTEventListener() {

    override fun onHideBanner() {
    }

    override fun onShowBanner() {
    }

    override fun onBannerClickedAcceptAll() {
    }

    override fun onBannerClickedRejectAll() {
    }

    override fun onPreferenceCenterAcceptAll() {
    }

    override fun onPreferenceCenterRejectAll() {
    }

    override fun onPreferenceCenterConfirmChoices() {
    }

    override fun onShowPreferenceCenter() {
    }

    override fun onHidePreferenceCenter() {
    }

    /**
     * The dismissal value is ignored here and only passed on by subclasses.
     */
    override fun allSDKViewsDismissed(value: String?) {
        handler.refreshConsent()
    }

    override fun onVendorListVendorConsentChanged(id: String?, status: Int) {
    }

    override fun onVendorListVendorLegitimateInterestChanged(id: String?, status: Int) {
    }

    override fun onPreferenceCenterPurposeConsentChanged(id: String?, status: Int) {
    }

    override fun onVendorConfirmChoices() {
    }

    override fun onPreferenceCenterPurposeLegitimateInterestChanged(id: String?, status: Int) {
    }

    override fun onShowVendorList() {
    }

    override fun onHideVendorList() {
    }
}
