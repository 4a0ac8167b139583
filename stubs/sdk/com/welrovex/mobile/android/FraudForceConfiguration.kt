// Stand-in for the device-fingerprint SDK (com.welrovex.mobile.android), which no registry here serves.
// Not the vendor's code: written from the app's calls, with only the members the app uses; it collects
// into the SDK copy's com.welrovex.mobile.android.collector.DetailsStore.
package com.welrovex.mobile.android

/** The settings of [FraudForceManager]. */
class FraudForceConfiguration private constructor(val subscriberKey: String, val networkCallsEnabled: Boolean) {

    class Builder {
        private var key = ""
        private var networkCalls = false

        fun subscriberKey(subscriberKey: String) = apply { key = subscriberKey }

        /** The stand-in makes no network calls either way. */
        fun enableNetworkCalls(enabled: Boolean) = apply { networkCalls = enabled }

        fun build() = FraudForceConfiguration(key, networkCalls)
    }
}
