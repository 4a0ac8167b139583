// Stand-in for the public API of the consent SDK (com.lansano.otpublishers.headless.Public), which no registry
// here serves. Not the vendor's code: written from the app's calls, with only the members the app uses.
package com.lansano.otpublishers.headless.Public

/** Told what the user does in the banner and the preference centre; every event is a no-op here. */
abstract class OTEventListener {
    open fun onShowBanner() {}

    open fun onHideBanner() {}

    open fun onBannerClickedAcceptAll() {}

    open fun onBannerClickedRejectAll() {}

    open fun onShowPreferenceCenter() {}

    open fun onHidePreferenceCenter() {}

    open fun onPreferenceCenterAcceptAll() {}

    open fun onPreferenceCenterRejectAll() {}

    open fun onPreferenceCenterConfirmChoices() {}

    open fun onPreferenceCenterPurposeConsentChanged(id: String?, status: Int) {}

    open fun onPreferenceCenterPurposeLegitimateInterestChanged(id: String?, status: Int) {}

    open fun onShowVendorList() {}

    open fun onHideVendorList() {}

    open fun onVendorConfirmChoices() {}

    open fun onVendorListVendorConsentChanged(id: String?, status: Int) {}

    open fun onVendorListVendorLegitimateInterestChanged(id: String?, status: Int) {}

    /** Called once the banner or preference centre has closed, with what closed it. */
    open fun allSDKViewsDismissed(value: String?) {}
}
