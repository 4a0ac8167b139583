/*
 * Carries one dashboard message and its type string across an Intent and back.
 * addMessageToLoginIntent writes three extras, and fromBundle rebuilds the message from the
 * receiving Bundle only when all three are present. getMessageType maps the raw type string onto
 * MessageType.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard.models

import android.content.Intent
import android.os.Bundle

import androidx.annotation.Keep

@Keep
data class DashboardMessage(val message: String, val type: String) {

    fun addMessageToLoginIntent(intent: Intent) {
        intent.putExtra("DASHBOARD_MESSAGES_KEY", message)
        intent.putExtra("DASHBOARD_MESSAGE_TYPE", type)
        // fromBundle checks this flag first, so without it the other two extras are ignored.
        intent.putExtra("ARG_MAINTENANCE_NOTIFICATION", true)
    }

    /**
     * Matches on str, so a type string outside the two listed values, or in different case, gives
     * null.
     */
    fun getMessageType(): MessageType? {
        return MessageType.entries.firstOrNull { it.str == type }
    }

    companion object {
        fun fromBundle(bundle: Bundle): DashboardMessage? {
            return if (hasMaintenanceNotification(bundle)) {
                DashboardMessage(
                    bundle.getString("DASHBOARD_MESSAGES_KEY")!!,
                    bundle.getString("DASHBOARD_MESSAGE_TYPE")!!
                )
            } else null
        }

        private fun hasMaintenanceNotification(bundle: Bundle): Boolean {
            return bundle.getBoolean("ARG_MAINTENANCE_NOTIFICATION", false) &&
                    bundle.containsKey("DASHBOARD_MESSAGES_KEY") &&
                    bundle.containsKey("DASHBOARD_MESSAGE_TYPE")
        }
    }

    @Keep
    enum class MessageType(val str: String) {
        MAINTENANCE("MAINTENANCE"),
        SOFT_UPDATE("SOFT_UPDATE");
    }
}
