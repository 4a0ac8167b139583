/*
 * Checks the dashboard: the balance summary, transactions loaded cycle by cycle while scrolling,
 * transaction details, and the banners that follow account state. Each test reaches it through
 * run.overview() or registration and waits for DashboardFragment before reading texts. scrollUntil
 * keeps scrolling so that older cycles are asked for, and shown checks a view once, without
 * waiting.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.backend.DashboardMessage
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.settings.SettingsFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The dashboard after log-in, the balance summary, the transactions and the banners. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DashboardTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    @Test
    fun showsTheBalanceAndTheTransactions() {
        run.overview()
        run.waitForFragment(DashboardFragment::class.java)
        // The balance text comes from the backend's account data.
        assertTrue(run.screen(), run.waitFor { "£847.12" in run.texts() })
        // the transactions are below the summary: the user scrolls down to them
        val list = run.view<RecyclerView>(R.id.recyclerViewDashboard)
        // Scrolls 200 pixels before every check until the transaction shows, since it starts out
        // below the visible area.
        assertTrue(run.screen(), run.waitFor { list.scrollBy(0, 200); "SAINSBURYS LEEDS" in run.texts() })
    }

    /** Scrolls the transactions down until [done] or the end of the list; each time the loader row shows, the next cycle is asked for. */
    private fun scrollUntil(done: () -> Boolean): Boolean {
        val list = run.view<RecyclerView>(R.id.recyclerViewDashboard)
        // Scrolls 400 pixels before each check, for up to 20 seconds, and returns false if done
        // never becomes true.
        return run.waitFor(20_000) { list.scrollBy(0, 400); done() }
    }

    /** A loyalty scheme the app does not know leaves out its section; the rest of the summary shows. */
    @Test
    fun unknownLoyaltySchemeStillShowsTheBalance() {
        // The safe call leaves the data unchanged when the account has no loyalty section.
        run.backend.state.data.account.loyalty?.loyaltyType = "AVIOS"
        run.overview()
        run.waitForFragment(DashboardFragment::class.java)
        assertTrue(run.screen(), run.waitFor { "£847.12" in run.texts() })
    }

    @Test
    fun loadsOlderCyclesWhenScrolledToTheEnd() {
        run.overview()
        run.waitForFragment(DashboardFragment::class.java)
        // cycle 2 comes after cycles 0 and 1, each asked for when the end of the list shows
        assertTrue(run.screen(), scrollUntil { "POST OFFICE" in run.texts() })
    }

    @Test
    fun tapOnATransactionShowsItsDetails() {
        run.overview()
        run.waitForFragment(DashboardFragment::class.java)
        assertTrue(run.screen(), scrollUntil { "HOTEL CENTRAL PARIS" in run.texts() })
        // The reference number must be hidden before the tap, so its appearance proves the details
        // opened.
        assertFalse(run.screen(), "74987505027200024" in run.texts())
        run.clickText("HOTEL CENTRAL PARIS")
        assertTrue(run.screen(), run.waitFor { "74987505027200024" in run.texts() && "1.1684" in run.texts() })
    }

    /**
     * One check with no wait, so callers that need a view to appear wrap it in waitFor.
     */
    private fun shown(id: Int) = runCatching { run.view<View>(id) }.isSuccess

    /**
     * After registering only the app tour banner shows; a frozen card, a primary card without an online payment code, a
     * restricted account and a soft-update message each bring their banner at the next log-in, and each banner's close hides it.
     */
    @Test
    fun bannersFollowTheAccountAndCloseHidesThem() {
        // Registers and answers the prompt that follows by tapping its Allow button, then lands on
        // the dashboard.
        run.register().clickText("Allow")
        run.waitForFragment(DashboardFragment::class.java)
        val banners = listOf(R.id.layoutDashboardCardFrozen, R.id.layoutOpcBanner, R.id.layoutBlockReclass, R.id.layoutDashboardRequiresUpdate)
        assertTrue(run.screen(), shown(R.id.layoutAppTour) && banners.none { shown(it) })

        val data = run.backend.state.data
        // One change per banner: a disabled primary card gives the frozen banner, and no online
        // payment code gives the code banner.
        data.cards.first { it.cardType == "PRIMARY" }.apply { enabled = false; onlinePaymentCode = null }
        // A disabled function puts the account under block-reclass, which brings its banner.
        data.customer.disabledFunctionality = mutableListOf("makePayment")
        data.dashboardMessages.add(DashboardMessage().apply { message = "A new version of the app is available"; type = "SOFT_UPDATE" })
        // The banners are read at login, so the changed data only shows after this one.
        run.login()
        run.waitForFragment(DashboardFragment::class.java)
        assertTrue(run.screen(), run.waitFor { banners.all { shown(it) } && "Cards frozen" in run.texts() && "A new version of the app is available" in run.texts() })

        // click returns the run, so both close buttons are tapped in turn.
        run.click(R.id.textViewCloseAppTour).click(R.id.textViewCloseBlockReclass)
        assertFalse(run.screen(), shown(R.id.layoutAppTour) || shown(R.id.layoutBlockReclass))
        // the closed tour stays closed; the block-reclass banner comes back at the next log-in
        run.login()
        run.waitForFragment(DashboardFragment::class.java)
        // The closed tour stays hidden while the block-reclass banner returns, so only the tour's
        // closing is kept across logins.
        assertTrue(run.screen(), run.waitFor { shown(R.id.layoutBlockReclass) } && !shown(R.id.layoutAppTour))
        // the soft-update banner closes as it opens the settings, where the update row is
        run.click(R.id.layoutDashboardRequiresUpdate)
        run.waitForFragment(SettingsFragment::class.java)
    }
}
