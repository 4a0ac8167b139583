/*
 * Checks payments made through the hosted payment page. Each test opens the Payment tab after
 * run.overview(). Then the test either cancels on the page, enters custom amounts that the app
 * checks against its limits, or completes the page with a chosen status and follows the result
 * screen back to the overview. Backend balance and transactions are compared before and after a
 * cancel to show that nothing was recorded.
 */
package nl.mivivan.bnpparibas_cards.overview.payment

import android.widget.EditText
import com.realexpayments.hpp.HPPPage
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.overview.payment.models.PaymentResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A payment through the hosted payment page: cancelled there, or ended with a result. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PaymentTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    /** Registers, logs in and opens tab 2. */
    private fun openPayment(): PaymentFragment {
        run.overview()
        run.click(R.id.menu_action_payment)
        return run.waitForFragment(PaymentFragment::class.java)
    }

    @Test
    fun cancelledPaymentReturnsToTheOverviewAndRecordsNoPayment() {
        openPayment()
        // Balance and transaction count are taken before the page opens, for comparison after the
        // cancel.
        val account = run.backend.state.data.account
        val balance = account.balanceInCents
        val transactions = run.backend.state.data.transactions.size
        run.click(R.id.layoutPaymentStatementBalance)
        // Tapping the statement balance opens the payment page with that amount.
        assertTrue(run.screen(), run.waitFor { "Amount to pay: 635.91" in run.texts() })
        ShadowToast.reset()
        run.clickText("Cancel")
        // The toast, the return to the overview and the page's amount leaving the screen must all
        // hold at once.
        assertTrue(run.screen(), run.waitFor { ShadowToast.getTextOfLatestToast() == "Payment cancelled" && run.activity is OverviewActivity<*> && "Amount to pay: 635.91" !in run.texts() })
        assertEquals(balance, account.balanceInCents)
        assertEquals(transactions, run.backend.state.data.transactions.size)
    }

    /** A custom amount below the minimum or above the balance is refused with a toast; one between opens the payment page. */
    @Test
    fun customAmountIsPaidOnlyWithinItsLimits() {
        openPayment()
        run.click(R.id.layoutPaymentCustomStatementAmount)
        // Each pair is an amount and the toast it must give: 0.5 is below the minimum and 900 is
        // above the balance.
        for ((amount, toast) in listOf("0.5" to "The amount is less than the minimum you can pay", "900" to "The amount is more than your balance")) {
            ShadowToast.reset()
            // Cleared each time so the previous amount is not part of the next one.
            run.view<EditText>(R.id.editTextPaymentCustomAmount).setText("")
            run.type(R.id.editTextPaymentCustomAmount, amount).click(R.id.layoutPaymentCustomStatementAmountEditable)
            assertTrue(run.screen(), run.waitFor { ShadowToast.getTextOfLatestToast() == toast })
            // A refused amount must not open the payment page.
            assertTrue(run.screen(), run.texts().none { it.startsWith("Amount to pay") })
        }
        // a pasted amount with more decimals is cut to pence, not read as a larger amount
        run.view<EditText>(R.id.editTextPaymentCustomAmount).setText("12.3456")
        assertEquals("12.34", run.view<EditText>(R.id.editTextPaymentCustomAmount).text.toString())
        run.view<EditText>(R.id.editTextPaymentCustomAmount).setText("")
        run.type(R.id.editTextPaymentCustomAmount, "12.34").click(R.id.layoutPaymentCustomStatementAmountEditable)
        assertTrue(run.screen(), run.waitFor { "Amount to pay: 12.34" in run.texts() })
    }

    /** The payment page ends with [status], as only a test's own call can make the stand-in report; the result screen shows. */
    private fun payStatementBalance(status: String) {
        openPayment()
        run.click(R.id.layoutPaymentStatementBalance)
        // Completes the page with a response carrying this status and order id; the order id must
        // then appear on the result screen.
        run.waitForFragment(HPPPage::class.java).completeForTest(PaymentResponse().apply { orderId = "ORD-1001"; this.status = status })
        // Gives the app time to handle the response before the result fragment is awaited.
        run.waitFor(300)
    }

    @Test
    fun successfulPaymentShowsItsScreenAndReturnsToTheOverview() {
        payStatementBalance("SUCCESS")
        run.waitForFragment(PaymentSuccessfulFragment::class.java)
        assertTrue(run.screen(), "Your payment was successful." in run.texts() && "ORD-1001" in run.texts())
        run.click(R.id.buttonPaymentSuccessful)
        // Back on the overview, the success fragment must no longer be visible.
        assertTrue(run.screen(), run.waitFor { run.activity is OverviewActivity<*> && run.visibleFragments().none { it is PaymentSuccessfulFragment } })
    }

    @Test
    fun failedPaymentShowsItsScreenAndReturnsToTheOverview() {
        payStatementBalance("FAILED")
        run.waitForFragment(PaymentFailedFragment::class.java)
        assertTrue(run.screen(), "Payment failed" in run.texts() && "ORD-1001" in run.texts())
        run.click(R.id.buttonPaymentFailed)
        // Back on the overview, the failure fragment must no longer be visible.
        assertTrue(run.screen(), run.waitFor { run.activity is OverviewActivity<*> && run.visibleFragments().none { it is PaymentFailedFragment } })
    }
}
