/*
 * Checks the block-reclass paths. Disabled functions open the block-reclass screen from the
 * payment tab and from Settings. A restricted account reaches the screen at login. A suspended
 * account gets a dialog that dials the service number. All server flags are set before the app
 * loads the customer, either before run.overview() or between registration and the next launch.
 */
package nl.mivivan.bnpparibas_cards.overview.blockreclass

import android.content.Intent
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.login.LoginActivity
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A restricted account gets the block-reclass screen with the number to call; a suspended one the dialog with a call button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BlockReclassTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    /**
     * Matches the number as part of any text, because it appears inside a longer sentence.
     */
    private fun assertBlockReclassScreen() {
        run.waitForFragment(BlockReclassFragment::class.java)
        val phone = run.activity.getString(R.string.block_reclass_phone_number)
        assertTrue(run.screen(), run.texts().any { phone in it })
    }

    /** Functions the server disables lead to the screen: the payment tab and a blocked Settings row. */
    @Test
    fun disabledPaymentAndDirectDebitOpenTheBlockReclassScreen() {
        // Set before run.overview() so the customer the app loads at login already has these
        // functions disabled.
        run.backend.state.data.customer.disabledFunctionality.addAll(listOf("makePayment", "directDebit"))
        run.overview()
        run.click(R.id.menu_action_payment)
        assertBlockReclassScreen()

        run.openSettingsRow(R.string.settings_item_direct_debit)
        assertBlockReclassScreen()
    }

    /** Login of a restricted account (NOT_ALLOWED, RESTRICTED_FUNCTIONALITY) ends on the screen. */
    @Test
    fun restrictedAccountGetsTheBlockReclassScreenAtLogin() {
        // Registration is done and closed before the customer changes, so the launch below logs in
        // against the changed data.
        run.register().close()
        run.backend.state.data.customer.blockReclassType = "RESTRICTED_FUNCTIONALITY"
        run.launch()
        run.waitForFragment(PasscodeFragment::class.java)
        run.keypad(AppRun.PASSCODE)
        assertBlockReclassScreen()
        // The screen shows within the login activity; the user never reaches the overview.
        assertTrue(run.activity is LoginActivity)
    }

    /** Login of a temporarily suspended account shows the dialog; its call button dials the number. */
    @Test
    fun suspendedAccountGetsTheDialogWhoseButtonCalls() {
        run.register().close()
        run.backend.state.data.customer.blockReclassType = "TEMPORARILY_SUSPENDED"
        run.launch()
        run.waitForFragment(PasscodeFragment::class.java)
        run.keypad(AppRun.PASSCODE)
        val title = run.activity.getString(R.string.dialog_block_reclass_suspended_title)
        assertTrue(run.screen(), run.waitFor { title in run.texts() })

        run.clickText(run.activity.getString(R.string.dialog_block_reclass_suspended_button_positive))
        // Waits up to two seconds for an intent that leaves the app.
        assertTrue(run.screen(), run.waitFor(2_000) { run.outsideIntents.isNotEmpty() })
        // A dial intent with a tel: URI of the same number opens the dialer; it does not place the
        // call.
        assertEquals(Intent.ACTION_DIAL, run.outsideIntents.last().action)
        assertEquals("tel:" + run.activity.getString(R.string.block_reclass_phone_number), run.outsideIntents.last().dataString)
    }
}
