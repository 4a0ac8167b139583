/*
 * Resets a forgotten passcode from two entry points: the login screen's link and the
 * change-passcode step's link. Both use one shared helper that walks the reset flow and checks the
 * toast that closes it. Each test then checks where the user returns and that the new passcode is
 * the one that works.
 */
package nl.mivivan.bnpparibas_cards.login

import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.overview.cards.CardsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.ChangePasscodeFragment
import nl.mivivan.bnpparibas_cards.registrationflow.RegisterFlowActivity
import nl.mivivan.bnpparibas_cards.registrationflow.cardnumber.CardNumberFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpMethodFragment
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.SetupPasscodeFragment2
import nl.mivivan.bnpparibas_cards.util.IdlingResourceHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A forgotten passcode is replaced through card number, OTP and a new passcode twice. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ForgotPasscodeTest {
    private val run = AppRun()
    /**
     * Must differ from AppRun.PASSCODE, since the first test checks that the old passcode is then
     * refused.
     */
    private val newPasscode = "739164"

    @After
    fun tearDown() = run.finish()

    /** From the "Forgot passcode?" link to the toast that closes the flow, on the screen that opened it. */
    private fun resetPasscode() {
        // The reset runs in RegisterFlowActivity, whichever screen opened it.
        run.waitFor { run.activity is RegisterFlowActivity }
        run.waitForFragment(CardNumberFragment::class.java)
        run.type(R.id.editTextCardNumber, AppRun.CARD_NUMBER).click(R.id.buttonCardNumberContinue)
        run.waitForFragment(OtpMethodFragment::class.java)
        // Chooses manual entry of the code, which waitForOtp then supplies.
        run.click(R.id.buttonOtpMethodTypeManually)
        run.enterOtp(run.waitForOtp())
        val first = run.waitForFragment(SetupPasscodeFragment2::class.java)
        run.type(R.id.passcode_edittext, newPasscode).click(R.id.buttonSetupPasscodeContinue)
        // Waits for a second instance, the repeat entry, rather than the one already shown.
        run.waitForFragment(SetupPasscodeFragment2::class.java, other = first)
        // Reset just before the final tap, so the latest toast can only come from closing the
        // flow.
        ShadowToast.reset()
        run.type(R.id.passcode_edittext, newPasscode).click(R.id.buttonSetupPasscodeContinue)
        assertTrue(run.screen(), run.waitFor { run.activity !is RegisterFlowActivity })
        assertEquals(run.activity.getString(R.string.forgot_passcode_updated_successfully), ShadowToast.getTextOfLatestToast())
    }

    /** The login screen's link; then login takes the new passcode and refuses the old one. */
    @Test
    fun forgottenPasscodeIsReplacedFromTheLoginScreen() {
        // close().launch() restarts the registered app, so it opens on the passcode screen.
        run.register().close().launch()
        run.waitForFragment(PasscodeFragment::class.java)
        run.click(R.id.tv_LoginForgotPasscode)
        resetPasscode()
        assertTrue(run.screen(), run.activity is LoginActivity)

        run.waitForFragment(PasscodeFragment::class.java)
        // Cleared so that the wait below ends only on the toast caused by the old passcode.
        ShadowToast.reset()
        run.keypad(AppRun.PASSCODE)
        run.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(run.activity.getString(R.string.login_passcode_incorrect), ShadowToast.getTextOfLatestToast())
        // Passes only with the new passcode.
        run.login(newPasscode)
    }

    /** The link of the change-passcode step; the user is back on that step and carries on in the app, and the next login takes the new passcode. */
    @Test
    fun forgottenPasscodeIsReplacedInsideTheApp() {
        run.overview().openSettingsRow(R.string.settings_item_change_passcode)
        run.waitForFragment(ChangePasscodeFragment::class.java)
        run.click(R.id.textViewNewPasscode)
        resetPasscode()

        assertTrue(run.screen(), run.activity is OverviewActivity<*>)
        run.waitForFragment(ChangePasscodeFragment::class.java)
        // The backend's stored passcode shows that the reset reached the server.
        assertEquals(newPasscode, run.backend.state.data.customer.passcode)
        // a tab not opened before loads from the server in the same session, with no session dialog
        run.click(R.id.menu_action_cards)
        run.waitForFragment(CardsFragment::class.java)
        // Waits for the app's idling resource, so the tab's loading has settled before its texts
        // are read.
        run.waitFor { IdlingResourceHolder.idlingResource.isIdleNow }
        // The masked card number is the cards tab's data as loaded from the server.
        assertTrue(run.screen(), run.waitFor { "**** **** **** 5677" in run.texts() })
        // Ends with a fresh login that must accept the new passcode.
        run.login(newPasscode)
    }
}
