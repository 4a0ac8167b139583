// Stand-in for an internal of the consent SDK (com.lansano.otpublishers.headless), which no registry here
// serves. Not the vendor's code: written from the calls of the SDK copy's Internal/profile/
// PreferenceBackupHelper.java and UI/extensions/ImageViewExt.kt, with only the members they use.
package com.lansano.otpublishers.headless.Internal.Log

import android.util.Log

/** The SDK's logger: writes to android.util.Log under the caller's tag. */
object OTLogger {
    /** Progress messages (PreferenceBackupHelper: backup and restore steps). */
    @JvmStatic
    fun b(tag: String, message: String) {
        Log.i(tag, message)
    }

    /** Failures (PreferenceBackupHelper: caught exceptions). */
    @JvmStatic
    fun l(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
