// Stand-in for the Medallia feedback survey SDK (com.medallia.digital.mobilesdk), which no registry here serves.
// Not the vendor's code: written from the app's calls, with only the members the app uses.
package com.medallia.digital.mobilesdk

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import java.lang.ref.WeakReference

/**
 * The survey SDK. The stand-in talks to no survey service: a form is a plain dialog naming it, which
 * the user closes; it answers through the callbacks as the SDK does when a call succeeds or is refused.
 */
object MedalliaDigital {
    private var initialized = false
    private var activity = WeakReference<Activity>(null)
    private var customParameters: Map<String, Any> = emptyMap()

    /** Succeeds once; a later call is refused with [MDExternalError.ExternalError.SDK_IS_ALREADY_INITIALIZED]. */
    @JvmStatic
    fun init(application: Application, apiToken: String, callback: MDResultCallback) {
        // The apiToken is never checked here, unlike the Medallia SDK, which uses it to set up
        // from its service.
        if (initialized) {
            callback.onError(MDExternalError(MDExternalError.ExternalError.SDK_IS_ALREADY_INITIALIZED))
            return
        }
        initialized = true
        callback.onSuccess()
    }

    /** The activity a form is shown on. */
    @JvmStatic
    fun setActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    /**
     * Shows the form on the activity set by [setActivity] and succeeds while that activity is alive
     * (neither finishing nor destroyed); otherwise refused with [MDExternalError.ExternalError.APP_IS_IN_BG].
     */
    @JvmStatic
    fun showForm(formId: String, callback: MDResultCallback) {
        val current = activity.get()
        if (current == null || current.isFinishing || current.isDestroyed) {
            callback.onError(MDExternalError(MDExternalError.ExternalError.APP_IS_IN_BG))
        } else {
            AlertDialog.Builder(current).setTitle("Feedback form $formId").setPositiveButton("Close", null).show()
            callback.onSuccess()
        }
    }

    /** Parameters sent along with the answers of the next form. */
    @JvmStatic
    fun setCustomParameters(parameters: Map<String, Any>) {
        // Kept but never read here, unlike the Medallia SDK, which sends them along with feedback.
        customParameters = parameters.toMap()
    }
}
