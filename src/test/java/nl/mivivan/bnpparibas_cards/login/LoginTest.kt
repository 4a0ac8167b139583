/*
 * Covers the passcode login of an app that is already registered. It checks success leading to the
 * dashboard, refusal of a wrong passcode with a toast, and a terms screen shown once when the
 * backend holds an older accepted version.
 */
package nl.mivivan.bnpparibas_cards.login

import android.view.View
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.overview.dashboard.DashboardFragment
import nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions.TermsAndConditionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A later start of the registered app: the passcode screen, log-in, the overview's first tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    @Test
    fun logsInWithThePasscodeAndOpensTheDashboard() {
        // register() returns the run, so the login follows on the same registered app.
        run.register().login()

        assertTrue(run.activity is OverviewActivity<*>)
        run.waitForFragment(DashboardFragment::class.java)
    }

    @Test
    fun wrongPasscodeIsRefusedOnThePasscodeScreen() {
        run.register().close().launch()
        run.waitForFragment(PasscodeFragment::class.java)
        // Cleared first, so the wait below ends only on the toast caused by this entry.
        ShadowToast.reset()
        run.keypad("864213")

        run.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(run.activity.getString(R.string.login_passcode_incorrect), ShadowToast.getTextOfLatestToast())
        // The refusal keeps the user on the passcode screen inside LoginActivity.
        run.waitForFragment(PasscodeFragment::class.java)
        assertTrue(run.activity is LoginActivity)
    }

    /** Terms newer than the device accepted show after login without the tabs; accepting sends the version, and the next login doesn't ask. */
    @Test
    fun updatedTermsAreAcceptedOnceAfterLogin() {
        run.register()
        // A version different from the app's tac_version, so the app asks for acceptance again
        // after login.
        run.backend.state.data.termsAndConditionsVersion = "0"
        run.login()

        run.waitForFragment(TermsAndConditionsFragment::class.java)
        // Looked up directly on the activity; isShown stays false while the tabs are hidden.
        assertFalse(run.activity.findViewById<View>(R.id.bottomNavigationContainer).isShown)
        // The result is not asserted; the click below is what must succeed.
        run.waitFor(2_000) { run.view<View>(R.id.buttonTermsAndConditionsAccept).isEnabled }
        run.click(R.id.buttonTermsAndConditionsAccept)
        // After accepting, the backend must hold exactly the app's own version string.
        assertTrue(run.waitFor { run.backend.state.data.termsAndConditionsVersion == run.activity.getString(R.string.tac_version) })
        assertTrue(run.screen(), run.waitFor { run.activity.findViewById<View>(R.id.bottomNavigationContainer).isShown })
        run.waitForFragment(DashboardFragment::class.java)

        // A second login must go straight to the dashboard, with no terms screen on the way.
        run.login()
        run.waitForFragment(DashboardFragment::class.java)
        assertTrue(run.visibleFragments().none { it is TermsAndConditionsFragment })
    }
}
