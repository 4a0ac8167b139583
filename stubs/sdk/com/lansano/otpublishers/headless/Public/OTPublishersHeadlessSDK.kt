// Stand-in for the public API of the consent SDK (com.lansano.otpublishers.headless.Public), which no registry
// here serves. Not the vendor's code: written from the app's calls, with only the members the app uses.
package com.lansano.otpublishers.headless.Public

import android.app.AlertDialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.Response.OTResponse

/**
 * The consent SDK. The stand-in loads nothing from a server: the user's choice is kept in the app's
 * preferences, one answer for every SDK id (1 given, 0 refused, -1 while no choice was made), and the
 * banner and the preference centre are a plain dialog with "Accept all" and "Reject all".
 */
class OTPublishersHeadlessSDK(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private var listener: OTEventListener? = null

    fun startSDK(domain: String, appId: String, language: String, params: OTSdkParams, callback: OTCallback) {
        callback.onSuccess(OTResponse("Consent data loaded"))
    }

    /** True while the user has made no choice. */
    fun shouldShowBanner() = !preferences.contains(KEY_CONSENT)

    /** 1 when consent is given, 0 when refused, -1 while no choice was made. */
    fun getConsentStatusForSDKId(id: String) = preferences.getInt(KEY_CONSENT, -1)

    /** The listener told of the user's actions from now on (replacing the one added before). */
    fun addEventListener(activity: FragmentActivity, listener: OTEventListener) {
        this.listener = listener
    }

    fun showBannerUI(activity: AppCompatActivity) {
        listener?.onShowBanner()
        showChoice(activity, "Cookies and tracking", OTEventListener::onBannerClickedAcceptAll,
            OTEventListener::onBannerClickedRejectAll, OTEventListener::onHideBanner)
    }

    fun showPreferenceCenterUI(activity: FragmentActivity) {
        listener?.onShowPreferenceCenter()
        showChoice(activity, "Privacy preferences", OTEventListener::onPreferenceCenterAcceptAll,
            OTEventListener::onPreferenceCenterRejectAll, OTEventListener::onHidePreferenceCenter)
    }

    /**
     * Shows the dialog; a button saves the consent and calls [onAccept] or [onReject]; closing the
     * dialog (by a button or by going back, which saves nothing) calls [onHide], then allSDKViewsDismissed.
     */
    private fun showChoice(
        activity: FragmentActivity,
        title: String,
        onAccept: (OTEventListener) -> Unit,
        onReject: (OTEventListener) -> Unit,
        onHide: (OTEventListener) -> Unit
    ) {
        var interaction = "closed"
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage("We use cookies and similar technologies for analytics, surveys and app features.")
            .setPositiveButton("Accept all") { _, _ ->
                interaction = "accept_all"
                saveConsent(1)
                listener?.let(onAccept)
            }
            .setNegativeButton("Reject all") { _, _ ->
                interaction = "reject_all"
                saveConsent(0)
                listener?.let(onReject)
            }
            .setOnDismissListener {
                listener?.let(onHide)
                listener?.allSDKViewsDismissed(interaction)
            }
            .show()
    }

    private fun saveConsent(status: Int) {
        preferences.edit().putInt(KEY_CONSENT, status).apply()
    }

    private companion object {
        const val PREFERENCES = "consent_sdk"
        const val KEY_CONSENT = "consent_status"
    }
}
