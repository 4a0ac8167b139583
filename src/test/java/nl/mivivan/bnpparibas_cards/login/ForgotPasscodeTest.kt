package nl.mivivan.bnpparibas_cards.login

import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.overview.cards.CardActionFragment
import nl.mivivan.bnpparibas_cards.registrationflow.RegisterFlowActivity
import nl.mivivan.bnpparibas_cards.registrationflow.cardnumber.CardNumberFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpMethodFragment
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.SetupPasscodeFragment2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J5 and J6: a forgotten passcode is replaced through card number, OTP and a new passcode twice. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ForgotPasscodeTest {
    private val run = AppRun()
    private val newPasscode = "739164"

    @After
    fun tearDown() = run.finish()

    /** From the "Forgot passcode?" link to the toast that closes the flow, on the screen that opened it. */
    private fun resetPasscode() {
        run.waitFor { run.activity is RegisterFlowActivity }
        run.waitForFragment(CardNumberFragment::class.java)
        run.type(R.id.editTextCardNumber, AppRun.CARD_NUMBER).click(R.id.buttonCardNumberContinue)
        run.waitForFragment(OtpMethodFragment::class.java)
        run.click(R.id.buttonOtpMethodTypeManually)
        run.enterOtp(run.waitForOtp())
        val first = run.waitForFragment(SetupPasscodeFragment2::class.java)
        run.type(R.id.passcode_edittext, newPasscode).click(R.id.buttonSetupPasscodeContinue)
        run.waitForFragment(SetupPasscodeFragment2::class.java, other = first)
        ShadowToast.reset()
        run.type(R.id.passcode_edittext, newPasscode).click(R.id.buttonSetupPasscodeContinue)
        assertTrue(run.screen(), run.waitFor { run.activity !is RegisterFlowActivity })
        assertEquals(run.activity.getString(R.string.forgot_passcode_updated_successfully), ShadowToast.getTextOfLatestToast())
    }

    /** J5: the login screen's link; then login takes the new passcode and refuses the old one. */
    @Test
    fun forgottenPasscodeIsReplacedFromTheLoginScreen() {
        run.register().close().launch()
        run.waitForFragment(PasscodeFragment::class.java)
        run.click(R.id.tv_LoginForgotPasscode)
        resetPasscode()
        assertTrue(run.screen(), run.activity is LoginActivity)

        run.waitForFragment(PasscodeFragment::class.java)
        ShadowToast.reset()
        run.keypad(AppRun.PASSCODE)
        run.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(run.activity.getString(R.string.login_passcode_incorrect), ShadowToast.getTextOfLatestToast())
        run.login(newPasscode)
    }

    /** J6: the link of a card action's passcode step; the user is back on that step, and the next login takes the new passcode. */
    @Test
    fun forgottenPasscodeIsReplacedInsideTheApp() {
        run.overview()
        run.click(R.id.menu_action_cards)
        run.click(R.id.report_layout)
        run.waitForFragment(CardActionFragment::class.java)
        run.click(R.id.tv__forgotPasscode)
        resetPasscode()

        assertTrue(run.screen(), run.activity is OverviewActivity<*>)
        run.waitForFragment(CardActionFragment::class.java)
        assertEquals(newPasscode, run.backend.state.data.customer.passcode)
        run.login(newPasscode)
    }
}
