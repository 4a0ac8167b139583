/*
 * Wraps an optional SystemConfiguration that code outside this class can read but not set.
 */
package nl.mivivan.bnpparibas_cards.splash.models

import androidx.annotation.Keep

@Keep
class SystemConfigurationResponse {
    var configuration: SystemConfiguration? = null
        private set
}
