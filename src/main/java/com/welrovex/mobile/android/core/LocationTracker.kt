/*
 * Runs one bounded location search through LocationManager and keeps the latest fix in a small
 * state machine of idle, searching and retrieved. start reuses a stored or cached fix when it is
 * recent and accurate. Otherwise it registers one listener for the enabled providers and for NMEA
 * messages. Fixes come back through onLocationChanged, and an accurate fix or a 5 second timeout
 * calls stop, which unregisters the listener.
 */
package com.welrovex.mobile.android.core

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import com.welrovex.mobile.android.listeners.Api24LocationListener
import com.welrovex.mobile.android.listeners.LegacyLocationListener
import com.welrovex.mobile.android.permissions.PermissionChecker

@SuppressLint("MissingPermission")
class LocationTracker(private val mainHandler: Handler,
                               private val locationManager: LocationManager) {

    private sealed class LocationState {
        object Idle : LocationState()
        object Searching : LocationState()
        data class RetrievedLocation(val location: Location) : LocationState()
    }

    /**
     * Reset to 0 when a provider search begins and set to 1 by any NMEA message, so it only tells
     * whether NMEA arrived during the current search.
     */
    var nmeaCount = 0
        private set

    /**
     * The SDK check here must match the casts in start and stop, or those casts fail.
     */
    private val listener: LocationListener = if (Build.VERSION.SDK_INT >= 24)
        Api24LocationListener(::onLocationChanged, ::onNmeaReceived)
    else
        LegacyLocationListener(::onLocationChanged, ::onNmeaReceived)

    private var state: LocationState = LocationState.Idle

    private var networkEnabled: Boolean = false

    val isNetworkEnabled: Boolean get() = this.networkEnabled

    private var gpsEnabled: Boolean = false

    val isGpsEnabled: Boolean get() = this.gpsEnabled

    private fun onNmeaReceived() {
        nmeaCount = 1
    }

    /**
     * Every fix is stored, but only one accurate to 100 m or better ends the search; a 250 m fix
     * is kept while updates continue.
     */
    private fun onLocationChanged(location: Location) {
        if (location.accuracy <= 100) {
            stop()
        }

        state = LocationState.RetrievedLocation(location)
    }

    @SuppressLint("MissingPermission")
    private fun requestUpdates(provider: String) {
        // Posted through mainHandler, so updates arrive at most every 1000 ms and only after 100 m
        // of movement.
        locationManager.requestLocationUpdates(provider, 1000, 100f, listener)
    }

    private fun startProvider(provider: String) {
        mainHandler.post {
            requestUpdates(provider)
        }
        // Each started provider schedules its own stop 5 seconds later, ending the search even
        // without an accurate fix.
        mainHandler.postDelayed(::onFallbackTimeout, 5000)
    }

    private fun onFallbackTimeout() {
        stop()
    }

    private fun isRecent(location: Location): Boolean {
        // One minute in nanoseconds, to match elapsedRealtimeNanos; a fix reported 30 s ago gives
        // 30,000,000,000 and counts as recent.
        val oneMinute =
            60L * 1000L * 1000L * 1000L

        val nanosSinceReported = SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos

        return nanosSinceReported <= oneMinute
    }

    /**
     * With false only this tracker's stored fix is returned; with true the providers' cached
     * fixes, network first, are tried next, and either may be null.
     */
    fun getLastLocation(useLastKnown: Boolean): Location? {
        val currentState = state

        return when {
            currentState is LocationState.RetrievedLocation -> currentState.location
            useLastKnown -> {
                locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    ?: locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            }
            else -> null
        }
    }

    fun start(context: Context) {
        if (!PermissionChecker.Companion.canAccessLocation(context))
            return

        if (state is LocationState.Searching) {
            return
        }

        // Passing false limits this check to the tracker's own fix, so a stored fix under a minute
        // old skips the search.
        val last = getLastLocation(false)

        if(last != null) {
            val oneMinute =
                60L * 1000L * 1000L * 1000L

            val nanosSinceReported = SystemClock.elapsedRealtimeNanos() - last.elapsedRealtimeNanos

            if(nanosSinceReported < oneMinute)
                return
        }

        state = LocationState.Searching

        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        var lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)

        if(lastLocation == null) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        }

        // A cached fix within 100 m and at most a minute old goes through the listener, which
        // stores it and calls stop, so no provider is started.
        if (lastLocation?.accuracy ?: Float.MAX_VALUE <= 100 && isRecent(lastLocation!!)) {


            listener.onLocationChanged(lastLocation!!)

            return
        }

        nmeaCount = 0

        if (networkEnabled) {
            try {
                startProvider(LocationManager.NETWORK_PROVIDER)
            } catch (e: Exception) {
            }
        }

        if (gpsEnabled) {
            try {
                startProvider(LocationManager.GPS_PROVIDER)
            } catch (e: Exception) {
            }
        }

        try {
            if (Build.VERSION.SDK_INT >= 24) {
                locationManager.addNmeaListener(listener as Api24LocationListener)
            } else {
                locationManager.addNmeaListener(listener as LegacyLocationListener)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only a running search falls back to Idle, so a retrieved fix survives stop; unregistering
     * errors are ignored.
     */
    fun stop() {
        if (state is LocationState.Searching) {
            state = LocationState.Idle
        }

        try {
            locationManager.removeUpdates(this.listener)

            if (Build.VERSION.SDK_INT >= 24) {
                locationManager.removeNmeaListener(listener as Api24LocationListener)
            } else {
                locationManager.removeNmeaListener(listener as LegacyLocationListener)
            }
        } catch (e: Exception) {
        }
    }

}
