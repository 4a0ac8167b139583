/*
 * Wraps the headless consent SDK. It starts the SDK, shows its banner and preference center, and
 * turns the stored status of four SDK ids into app flags. On success, the startSdk callback calls
 * refreshConsent, and OneTrustEventListener does the same when all views are dismissed.
 * refreshConsent switches analytics collection only when analytics consent changes and passes one
 * status straight to MedalliaManager. The remaining flags live in the companion object, so every
 * instance shares them and they can be read without an instance.
 */
package nl.mivivan.bnpparibas_cards.util.onetrust

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTEventListener
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import nl.mivivan.bnpparibas_cards.DebugFlags
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import nl.mivivan.bnpparibas_cards.util.analytics.AnalyticsTracker
import nl.mivivan.bnpparibas_cards.util.medallia.MedalliaManager
import org.koin.java.KoinJavaComponent

class OneTrustConsentManager(private val context: Context) {

    private val analyticsProvider: Lazy<AnalyticsTracker> = KoinJavaComponent.inject(AnalyticsTracker::class.java)
    private val analytics get() = analyticsProvider.value
    private val settingsProvider: Lazy<ResourceHelper> = KoinJavaComponent.inject(ResourceHelper::class.java)
    private val settings get() = settingsProvider.value

    private val medalliaProvider: Lazy<MedalliaManager> = KoinJavaComponent.inject(MedalliaManager::class.java)
    private val medallia get() = medalliaProvider.value

    private val sdk = OTPublishersHeadlessSDK(context)

    private val otCallback = object: OTCallback {
        override fun onFailure(error: OTResponse) {
            // Failures are logged only when analytics consent is set, so a failure before the
            // first successful refresh is not logged.
            if (analyticsConsent) analytics.logEvent(settings.getString(R.string.one_trust_api_failure))
        }

        override fun onSuccess(success: OTResponse) {
            refreshConsent()
        }
    }

    fun addListener(activity: FragmentActivity, listener: OTEventListener) {
        sdk.addEventListener(activity, listener)
    }

    fun refreshConsent() {
        // Only a status of exactly 1 counts as consent. Every other value reads as false.
        val analytics = sdk.getConsentStatusForSDKId("9c35007a-44b6-49e0-a156-b006132ffb0a") == 1
        // Collection is switched only on a change. For example, the first refresh with status 1
        // goes false to true and enables it, and a second refresh with 1 does nothing. A 0 on the
        // first refresh never calls disable.
        if (analytics != analyticsConsent) {
            analyticsConsent = analytics
            this.analytics.setAnalyticsCollectionEnabled(analytics)
        }
        thirdPartyConsent = sdk.getConsentStatusForSDKId("76632dfa-1185-412c-b91f-97d4de48e622") == 1
        // Runs on every refresh, so with a token already set and consent true, each refresh
        // schedules another Medallia init.
        medallia.setConsent(sdk.getConsentStatusForSDKId("8d15b34a-9dda-4c3f-8b52-617c5e3b84e3") == 1)
        functionalConsent = sdk.getConsentStatusForSDKId("a7dde0b4-2a34-4bc0-b7bb-78d40f9b184b") == 1
    }

    fun getSdk() = sdk

    fun startSdk() {
        sdk.startSDK("cdn.cookielaw.org", "ONETRUST_APP_ID_PLACEHOLDER", "EN", OTSdkParams.SdkParamsBuilder.newInstance().build(), otCallback)
    }

    /**
     * With DebugFlags.enabled, the banner is never reported as needed.
     */
    fun isBannerNeeded() = if (DebugFlags.enabled) false else sdk.shouldShowBanner()

    fun showBanner(activity: AppCompatActivity) {
        sdk.showBannerUI(activity)
    }

    fun showPreferenceCenter(activity: FragmentActivity) {
        sdk.showPreferenceCenterUI(activity)
    }

    companion object {
        /**
         * These companion fields are shared by all instances. They keep their defaults until the
         * first refresh.
         */
        private var analyticsConsent = false

        private var thirdPartyConsent = false

        /**
         * Defaults to true, so functional features count as allowed before the SDK has been read.
         */
        private var functionalConsent = true
        fun functionalConsentGiven() = functionalConsent

        fun thirdPartyConsentGiven() = thirdPartyConsent
    }
}
