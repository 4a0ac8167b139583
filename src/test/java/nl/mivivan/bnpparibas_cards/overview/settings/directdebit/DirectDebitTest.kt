/*
 * Covers the direct debit mandate screens against the backend's `directDebit` data.
 * `enabledMandate` seeds a mandate before the overview loads, so that the row opens the view
 * screen. With no mandate, the row opens the setup screen `DirectDebitFragment2` instead.
 * Disabling, enabling, editing and setting up all end on `MessageFragment`, and each result is
 * checked on the backend mandate. The mandate is read through the `mandate` getter, because the
 * app may replace it with a new object.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.directdebit

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.MessageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import nl.mivivan.bnpparibas_cards.backend.DirectDebitData as Mandate

/** The direct debit mandate, viewed, disabled and enabled, and set up with the bank lookup. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DirectDebitTest {
    private val run = AppRun()
    /**
     * A getter, so each read sees the backend's current mandate even after the object is replaced
     * or set to null.
     */
    private val mandate get() = run.backend.state.data.directDebit

    @After
    fun tearDown() = run.finish()

    /** Puts an enabled mandate for a minimum payment in the replacement's data. */
    private fun enabledMandate() {
        // `Mandate` is the import alias for `DirectDebitData`; this must run before
        // `run.overview()` so the app loads the enabled mandate.
        run.backend.state.data.directDebit = Mandate().apply {
            paymentAmount = "MinimumAmount"; accountName = "MRS A CLARKE"; maskedAccountNumber = "****4321"; maskedSortCode = "****56"
            directDebitEnabled = true; recommendedPaymentAvailable = true
        }
    }

    /** The mandate shows; disabled after the confirm dialog, it reads back disabled and is enabled again. */
    @Test
    fun disablesAndEnablesTheMandate() {
        enabledMandate()
        run.overview().openSettingsRow(R.string.settings_item_direct_debit)
        run.waitForFragment(DirectDebitFragment::class.java)
        // The stored amount type `MinimumAmount` is shown as "Minimum payment", and the account
        // details are shown masked as stored.
        assertTrue(run.screen(), run.waitFor { run.texts().containsAll(listOf("MRS A CLARKE", "****4321", "****56", "Minimum payment")) })

        // `btDisable` opens a confirm dialog; the change is sent only when its disable button is
        // tapped.
        run.click(R.id.btDisable).clickText(run.activity.getString(R.string.disable))
        // `mandate?.` because the backend mandate may be null; the wait passes only once it is
        // stored as disabled.
        assertTrue(run.waitFor { mandate?.directDebitEnabled == false })
        run.waitForFragment(MessageFragment::class.java)

        // Going back and reopening the row makes the screen load the disabled mandate, which
        // offers Enable.
        run.activity.onBackPressed()
        run.openSettingsRow(R.string.settings_item_direct_debit)
        run.waitForFragment(DirectDebitFragment::class.java)
        run.click(R.id.btEnable)
        assertTrue(run.waitFor { mandate?.directDebitEnabled == true })
        run.waitForFragment(MessageFragment::class.java)
    }

    /** A disable the server refuses (the mandate gone meanwhile) shows the failure and leaves the screen as it is. */
    @Test
    fun refusedDisableShowsTheFailure() {
        enabledMandate()
        run.overview().openSettingsRow(R.string.settings_item_direct_debit)
        run.waitForFragment(DirectDebitFragment::class.java)
        // The mandate is removed after the screen has loaded it, so the screen still offers
        // Disable but the server refuses the request.
        run.backend.state.data.directDebit = null
        run.click(R.id.btDisable).clickText(run.activity.getString(R.string.disable))
        val failed = run.activity.getString(R.string.disable_failed)
        assertTrue(run.screen(), run.waitFor { failed in run.texts() })
        // The failure shows in a dialog; after it is dismissed, the view screen must still be the
        // current fragment.
        run.dialog!!.dismiss()
        run.waitForFragment(DirectDebitFragment::class.java)
    }

    /** An edit: the amount type of the mandate changed, the account kept (sent without account number and sort code). */
    @Test
    fun editsTheAmountOfTheMandate() {
        enabledMandate()
        run.overview().openSettingsRow(R.string.settings_item_direct_debit)
        run.waitForFragment(DirectDebitFragment::class.java)
        // The edit icon opens the setup form for the existing mandate.
        run.click(R.id.ivEditDirectDebit1)
        run.waitForFragment(DirectDebitFragment2::class.java)
        // Full balance is the choice stored as `MaximumAmount`; both boxes must be ticked before
        // Continue goes on.
        run.click(R.id.rbFullBalance).click(R.id.cbTermsDirectDebit).click(R.id.cbDirectDebitGuarantee)
        // The first Continue leads to the guarantee step, whose own Continue sends the change.
        run.click(R.id.btContinueDirectDebit).click(R.id.btContinueDirectDebitGuarantee)
        run.waitForFragment(MessageFragment::class.java)
        assertEquals("MaximumAmount", mandate?.paymentAmount)
        // The masked account number is kept, because the edit sends no new account number or sort
        // code.
        assertEquals("****4321", mandate?.maskedAccountNumber)
    }

    /**
     * Without a mandate the row says Disabled and opens the setup; an unknown sort code is refused by the
     * lookup, a known one shows its bank; accepted terms set the mandate up, which then reads back.
     */
    @Test
    fun setsUpAMandateWithALookedUpSortCode() {
        // Opens the Settings tab by hand, because the direct debit row has to be found in the list
        // before it is tapped.
        run.overview().click(R.id.menu_action_settings).waitFor(1_000)
        val list = run.view<RecyclerView>(R.id.recyclerViewSettings)
        // Polls for up to 5000 ms; each miss scrolls the list 300 px down, and the `run` block
        // returns false so `waitFor` keeps trying until the "Disabled" label is on screen.
        assertTrue(run.screen(), run.waitFor(5_000) { "Disabled" in run.texts() || run { list.scrollBy(0, 300); false } })
        run.openSettingsRow(R.string.settings_item_direct_debit)
        // With no mandate in the backend, the row opens the setup form directly.
        run.waitForFragment(DirectDebitFragment2::class.java)

        // A fixed amount of 25 is stored in cents: 25 × 100 = 2500.
        run.click(R.id.rbFixedAmount).type(R.id.tvFixedAmount, "25")
        // Sort code 999999 is unknown to the backend lookup, so the form shows the
        // unknown-sort-code message and keeps Continue disabled even with both boxes ticked.
        run.type(R.id.tvAccountHolderName, "Mrs A Clarke").type(R.id.tvAccountNumber, "12345678").type(R.id.tvSortCode, "999999")
        run.click(R.id.cbTermsDirectDebit).click(R.id.cbDirectDebitGuarantee)
        val unknown = run.activity.getString(R.string.unknown_sortcode)
        assertTrue(run.screen(), run.waitFor { unknown in run.texts() })
        assertFalse(run.view<View>(R.id.btContinueDirectDebit).isEnabled)

        run.view<EditText>(R.id.tvSortCode).text.clear()
        // The field is emptied first, because `type` appends; a known sort code shows its bank's
        // name and enables Continue.
        run.type(R.id.tvSortCode, "123456")
        assertTrue(run.screen(), run.waitFor { run.texts().any { "Northern Bank plc" in it } })
        run.click(R.id.btContinueDirectDebit).click(R.id.btContinueDirectDebitGuarantee)
        run.waitForFragment(MessageFragment::class.java)
        assertEquals("FixedAmount", mandate?.paymentAmount)
        assertEquals(2500, mandate?.paymentInCents)
        assertEquals(true, mandate?.directDebitEnabled)

        run.activity.onBackPressed()
        run.openSettingsRow(R.string.settings_item_direct_debit)
        run.waitForFragment(DirectDebitFragment::class.java)
        // Read back, the details are masked down to their last digits: account number 12345678
        // shows as ****5678, and sort code 123456 shows as ****56.
        assertTrue(run.screen(), run.waitFor { run.texts().containsAll(listOf("Mrs A Clarke", "****5678", "****56")) })
    }
}
