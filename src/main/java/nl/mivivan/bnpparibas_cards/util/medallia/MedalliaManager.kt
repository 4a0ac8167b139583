/*
 * Sets up the MedalliaDigital feedback SDK and shows one fixed form. Setup needs both a non-blank
 * token and consent, and the two can arrive in either order, because setConsent and setSdkToken
 * each call scheduleInit when the other value is already there. The init runs on the main looper,
 * and its callback sets sdkInitialized, which isReady combines with consent. Brand code and
 * customer id are sent to the SDK as custom parameters only after a form is shown. Errors go to
 * Crashlytics, except the ones treated as harmless.
 */
package nl.mivivan.bnpparibas_cards.util.medallia

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDResultCallback
import com.medallia.digital.mobilesdk.MedalliaDigital
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import nl.mivivan.bnpparibas_cards.util.analytics.AnalyticsTracker
import org.koin.java.KoinJavaComponent

class MedalliaManager(private val application: Application) {
    /**
     * Koin resolves the tracker only when analytics is first read, so building this manager does
     * not look it up.
     */
    private val analyticsProvider: Lazy<AnalyticsTracker> = KoinJavaComponent.inject(AnalyticsTracker::class.java)
    private val analytics get() = analyticsProvider.value
    private val settingsProvider: Lazy<ResourceHelper> = KoinJavaComponent.inject(ResourceHelper::class.java)
    private val settings get() = settingsProvider.value

    private var customerId = ""
    private var brandCode = ""
    private var sdkToken = ""
    /**
     * Starts false, so isReady stays false and no init is scheduled until setConsent(true).
     */
    private var hasConsent = false
    private var sdkInitialized = false

    /**
     * Every scheduled init shares this callback. An in-progress or already-initialized error keeps
     * the flag true. Any other error, or a null one, sets it back to false, even after an earlier
     * success.
     */
    private val initCallback = object : MDResultCallback {
        override fun onError(error: MDExternalError?) {
            // An init already running or already done counts as initialized
            sdkInitialized = error?.errorCode == MDExternalError.ExternalError.SDK_INITIALIZATION_IN_PROGRESS.errorCode ||
                    error?.errorCode == MDExternalError.ExternalError.SDK_IS_ALREADY_INITIALIZED.errorCode
            // A null error is still recorded, with "null" in the message.
            if (!sdkInitialized) FirebaseCrashlytics.getInstance().recordException(RuntimeException("Medallia SDK init failed with message: ${error?.message} and code: ${error?.errorCode}"))
        }

        override fun onSuccess() {
            sdkInitialized = true
        }
    }

    private val formCallback = object : MDResultCallback {
        override fun onError(error: MDExternalError?) {
            // Errors with the app-in-background code are skipped. All others, including a null
            // error, are recorded.
            if (error?.errorCode != MDExternalError.ExternalError.APP_IS_IN_BG.errorCode) FirebaseCrashlytics.getInstance().recordException(RuntimeException("Showing Medallia form failed with message: ${error?.message} and code: ${error?.errorCode}"))
        }

        override fun onSuccess() {
            // Sends the current brand code and customer id before logging the survey event.
            refreshParameters()
            analytics.logEvent(settings.getString(R.string.medallia_survey))
        }
    }

    fun setBrandCode(brand: String) {
        brandCode = brand
    }

    fun setCustomerId(id: String) {
        customerId = id
    }

    fun setConsent(consent: Boolean) {
        hasConsent = consent
        // If the token was set earlier, this schedules init. For example, setSdkToken("abc") and
        // then setConsent(true) inits here. Consent false, or a blank token, never inits.
        if (sdkToken.isNotBlank() && consent) scheduleInit()
    }

    fun setSdkToken(token: String) {
        sdkToken = token
        if (hasConsent && token.isNotBlank()) scheduleInit()
    }

    /**
     * Revoking consent makes this false even though the SDK stays initialized.
     */
    val isReady get() = sdkInitialized && hasConsent

    /**
     * The activity is set before showForm so the form has a host. This method does not check
     * isReady.
     */
    fun showSurvey(act: Activity) {
        MedalliaDigital.setActivity(act)
        MedalliaDigital.showForm("7655", formCallback)
    }

    private fun refreshParameters() {
        val params = mapOf(
            "BrandCode" to brandCode,
            "CustomerID" to customerId
        )
        MedalliaDigital.setCustomParameters(params)
    }

    /**
     * Each call posts another init. sdkToken is read when the post runs, so the latest token is
     * used.
     */
    fun scheduleInit() {
        Handler(Looper.getMainLooper()).post {
            MedalliaDigital.init(application, sdkToken, initCallback)
        }
    }
}
