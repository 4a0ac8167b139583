/*
 * Builds a fraud-detection blackbox string with the Welrovex FraudForce library and keeps a
 * device-local on/off flag for that library's network calls. fetchBlackbox reads the flag through
 * isNetworkCallsEnabled while building its configuration, then initializes, refreshes and queries
 * the shared manager in that order. A value stored by setNetworkCallsEnabled is read again on the
 * next fetchBlackbox call.
 */
package nl.mivivan.bnpparibas_cards.util

import android.content.Context
import com.welrovex.mobile.android.FraudForceConfiguration
import com.welrovex.mobile.android.FraudForceManager
import nl.mivivan.bnpparibas_cards.creation.R

/**
 * Handles the generation of a Blackbox.
 */
class BlackboxProvider {

    companion object {

        /** Generates a blackbox. */
        fun fetchBlackbox(applicationContext: Context): String {
            // The subscriber key comes from a string resource, and network calls count as enabled
            // when the flag was never stored.
            val config = FraudForceConfiguration.Builder()
                    .subscriberKey(applicationContext.getString(R.string.welrovex_subscriber_key))
                    .enableNetworkCalls(isNetworkCallsEnabled(applicationContext))
                    .build()

            val manager = FraudForceManager
            manager.initialize(configuration = config, context = applicationContext)
            // Refresh runs after initialize on every call, before the blackbox is read.
            manager.refresh(applicationContext)

            return manager.getBlackbox(applicationContext)
        }

        /**
         * Returns whether network calls are enabled for Welrovex's blackbox generation.
         */
        fun isNetworkCallsEnabled(applicationContext: Context): Boolean {
            // The same literal is both the preference file name and the key, and it must match
            // setNetworkCallsEnabled. An unset value reads as true.
            return applicationContext
                    .getSharedPreferences("2H20DNWN2", Context.MODE_PRIVATE)
                    .getBoolean("2H20DNWN2", true)
        }

        /**
         * Sets whether network calls are enabled for Welrovex's blackbox generation.
         */
        fun setNetworkCallsEnabled(applicationContext: Context, enabled: Boolean) {
            val editor = applicationContext
                    .getSharedPreferences("2H20DNWN2", Context.MODE_PRIVATE)
                    .edit()
            editor.putBoolean("2H20DNWN2", enabled)
            // apply() writes to disk asynchronously, but the in-memory preferences change at once,
            // so an immediate isNetworkCallsEnabled call sees the new value.
            editor.apply()
        }
    }
}
