/*
 * Tests the application's flags bitmask for the declared right-to-left layout support bit.
 */
package com.lansano.otpublishers.headless.UI.extensions

import android.content.Context
import android.content.pm.ApplicationInfo

internal fun Context.isRtlSupported(): Boolean {
    return applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL != 0
}
