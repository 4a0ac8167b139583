package nl.mivivan.bnpparibas_cards.util

import android.content.Context
import android.content.SharedPreferences
import nl.mivivan.bnpparibas_cards.creation.R
import java.util.Calendar

/**
 * A class to check or set rating-related data when showing a customer review popup.
 *
 * Rating gets asked when one of these requirements are met:
 *  - User has logged in one of the specified successfulLoginsThreshold times
 *  - The scheduled review date has been reached
 */
class CustomerReviewTimer(context: Context) {
    companion object CustomerReviewTimerCompanion {
        /**
         * When this number of times the user has logged in, the customer gets asked to rate the app.
         */
        private val successfulLoginsThreshold = arrayOf(60, 30, 10)
    }

    /**
     * The app's SharedPreferences to store customer review data in.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("customerReviewTimer", Context.MODE_PRIVATE)

    /**
     * The amount of days after which the rating popup is shown for the first time
     */
    private val firstShowAfterDays = context.resources.getInteger(R.integer.customer_review_popup_first_show_after_days)

    /**
     * Return true if the current number of successful logins is equal to one of the successful logins threshold.
     */
    private fun hasReachedLoginThreshold(): Boolean {
        val successfulLogins = this.preferences.getInt("successfulLogins", 0)
        for (loginNumber in successfulLoginsThreshold) {
            if (loginNumber == successfulLogins) {
                return true
            }
        }

        return false
    }

    /**
     * Returns true if the latest saved date is not after the current date.
     */
    private fun isReviewTimeReached(): Boolean {
        val currentDate = Calendar.getInstance().timeInMillis
        val returnDefault = Calendar.getInstance().let {
            it.add(Calendar.DAY_OF_YEAR, this.firstShowAfterDays)
            it
        }

        // The default time is compared to a freshly computed value, so a real stored date counts
        // as absent only if it matches to the millisecond.
        val latestDate = this.preferences.getLong("latestDateInMs", returnDefault.timeInMillis)

        /**
         * Was there a latest date?
         */
        if (latestDate == returnDefault.timeInMillis) {
            // On first use this stores the first-show date, so the next call finds a saved value.
            this.scheduleNextPrompt(this.firstShowAfterDays)
        }

        return currentDate >= latestDate
    }

    /**
     * Returns true if the user has not already rated the app AND
     * the current time is not before the saved date OR the number of successful logins equals one of the thresholds.
     */
    fun shouldShowReviewPopup(): Boolean {
        if (this.preferences.getBoolean("userAlreadyRated", false)) {
            return false
        }

        // Time is checked first, and that check can write the first-show date as a side effect.
        return this.isReviewTimeReached() || this.hasReachedLoginThreshold()
    }

    /**
     * Sets the SharedPreference userAlreadyRated to true, so we won't show the popup anymore.
     * If false, the user will see the popup again. (usefull for testing)
     */
    @Suppress("SameParameterValue")
    fun setUserAlreadyRated(alreadyRated: Boolean) {
        val editor = this.preferences.edit()
        editor.putBoolean("userAlreadyRated", alreadyRated)
        editor.apply()
    }

    /**
     * Sets the "Query Later" date to the specified amount of days later.
     */
    fun scheduleNextPrompt(daysLater: Int) {
        val newDate = Calendar.getInstance()
        newDate.add(Calendar.DAY_OF_YEAR, daysLater)

        val newDateInMs = newDate.timeInMillis

        val editor = this.preferences.edit()
        editor.putLong("latestDateInMs", newDateInMs)
        editor.apply()
    }

    /**
     * Sets successfulLogins to one past the first threshold (in array order) it has gone past,
     * or to 0 when it is not past any threshold.
     */
    fun incrementLoginCount() {
        val successfulLogins = this.preferences.getInt("successfulLogins", 0)

        for (loginCount in successfulLoginsThreshold) {
            // Checked in order 60, 30, 10: for example 45 becomes 31, 11 becomes 11, and 5 becomes
            // 0.
            if (successfulLogins > loginCount) {
                val editor = this.preferences.edit()
                editor.putInt("successfulLogins", loginCount + 1).apply()
                return
            }
        }

        this.preferences.edit().putInt("successfulLogins", 0).apply()
    }

    /**
     * Actually add a successful login to the amount of successful logins.
     */
    fun recordSuccessfulLogin() {
        val successfulLogins = this.preferences.getInt("successfulLogins", 0)

        this.preferences.edit().putInt("successfulLogins", successfulLogins + 1).apply()
    }
}
