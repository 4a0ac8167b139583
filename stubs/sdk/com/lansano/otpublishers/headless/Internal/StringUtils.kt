// Stand-in for an internal of the consent SDK (com.lansano.otpublishers.headless), which no registry here
// serves. Not the vendor's code: written from the calls of the SDK copy's Internal/profile/
// PreferenceBackupHelper.java, with only the member it uses.
package com.lansano.otpublishers.headless.Internal

object StringUtils {
    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()
}
