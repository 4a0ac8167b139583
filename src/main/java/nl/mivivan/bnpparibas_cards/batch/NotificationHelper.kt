/*
 * Checks the app's notification state and builds the intent that opens its settings, so a screen
 * can send the user there when notifications are not fully on.
 */
package nl.mivivan.bnpparibas_cards.batch

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

object NotificationHelper {

    /**
     * Notifications are on for the app, and no channel of it is switched off.
     */
    fun areNotificationsFullyEnabled(notificationManager: NotificationManagerCompat): Boolean {
        // A single channel with importance NONE makes the whole check false, even when
        // notifications are on for the app.
        return notificationManager.areNotificationsEnabled() &&
                notificationManager.notificationChannels.none { it.importance == NotificationManagerCompat.IMPORTANCE_NONE }
    }

    /**
     * Opens the system screen with this app's notification settings.
     */
    fun createNotificationSettingsIntent(context: Context?): Intent {
        return Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
