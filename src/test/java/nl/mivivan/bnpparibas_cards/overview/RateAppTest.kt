/*
 * Checks when the rating popup appears during logins, and what its two buttons do. Each test
 * reaches the overview first with run.overview(), which is the first login. loginAsNumber then
 * writes the skipped logins straight into the review timer's stored count and performs one real
 * login as the chosen number. The logins field holds the running total between calls, so the
 * targets must only grow within a test.
 */
package nl.mivivan.bnpparibas_cards.overview

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.util.CustomerReviewTimer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The review popup after the logins CustomerReviewTimer counts (10, 30, 60): rate opens the store, later asks again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RateAppTest {
    /**
     * A fresh app run for each test, with its own backend and recorded intents.
     */
    private val run = AppRun()

    /**
     * Ends the run after every test so activities and the backend do not carry over into the next
     * test.
     */
    @After
    fun tearDown() = run.finish()

    /** Logins with the passcode so far: [AppRun.overview] makes the first. */
    private var logins = 1

    /** Logs in as the [count]th login of this device, the ones between recorded as the passcode screen records them. */
    private fun loginAsNumber(count: Int) {
        // Built on the application context, so it writes the same stored counts that the app reads
        // when it decides on the popup.
        val timer = CustomerReviewTimer(ApplicationProvider.getApplicationContext<Context>())
        // Example: with logins at 1 and count 10, this records 8 logins and run.login() makes the
        // tenth. A later call with 30 records 19 more. A count that is not above logins + 1
        // records nothing.
        repeat(count - 1 - logins) { timer.recordSuccessfulLogin() }
        // Set before the login, because that login is itself the count-th one.
        logins = count
        run.login()
    }

    /**
     * Polls for up to five seconds and returns false if no dialog with the rate text appears,
     * which is what the negative assertions rely on.
     */
    private fun popupShows() = run.waitFor(5_000) { run.dialog?.findViewById<android.view.View>(R.id.textViewPopupRate) != null }

    @Test
    fun rateAtTheTenthLoginOpensTheStoreAndThePopupDoesNotComeBack() {
        run.overview()
        loginAsNumber(10)
        assertTrue(run.screen(), popupShows())

        run.clickText("Rate the app")
        // The last intent the app sent outside itself must be a view intent for the store page of
        // this app's own package.
        assertEquals(Intent.ACTION_VIEW, run.outsideIntents.last().action)
        assertEquals("market://details?id=" + run.activity.packageName, run.outsideIntents.last().dataString)
        // The dialog must close before the next login, so that a popup seen later is a new one.
        assertTrue(run.waitFor(3_000) { run.dialog == null })

        loginAsNumber(30)
        assertFalse(run.screen(), popupShows())
    }

    @Test
    fun notNowClosesThePopupWhichComesBackAtTheThirtiethLogin() {
        run.overview()
        loginAsNumber(10)
        assertTrue(run.screen(), popupShows())
        run.clickText("Not now")
        assertTrue(run.waitFor(1_000) { run.dialog == null })
        // asked again after the interval: the date the timer keeps is that many days on
        val next = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("customerReviewTimer", Context.MODE_PRIVATE).getLong("latestDateInMs", 0)
        val days = run.activity.resources.getInteger(R.integer.customer_review_popup_interval_days)
        // The millisecond difference divided by 86,400,000 ms per day must be within 0.1 day
        // (about 2.4 hours) of the interval resource.
        assertEquals(days.toDouble(), (next - System.currentTimeMillis()) / 86_400_000.0, 0.1)

        loginAsNumber(30)
        assertTrue(run.screen(), popupShows())
    }
}
