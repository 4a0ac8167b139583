/*
 * Wraps a SystemSecureConfiguration that stays null until assigned.
 */
package nl.mivivan.bnpparibas_cards.overview.models

import androidx.annotation.Keep

@Keep
class SystemSecureConfigurationResponse {
    var secureConfiguration: SystemSecureConfiguration? = null
}
