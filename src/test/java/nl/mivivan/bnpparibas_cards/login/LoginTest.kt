package nl.mivivan.bnpparibas_cards.login

import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.overview.dashboard.DashboardFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J3: a later start of the registered app: the passcode screen, log-in, the overview's first tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    @Test
    fun logsInWithThePasscodeAndOpensTheDashboard() {
        run.register().login()

        assertTrue(run.activity is OverviewActivity<*>)
        run.waitForFragment(DashboardFragment::class.java)
    }

    @Test
    fun wrongPasscodeIsRefusedOnThePasscodeScreen() {
        run.register().close().launch()
        run.waitForFragment(PasscodeFragment::class.java)
        ShadowToast.reset()
        run.keypad("864213")

        run.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(run.activity.getString(R.string.login_passcode_incorrect), ShadowToast.getTextOfLatestToast())
        run.waitForFragment(PasscodeFragment::class.java)
        assertTrue(run.activity is LoginActivity)
    }
}
