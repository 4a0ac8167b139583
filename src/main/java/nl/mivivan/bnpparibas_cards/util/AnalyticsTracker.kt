/*
 * Sends spoken accessibility announcements and reports whether accessibility is turned on, both
 * through the system AccessibilityManager taken from the given context.
 */
package nl.mivivan.bnpparibas_cards.util

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

class AnalyticsTracker(private val context: Context) {

    private val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    fun announce(announcement: String) {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // Announcements are dropped silently while accessibility is off, so callers need no check
        // of their own.
        if (accessibilityManager.isEnabled) {
            val accessibilityEvent = AccessibilityEvent.obtain().apply {
                eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                text.add(announcement)
            }

            accessibilityManager.sendAccessibilityEvent(accessibilityEvent)
        }
    }

    /**
     * Read again on each access, so it follows the user turning accessibility on or off.
     */
    val isAccessibilityEnabled: Boolean
        get() {
            return accessibilityManager.isEnabled
        }
}
