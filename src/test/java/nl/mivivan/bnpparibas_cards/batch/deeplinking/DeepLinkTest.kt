/*
 * Starts the app once for each push link and logs in through the passcode screen. It then checks
 * that the linked fragment opens with the matching bottom-navigation tab selected. A final plain
 * login checks that the last link handled is not opened a second time.
 */
package nl.mivivan.bnpparibas_cards.batch.deeplinking

import com.google.android.material.bottomnavigation.BottomNavigationView
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.cards.opc.OnlinePaymentCodeFragment
import nl.mivivan.bnpparibas_cards.overview.dashboard.DashboardFragment
import nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer.BalanceTransferSettingsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.DirectDebitFragment2
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.MarketingSettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A push message's link, given to the app at its start, opens its screen (on its tab) after login, once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeepLinkTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    @Test
    fun eachLinkOpensItsScreenAfterLoginAndOnlyOnce() {
        // Each entry holds the link, the fragment it must open and the menu item id of the tab
        // that must be selected for it.
        val links = listOf(
            Triple("creation://marketing", MarketingSettingsFragment::class.java, R.id.menu_action_settings),
            Triple("creation://directdebit", DirectDebitFragment2::class.java, R.id.menu_action_settings),
            Triple("creation://balancetransfer", BalanceTransferSettingsFragment::class.java, R.id.menu_action_settings),
            Triple("creation://faq", FaqOverviewFragment::class.java, R.id.menu_action_dashboard),
            Triple("creation://opc", OnlinePaymentCodeFragment::class.java, R.id.menu_action_cards)
        )
        // Registers and reaches the overview once, so that every later launch lands on the
        // passcode screen.
        run.overview()
        for ((link, screen, tab) in links) {
            // A fresh start for each link, so each link arrives the way a push link does when the
            // app starts.
            run.close().launch(deepLink = link)
            run.waitForFragment(PasscodeFragment::class.java)
            run.keypad(AppRun.PASSCODE)
            // The longer wait covers both the login and the loading of the linked screen.
            run.waitForFragment(screen, 20_000)
            // The link is the failure message, so a failing entry names itself.
            assertEquals(link, tab, run.view<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
        }

        run.login()
        run.waitForFragment(DashboardFragment::class.java)
        // The last link handled was the OPC one, so a repeat of it after this login would show
        // OnlinePaymentCodeFragment. The check passes only if that never happens within the wait.
        assertFalse(run.screen(), run.waitFor(3_000) { run.visibleFragments().any { it is OnlinePaymentCodeFragment } })
    }
}
