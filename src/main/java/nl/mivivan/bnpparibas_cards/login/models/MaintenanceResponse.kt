/*
 * Maintenance flag defaults to off; title and message start as placeholder text.
 */
package nl.mivivan.bnpparibas_cards.login.models

import androidx.annotation.Keep

@Keep
class MaintenanceResponse {
    var maintenanceMode = false
    var maintenanceTitle: String? = "Title"
    var maintenanceMessage: String? = "Message"
}
