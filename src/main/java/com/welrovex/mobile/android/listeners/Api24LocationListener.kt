/*
 * Adapts the API 24 location and NMEA callbacks to two Kotlin functions. Each fix is passed on,
 * each NMEA message becomes a bare signal, and status changes are ignored.
 */
package com.welrovex.mobile.android.listeners

import android.location.Location
import android.location.LocationListener
import android.location.OnNmeaMessageListener
import android.os.Bundle
import androidx.annotation.RequiresApi

@RequiresApi(24)
class Api24LocationListener(private val onNewLocation: (Location) -> Unit,
							private val onNmeaReceived: () -> Unit) : LocationListener, OnNmeaMessageListener {

	override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

	override fun onLocationChanged(loc: Location) {
		this.onNewLocation(loc)
	}

	override fun onNmeaMessage(message: String, timestamp: Long) {
		this.onNmeaReceived()
	}

}
