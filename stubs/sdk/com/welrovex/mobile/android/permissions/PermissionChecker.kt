// Stand-in for an internal of the device-fingerprint SDK (com.welrovex.mobile.android), which no registry
// here serves. Not the vendor's code: written from the calls of the SDK copy's core/LocationTracker.kt,
// with only the member it uses.
package com.welrovex.mobile.android.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionChecker {
    companion object {
        /** True when the app holds the fine or the coarse location permission. */
        fun canAccessLocation(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}
