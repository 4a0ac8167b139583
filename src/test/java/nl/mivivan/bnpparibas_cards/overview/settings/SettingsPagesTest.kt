/*
 * Drives the Settings rows that only show information or hand off to another app, each test
 * logging in through a fresh `AppRun` and steering the real screens against its fake backend. Rows
 * that depend on server data (the survey token, the customer's brand code, a soft-update dashboard
 * message) are checked by changing `run.backend.state` and logging in again, so the app reads the
 * changed data. Pages that leave the app are checked through `assertOpened`, which reads the last
 * intent `AppRun` recorded as going outside. Every test ends in `tearDown`.
 */
package nl.mivivan.bnpparibas_cards.overview.settings

import android.content.Intent
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.backend.DashboardMessage
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.settings.dispute.DisputeFragment
import nl.mivivan.bnpparibas_cards.overview.settings.mycreation.MyCreationFragment
import nl.mivivan.bnpparibas_cards.overview.settings.refunds.RefundsFragment
import nl.mivivan.bnpparibas_cards.overview.whatsnew.WhatsNewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Settings rows that show information or open a page outside the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsPagesTest {
    /**
     * JUnit builds a new test-class instance for every test method, so each test gets its own
     * `AppRun` and backend state and nothing carries over between tests.
     */
    private val run = AppRun()

    /**
     * Runs after every test, including failed ones, so the next test does not start on a leftover
     * app run.
     */
    @After
    fun tearDown() = run.finish()

    /** The last intent the app sent outside itself must be a web page or store link to [url]. */
    private fun assertOpened(url: Int) {
        // Polls for up to 2000 ms for an outside intent, and prints `run.screen()` if none
        // arrives; only the last intent is checked, so earlier hand-offs in the same test do not
        // matter.
        assertTrue(run.screen(), run.waitFor(2_000) { run.outsideIntents.isNotEmpty() })
        val intent = run.outsideIntents.last()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // `url` is a string resource id, so the expected link is resolved through the running
        // activity, and the check is an exact match on the intent's data string.
        assertEquals(run.activity.getString(url), intent.dataString)
    }

    /** What's new lists its items; an item opens to its text. */
    @Test
    fun whatsNewShowsItsItemsAndAnItemOpensToItsText() {
        run.overview()
        run.openSettingsRow(R.string.settings_item_whats_new)
        run.waitForFragment(WhatsNewFragment::class.java)

        // The titles are resolved from resources, so the check follows whatever the resources
        // hold, not fixed text.
        val titles = listOf(R.string.whats_new_title_1, R.string.whats_new_title_2, R.string.whats_new_title_3).map { run.activity.getString(it) }
        assertTrue(run.screen(), run.waitFor { run.texts().containsAll(titles) })
        val content = run.activity.getString(R.string.whats_new_content_1)
        // The content must be absent before the tap; otherwise the assertion after the click would
        // not prove that the tap opened it.
        assertFalse(content in run.texts())
        run.clickText(titles[0])
        assertTrue(run.screen(), content in run.texts())
    }

    /** Leave feedback shows once the survey SDK has its token and consent, and opens the survey form, which closes. */
    @Test
    fun leaveFeedbackShowsWithTheSurveyTokenAndOpensTheSurveyForm() {
        // Saves the token so it can be put back later in the same test.
        val token = run.backend.state.data.medalliaToken
        // With no token in the backend data, the overview that follows loads without it and the
        // feedback row must stay hidden.
        run.backend.state.data.medalliaToken = null
        run.overview()
        assertFalse(run.screen(), run.settingsRowShown(R.string.settings_item_leave_feedback))

        // Restoring the token alone is not enough: the login that follows makes the app fetch the
        // data again, and only then can the row appear.
        run.backend.state.data.medalliaToken = token
        run.login()
        run.openSettingsRow(R.string.settings_item_leave_feedback)
        // The form text comes from the fake survey form; the test waits for it because the form
        // opens asynchronously.
        assertTrue(run.screen(), run.waitFor { "Feedback form 7655" in run.texts() })
        run.clickText("Close")
        // Closing the form must leave no dialog; `waitFor` polls until `run.dialog` is null.
        assertTrue(run.screen(), run.waitFor { run.dialog == null })
    }

    /** Dispute opens the dispute page. */
    @Test
    fun disputeOpensTheDisputePage() {
        run.overview()
        run.openSettingsRow(R.string.settings_item_dispute)
        run.waitForFragment(DisputeFragment::class.java)
        run.click(R.id.buttonDisputeExternal)
        assertOpened(R.string.dispute_url)
    }

    /** Refunds has its row and opens the refunds page. */
    @Test
    fun refundsOpensTheRefundsPage() {
        run.overview()
        run.openSettingsRow(R.string.settings_item_refunds)
        run.waitForFragment(RefundsFragment::class.java)
        run.click(R.id.buttonRefundsExternal)
        assertOpened(R.string.refunds_url)
    }

    /** A Creation account has My Creation, which opens its page; an account of another brand has no such row. */
    @Test
    fun myCreationOpensItsPageAndOnlyCreationAccountsHaveIt() {
        // The default backend customer has the brand that gets the My Creation row, so this half
        // needs no data change.
        run.overview()
        run.openSettingsRow(R.string.settings_item_my_creation)
        run.waitForFragment(MyCreationFragment::class.java)
        run.click(R.id.btMyCreationFindOutMore)
        assertOpened(R.string.my_creation_url)

        // Switching the brand code only takes effect on the next login, when the customer is read
        // again.
        run.backend.state.data.customer.brandCode = "duet"
        run.login()
        assertFalse(run.screen(), run.settingsRowShown(R.string.settings_item_my_creation))
    }

    /** The Update row shows only while the server reports a soft update, and opens the store. */
    @Test
    fun updateRowShowsWithASoftUpdateAndOpensTheStore() {
        run.overview()
        // Without a soft-update dashboard message the row is hidden; this is the baseline for the
        // second half.
        assertFalse(run.screen(), run.settingsRowShown(R.string.settings_item_update))

        // A `SOFT_UPDATE` message is added to the backend's dashboard messages, and the next login
        // reads it and brings the Update row up.
        run.backend.state.data.dashboardMessages.add(DashboardMessage().apply { message = "A new version is available"; type = "SOFT_UPDATE" })
        run.login()
        run.openSettingsRow(R.string.settings_item_update)
        assertOpened(R.string.playstore_url)
    }
}
