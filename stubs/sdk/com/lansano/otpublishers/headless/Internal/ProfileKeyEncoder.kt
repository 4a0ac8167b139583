// Stand-in for an internal of the consent SDK (com.lansano.otpublishers.headless), which no registry here
// serves. Not the vendor's code: written from the calls of the SDK copy's Internal/profile/
// PreferenceBackupHelper.java, with only the member it uses.
package com.lansano.otpublishers.headless.Internal

import android.util.Base64

object ProfileKeyEncoder {
    /**
     * Base64 of the profile id's UTF-8 bytes (URL-safe, one line, no padding), so that it can form part
     * of a shared preference file's name.
     */
    @JvmStatic
    fun encode(profileId: String): String =
        Base64.encodeToString(profileId.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
