// Stand-in for the device-fingerprint SDK (com.welrovex.mobile.android), which no registry here serves.
// Not the vendor's code: written from the app's calls, with only the members the app uses; it collects
// into the SDK copy's com.welrovex.mobile.android.collector.DetailsStore.
package com.welrovex.mobile.android

import android.content.Context
import android.os.Build
import android.util.Base64
import com.welrovex.mobile.android.collector.DetailsStore
import java.security.MessageDigest
import java.util.Locale
import java.util.TimeZone

/**
 * Makes the blackbox: an opaque string computed from the device's details (hardware and system build,
 * screen, locale, time zone, app) and the subscriber key. The same device and settings give the same
 * blackbox; nothing is sent anywhere.
 */
object FraudForceManager {
    private val details = DetailsStore()
    private var configuration: FraudForceConfiguration? = null

    fun initialize(configuration: FraudForceConfiguration, context: Context) {
        this.configuration = configuration
    }

    /** Collects the device's details afresh. */
    fun refresh(context: Context) {
        details.clear()
        val metrics = context.resources.displayMetrics
        details.put("manufacturer", Build.MANUFACTURER)
        details.put("brand", Build.BRAND)
        details.put("model", Build.MODEL)
        details.put("device", Build.DEVICE)
        details.put("product", Build.PRODUCT)
        details.put("hardware", Build.HARDWARE)
        details.put("fingerprint", Build.FINGERPRINT)
        details.put("sdk", Build.VERSION.SDK_INT.toString())
        details.put("release", Build.VERSION.RELEASE)
        details.put("screen", "${metrics.widthPixels}x${metrics.heightPixels}@${metrics.densityDpi}")
        details.put("locale", Locale.getDefault().toString())
        details.put("timezone", TimeZone.getDefault().id)
        details.put("package", context.packageName)
        details.put("subscriber", configuration?.subscriberKey)
    }

    /** Base64 of a SHA-256 over the collected details (collected first if there are none yet). */
    fun getBlackbox(context: Context): String {
        if (details.getEntries().isEmpty()) refresh(context)
        val text = details.getEntries().toSortedMap().entries.joinToString("\n") { "${it.key}=${it.value}" }
        val hash = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(hash, Base64.NO_WRAP)
    }
}
