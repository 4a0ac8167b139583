/*
 * Thin wrappers over static Batch SDK calls, so the rest of the app goes through one object; each
 * call passes its arguments straight through.
 */
package nl.mivivan.bnpparibas_cards.batch

import com.batch.android.Batch
import nl.mivivan.bnpparibas_cards.batch.events.AnalyticsEvent

/**
 * The app's calls to the Batch SDK: do-not-disturb for in-app messages, custom events and user attributes.
 */
object BatchHelper {

    fun setDoNotDisturb(enabled: Boolean) {
        Batch.Messaging.setDoNotDisturbEnabled(enabled)
    }

    fun trackEvent(event: AnalyticsEvent) {
        // Sends the event name with its string map; events without data send an empty map.
        Batch.User.trackEvent(event.name, event.data)
    }

    /**
     * Marks that the user has seen or changed the marketing preferences.
     */
    fun setPreferencesUpdated(updated: Boolean) {
        Batch.User.setAttribute("preferences_updated", updated)
    }

    /**
     * Marks that the user has opened a statement cycle in the spending screen.
     */
    fun cycleOpen(opened: Boolean) {
        Batch.User.setAttribute("cycle_open", opened)
    }

    fun setCustomerId(customerId: String) {
        // BatchConsentViewModel.checkConsent calls this only when the consent allows push
        // notifications.
        Batch.User.setIdentifier(customerId)
    }
}
