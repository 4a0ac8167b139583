package nl.mivivan.bnpparibas_cards.overview.cards

import android.view.View
import android.widget.CompoundButton
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** B3: the cards tab (J16) and what the user does with the primary card there (J17, J18, J20, J21). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CardsTest {
    private val run = AppRun()
    private val primary get() = run.backend.state.data.cards.first { it.cardType == "PRIMARY" }

    @After
    fun tearDown() = run.finish()

    /** Registers, logs in and opens tab 3. */
    private fun openCards(): CardsFragment {
        run.overview()
        run.click(R.id.menu_action_cards)
        return run.waitForFragment(CardsFragment::class.java)
    }

    private fun shown(id: Int) = run.waitFor { runCatching { run.view<View>(id) }.isSuccess }

    @Test
    fun showsThePrimaryCard() {
        openCards()
        assertTrue(run.screen(), run.waitFor { "**** **** **** 5677" in run.texts() && "**** **** **** 8911" in run.texts() })
    }

    @Test
    fun freezesAndUnfreezesThePrimaryCard() {
        openCards()
        ShadowToast.reset()
        run.click(R.id.swFreezeCard)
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
        run.type(R.id.passcode_edittext, AppRun.PASSCODE).click(R.id.replaceCardButton)
        assertTrue(run.screen(), run.waitFor { !primary.activated } && shown(R.id.replaceCardConfirmedButton))
    }

    @Test
    fun turnsOnlinePaymentsOffAndOn() {
        openCards()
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
        assertTrue(run.screen(), shown(R.id.pinReminderConfirmedButton))
    }
}
