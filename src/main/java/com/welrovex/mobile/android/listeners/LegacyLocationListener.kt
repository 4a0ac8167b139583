/*
 * Adapts location and GpsStatus NMEA callbacks for releases before API 24. Fixes are passed on,
 * NMEA text and timestamp are dropped, and status changes are ignored.
 */
package com.welrovex.mobile.android.listeners

import android.location.GpsStatus
import android.location.Location
import android.location.LocationListener
import android.os.Bundle

class LegacyLocationListener(private val onNewLocation: (Location) -> Unit,
							 private val onNmeaReceived: () -> Unit) : LocationListener, GpsStatus.NmeaListener {

	override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

	override fun onLocationChanged(loc: Location) {
		this.onNewLocation(loc)
	}

	override fun onNmeaReceived(timestamp: Long, nmea: String) {
		this.onNmeaReceived()
	}

}
