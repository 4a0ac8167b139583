/*
 * Drives the money-transfer screens through AppRun against its in-process backend, then checks
 * what the backend recorded. Each test starts from the overview's settings row and waits on
 * MoneyTransferFragment2 as the form, pressing btNext to move through it. The flex plan is picked
 * in FlexPlanFragment, which returns to the form, and MoneyTransferFragment is the confirmation
 * step before MessageFragment. Assertions read run.backend.state, so the order matters: the booked
 * transfer exists only after the confirmation has landed on MessageFragment. run.screen() is
 * passed as the failure message, so a failing wait shows what was on screen.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer

import android.widget.EditText
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.MessageFragment
import nl.mivivan.bnpparibas_cards.overview.settings.flex.FlexPlanFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A money transfer to the customer's own account, with a cash-flex plan, and the form's rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MoneyTransferTest {
    /**
     * A fresh AppRun for each test, because JUnit builds a new instance per test method; tearDown
     * finishes it.
     */
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    /**
     * The form: a holder name that is not the customer's is refused, the sort code is looked up, a
     * cash-flex plan is calculated and picked; the confirmation submits and the replacement books the
     * transfer with the promotion code and the plan.
     */
    @Test
    fun transfersMoneyWithACashFlexPlan() {
        run.overview().openSettingsRow(R.string.settings_item_money_transfer)
        run.waitForFragment(MoneyTransferFragment2::class.java)
        run.click(R.id.btNext)
        run.type(R.id.mtvBankAccountHolder, "Mr J Smith").type(R.id.mtvBankAccountNumber, "12345678").type(R.id.mtvBankSortCode, "123456")
        // The sort code lookup answers asynchronously, so the bank name is waited for rather than
        // read at once; any text that contains it counts.
        assertTrue(run.screen(), run.waitFor { run.texts().any { "Northern Bank plc" in it } })
        run.type(R.id.mtvMoneyTransferAmount, "300").type(R.id.mtvPromoCode, "CASH2025")
        run.click(R.id.btNext)
        // The holder typed is not the customer's name, so the second btNext stays on the form and
        // shows this refusal.
        val notHolder = run.activity.getString(R.string.incorrect_account_name)
        assertTrue(run.screen(), run.waitFor { notHolder in run.texts() })

        // Cleared first so the new name does not mix with the refused one.
        run.view<EditText>(R.id.mtvBankAccountHolder).text.clear()
        run.type(R.id.mtvBankAccountHolder, "Mrs A Clarke")
        run.click(R.id.tvFlexThisTransfer)
        run.waitForFragment(FlexPlanFragment::class.java)
        run.waitFor { "12 months" in run.texts() }
        run.clickText("12 months").click(R.id.btFlexConfirm)
        run.waitForFragment(MoneyTransferFragment2::class.java)
        // btNext is pressed only once it is enabled again after the return from the plan screen.
        run.waitFor { run.view<android.view.View>(R.id.btNext).isEnabled }
        run.click(R.id.btNext)
        run.waitForFragment(MoneyTransferFragment::class.java)
        // Confirm waits for the terms
        assertFalse(run.view<android.view.View>(R.id.btConfirmMoneyTransfer).isEnabled)
        run.click(R.id.cbTerms).click(R.id.btConfirmMoneyTransfer)
        run.waitForFragment(MessageFragment::class.java)

        // single() fails the test if no transfer, or more than one, was booked.
        val booked = run.backend.state.transfers.single()
        assertEquals("CASH2025", booked.get("promotionCode").asString)
        // The 300 typed is sent in cents: 300 × 100 = 30000.
        assertEquals(30000, booked.get("amountInCents").asInt)
        assertEquals(12, booked.getAsJsonObject("flex").get("loanTermInMonths").asInt)
        // The chosen 12-month plan also appears among the backend's flex loans as a new loan.
        assertTrue(run.backend.state.data.flexLoans.any { it.status == "NEW" && it.totalTermsInMonths == 12 })
    }

    /** An amount under the minimum the form shows is refused on the form, and nothing is sent. */
    @Test
    fun refusesAnAmountUnderTheMinimum() {
        run.overview().openSettingsRow(R.string.settings_item_money_transfer)
        run.waitForFragment(MoneyTransferFragment2::class.java)
        run.click(R.id.btNext)
        run.type(R.id.mtvBankAccountHolder, "Mrs A Clarke").type(R.id.mtvBankAccountNumber, "12345678").type(R.id.mtvBankSortCode, "123456")
        run.type(R.id.mtvMoneyTransferAmount, "50").click(R.id.btNext)
        // The expected text is built from the string resource with 100 as its argument, the same
        // message the form shows.
        val minimum = run.activity.getString(R.string.minimum_money_transfer, 100)
        assertTrue(run.screen(), run.waitFor { minimum in run.texts() })
        // The pause gives any request time to reach the backend before the checks that the form
        // did not move on and nothing was booked.
        run.waitFor(2_000)
        run.waitForFragment(MoneyTransferFragment2::class.java)
        assertTrue(run.backend.state.transfers.isEmpty())
    }
}
