/*
 * Guesses whether the app runs on an emulator by matching Build properties against known emulator
 * markers, returning true on the first match.
 */
package nl.mivivan.bnpparibas_cards.util

import android.os.Build

object EmulatorDetector {

    fun isEmulator(): Boolean {
        // && binds tighter than ||, so brand and device must both start with generic; the PRODUCT
        // check for sdk alone already matches any product containing sdk.
        return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ||
                Build.FINGERPRINT.startsWith("generic") ||
                Build.FINGERPRINT.startsWith("unknown") ||
                Build.HARDWARE.contains("goldfish") ||
                Build.HARDWARE.contains("ranchu") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86") ||
                Build.MODEL.contains("Android-x86_64") ||
                Build.MODEL.contains("Virtual Machine") ||
                Build.MANUFACTURER.contains("Genymotion") ||
                Build.PRODUCT.contains("sdk_google") ||
                Build.PRODUCT.contains("google_sdk") ||
                Build.PRODUCT.contains("sdk") ||
                Build.PRODUCT.contains("sdk_x86") ||
                Build.PRODUCT.contains("sdk_gphone64_arm64") ||
                Build.PRODUCT.contains("vbox86p") ||
                Build.PRODUCT.contains("emulator") ||
                Build.PRODUCT.contains("simulator")
    }
}
