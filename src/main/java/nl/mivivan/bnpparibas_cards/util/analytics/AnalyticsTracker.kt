/*
 * Wraps Firebase Analytics behind a small API. On construction it asks the OneTrust SDK, through a
 * Koin-injected consent manager, for the analytics consent status and turns Firebase collection on
 * or off to match. After that, events, screen views and user properties go straight to the same
 * Firebase instance, and collection can be switched again later.
 */
package nl.mivivan.bnpparibas_cards.util.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import nl.mivivan.bnpparibas_cards.util.onetrust.OneTrustConsentManager
import org.koin.java.KoinJavaComponent.inject

class AnalyticsTracker(private val context: Context) {

    private val firebaseAnalytics: FirebaseAnalytics

    init {
        val oneTrustConsentManager: OneTrustConsentManager by inject(OneTrustConsentManager::class.java)
        val analyticsConsentGranted =
            oneTrustConsentManager.getSdk().getConsentStatusForSDKId("") == 1
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(analyticsConsentGranted)
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    fun setAnalyticsCollectionEnabled(isEnabled: Boolean) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(isEnabled)
    }

    /**
     * With no params given, the shared empty Bundle is sent, so the event carries only its name.
     */
    fun logEvent(eventName: String, eventParams: Bundle = Bundle.EMPTY) {
        firebaseAnalytics.logEvent(eventName, eventParams)
    }

    fun logScreenView(screenName: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        }
        // A screen view is logged as the standard SCREEN_VIEW event with the name under
        // SCREEN_NAME, not as a custom event.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun setUserProperty(key: String, value: String?) {
        firebaseAnalytics.setUserProperty(key, value)
    }
}
