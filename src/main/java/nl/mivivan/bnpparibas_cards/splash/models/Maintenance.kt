package nl.mivivan.bnpparibas_cards.splash.models

import androidx.annotation.Keep

/**
 * Kept from shrinking and renaming. The setters are private, so these values are only set from
 * inside the class or by reflection.
 */
@Keep
class Maintenance {

    /**
     * Is the system in maintenance mode.
     */
    var active: Boolean? = null
        private set

    /**
     * The title for the maintenance
     */
    var title: String? = null
        private set

    /**
     * An optional detailed explanation of the maintenance.
     */
    var message: String? = null
        private set

    fun prettyPrint(): String {
        // Absent fields print as the text "null".
        return "maintenance: message\nactive : $active\ntitle : $title\nmessage : $message"
    }
}
