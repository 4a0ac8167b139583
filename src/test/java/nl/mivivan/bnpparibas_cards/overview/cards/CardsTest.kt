/*
 * Checks the Cards tab actions on the primary card: freeze, report lost, replace, online payment
 * code, online payments switch and PIN reminder, plus activation of the supplementary card. Each
 * test starts with openCards. Changes to backend data made before that call are what the app
 * loads. The primary getter reads the backend again at each use, so assertions see the server's
 * state after the app's calls. Passcodes go into an edit text or the keypad, and steps that need
 * an OTP take the one the backend issued through waitForOtp and enterOtp.
 */
package nl.mivivan.bnpparibas_cards.overview.cards

import android.view.View
import android.widget.EditText
import android.widget.CompoundButton
import androidx.viewpager.widget.ViewPager
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.cards.opc.OnlinePaymentCodeFragment
import nl.mivivan.bnpparibas_cards.overview.cards.opc.OpcSetupFragment
import nl.mivivan.bnpparibas_cards.overview.cards.opc.VerifyPasscodeOpcFragment
import nl.mivivan.bnpparibas_cards.overview.settings.activatecard.ActivateCardsFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpMethodFragment
import nl.mivivan.bnpparibas_cards.backend.DirectDebitData
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The cards tab and what the user does with the primary card there. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CardsTest {
    private val run = AppRun()
    /**
     * A getter, evaluated again at each access. first throws if the data holds no PRIMARY card.
     */
    private val primary get() = run.backend.state.data.cards.first { it.cardType == "PRIMARY" }

    @After
    fun tearDown() = run.finish()

    /** Registers, logs in and opens tab 3. */
    private fun openCards(): CardsFragment {
        run.overview()
        run.click(R.id.menu_action_cards)
        return run.waitForFragment(CardsFragment::class.java)
    }

    /**
     * Polls until the view lookup succeeds, and returns false if it never does within waitFor's
     * default time.
     */
    private fun shown(id: Int) = run.waitFor { runCatching { run.view<View>(id) }.isSuccess }

    /** Opens the primary card's online payment code and enters [passcode] on the keypad. */
    private fun viewOnlinePaymentCode(passcode: String = AppRun.PASSCODE): OnlinePaymentCodeFragment {
        run.click(R.id.layoutViewOpc)
        val screen = run.waitForFragment(OnlinePaymentCodeFragment::class.java)
        // Waits for the passcode step inside the code screen so the keypad input reaches it.
        run.waitForFragment(VerifyPasscodeOpcFragment::class.java)
        run.keypad(passcode)
        return screen
    }

    @Test
    fun showsThePrimaryCard() {
        openCards()
        // Both masked card numbers from the backend data must be on the tab.
        assertTrue(run.screen(), run.waitFor { "**** **** **** 5677" in run.texts() && "**** **** **** 8911" in run.texts() })
    }

    @Test
    fun freezesAndUnfreezesThePrimaryCard() {
        openCards()
        // Reset so that an older toast cannot satisfy the check below.
        ShadowToast.reset()
        run.click(R.id.swFreezeCard)
        // Needs both the server's flag and the app's toast, so a toast without a server change
        // fails.
        assertTrue(run.screen(), run.waitFor { !primary.enabled && ShadowToast.getTextOfLatestToast() == "Card frozen." })
        // the card is shown frozen after the cards are read again
        assertTrue(run.screen(), run.waitFor { "Frozen" in run.texts() })
        ShadowToast.reset()
        run.click(R.id.swFreezeCard)
        assertTrue(run.screen(), run.waitFor { primary.enabled && ShadowToast.getTextOfLatestToast() == "Card unfrozen." })
        assertTrue(run.screen(), run.waitFor { "Frozen" !in run.texts() })
    }

    @Test
    fun reportsThePrimaryCardLostWithThePasscode() {
        openCards()
        run.click(R.id.report_layout)
        run.waitForFragment(CardActionFragment::class.java)
        // type returns the run, so the click chains onto it.
        run.type(R.id.passcode_edittext, AppRun.PASSCODE).click(R.id.replaceCardButton)
        // The && stops early: shown is only checked once the server has deactivated the card.
        assertTrue(run.screen(), run.waitFor { !primary.activated } && shown(R.id.replaceCardConfirmedButton))
    }

    @Test
    fun reportsTheCardWithAnActiveDirectDebit() {
        // Set before openCards so the app sees an active direct debit. Reporting then shows a
        // notice before the confirmation.
        run.backend.state.data.directDebit = DirectDebitData().apply { directDebitEnabled = true }
        openCards()
        run.click(R.id.report_layout)
        run.waitForFragment(CardActionFragment::class.java)
        run.type(R.id.passcode_edittext, AppRun.PASSCODE).click(R.id.replaceCardButton)
        assertTrue(run.screen(), run.waitFor { "Direct Debit active" in run.texts() })
        run.clickText("OK")
        assertTrue(run.screen(), shown(R.id.replaceCardConfirmedButton))
    }

    @Test
    fun replacesThePrimaryCardWithThePasscodeOnly() {
        openCards()
        run.click(R.id.replace_layout)
        run.waitForFragment(CardActionFragment::class.java)
        // A passcode other than AppRun.PASSCODE: the order is refused and the card stays
        // activated.
        run.type(R.id.passcode_edittext, "135792").click(R.id.replaceCardButton)
        assertTrue(run.screen(), run.waitFor { "Your replacement card could not be ordered. Please try again later." in run.texts() })
        assertTrue(primary.activated)
        run.clickText("OK")
        // the user deletes the wrong passcode and enters theirs
        run.view<EditText>(R.id.passcode_edittext).text.clear()
        run.type(R.id.passcode_edittext, AppRun.PASSCODE).click(R.id.replaceCardButton)
        assertTrue(run.screen(), run.waitFor { !primary.activated } && shown(R.id.replaceCardConfirmedButton))
        // back on the cards tab, the replacement card waits for its activation
        run.activity.onBackPressed()
        run.waitForFragment(CardsFragment::class.java)
        assertTrue(run.screen(), shown(R.id.activate_layout))
    }

    @Test
    fun showsTheOnlinePaymentCodeAfterThePasscodeOnly() {
        openCards()
        ShadowToast.reset()
        // A wrong passcode: the toast shows and the code view must not appear.
        viewOnlinePaymentCode("135792")
        assertTrue(run.screen(), run.waitFor { ShadowToast.getTextOfLatestToast() == "Incorrect passcode. Please try again." })
        assertTrue(run.screen(), runCatching { run.view<View>(R.id.tvOnlinePaymentCode) }.isFailure)
        // The same passcode step stays open, so the right passcode can be entered on it.
        run.keypad(AppRun.PASSCODE)
        assertTrue(run.screen(), run.waitFor { "48213" in run.texts() })
    }

    @Test
    fun changesTheOnlinePaymentCodeFromItsScreen() {
        openCards()
        viewOnlinePaymentCode()
        run.clickText("Change code")
        val first = run.waitForFragment(OpcSetupFragment::class.java)
        // The first step takes the new code. Waiting with other = first waits for a different
        // OpcSetupFragment instance, the confirmation step.
        run.type(R.id.passcode_edittext, "39174").click(R.id.btSetupOpcContinue)
        run.waitForFragment(OpcSetupFragment::class.java, other = first)
        // a confirmation that differs is refused, and the step stays
        run.type(R.id.passcode_edittext, "39147").click(R.id.btSetupOpcContinue)
        assertTrue(run.screen(), run.waitFor { "This online payment code cannot be used: The codes do not match" in run.texts() })
        run.clickText("OK")
        run.type(R.id.passcode_edittext, "39174").click(R.id.btSetupOpcContinue)
        // waitForOtp returns the OTP the backend issued for this change, and enterOtp enters it.
        run.enterOtp(run.waitForOtp())
        assertTrue(run.screen(), run.waitFor { primary.onlinePaymentCode == "39174" })
        run.waitForFragment(CardsFragment::class.java)
        viewOnlinePaymentCode()
        assertTrue(run.screen(), run.waitFor { "39174" in run.texts() })
    }

    @Test
    fun setsUpAnOnlinePaymentCodeWhereTheCardHasNone() {
        // Cleared before openCards so the tab offers to set a code instead of viewing one.
        primary.onlinePaymentCode = null
        openCards()
        run.click(R.id.layoutSetOpc)
        val first = run.waitForFragment(OpcSetupFragment::class.java)
        run.type(R.id.passcode_edittext, "39174").click(R.id.btSetupOpcContinue)
        run.waitForFragment(OpcSetupFragment::class.java, other = first)
        run.type(R.id.passcode_edittext, "39174").click(R.id.btSetupOpcContinue)
        run.enterOtp(run.waitForOtp())
        assertTrue(run.screen(), run.waitFor { primary.onlinePaymentCode == "39174" })
        // back on the cards tab, the card offers its code to view and its online payments switch
        run.waitForFragment(CardsFragment::class.java)
        assertTrue(run.screen(), shown(R.id.layoutViewOpc) && shown(R.id.layoutFreezeOnlinePayments))
    }

    @Test
    fun refusesOnlinePaymentCodesThatBreakTheRules() {
        primary.onlinePaymentCode = null
        openCards()
        run.click(R.id.layoutSetOpc)
        run.waitForFragment(OpcSetupFragment::class.java)
        // the app's own rule, before anything is sent
        run.type(R.id.passcode_edittext, "12379").click(R.id.btSetupOpcContinue)
        assertTrue(run.screen(), run.waitFor { "This online payment code cannot be used: Do not use digits in sequence, such as 123" in run.texts() })
        run.clickText("OK")
        // the replacement's rule: no part of the date of birth
        run.type(R.id.passcode_edittext, "19852").click(R.id.btSetupOpcContinue)
        assertTrue(run.screen(), run.waitFor { "This online payment code cannot be used: Your online payment code must not contain your date of birth" in run.texts() })
        run.clickText("OK")
        // Nothing was stored, and the set-up step is still the top visible fragment.
        assertTrue(run.screen(), primary.onlinePaymentCode == null && run.visibleFragments().last() is OpcSetupFragment)
    }

    @Test
    fun activatesTheSupplementaryCardWithAnOtp() {
        // Keeps the backend's card object, so its activated flag can be read after the app's call.
        val supplementary = run.backend.state.data.cards.first { it.cardType == "SUPPLEMENTAL" }
        openCards()
        // The second page of the pager holds the supplementary card, whose activate row is tapped
        // next.
        run.view<ViewPager>(R.id.layout_vp).currentItem = 1
        run.click(R.id.activate_layout)
        run.waitForFragment(ActivateCardsFragment::class.java)
        run.click(R.id.buttonActivateSupplementalCardsContinue)
        run.waitForFragment(OtpMethodFragment::class.java)
        // Chooses to enter the code by hand, which the test does with the OTP taken from the
        // backend.
        run.click(R.id.buttonOtpMethodTypeManually)
        run.enterOtp(run.waitForOtp())
        assertTrue(run.screen(), run.waitFor { supplementary.activated } && shown(R.id.buttonVerifySuccessful))
        run.activity.onBackPressed()
        run.waitForFragment(CardsFragment::class.java)
        run.view<ViewPager>(R.id.layout_vp).currentItem = 1
        // Once activated, the card no longer offers its activate row.
        assertTrue(run.screen(), run.waitFor { runCatching { run.view<View>(R.id.activate_layout) }.isFailure })
    }

    @Test
    fun turnsOnlinePaymentsOffAndOn() {
        openCards()
        // Taken before the clicks so the same view's state is checked after each server answer.
        val switch = run.view<CompoundButton>(R.id.swFreezeOnlinePayments)
        run.click(R.id.swFreezeOnlinePayments)
        // checked means frozen
        assertTrue(run.screen(), run.waitFor { !primary.onlinePaymentsEnabled } && run.waitFor { switch.isChecked })
        run.click(R.id.swFreezeOnlinePayments)
        assertTrue(run.screen(), run.waitFor { primary.onlinePaymentsEnabled } && run.waitFor { !switch.isChecked })
    }

    @Test
    fun sendsAPinReminderWithThePasscode() {
        openCards()
        run.click(R.id.reminder_layout)
        run.waitForFragment(PinReminderFragment::class.java)
        run.type(R.id.passcode_edittext, AppRun.PASSCODE).click(R.id.pinReminderButton)
        // The confirmation button shows only after the reminder request succeeded.
        assertTrue(run.screen(), shown(R.id.pinReminderConfirmedButton))
    }
}
