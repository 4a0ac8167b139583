package nl.mivivan.bnpparibas_cards.overview.payment

import android.widget.EditText
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J15: a payment through the hosted payment page, cancelled there. */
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
        val account = run.backend.state.data.account
        val balance = account.balanceInCents
        val transactions = run.backend.state.data.transactions.size
        run.click(R.id.layoutPaymentStatementBalance)
        assertTrue(run.screen(), run.waitFor { "Amount to pay: 635.91" in run.texts() })
        ShadowToast.reset()
        run.clickText("Cancel")
        assertTrue(run.screen(), run.waitFor { ShadowToast.getTextOfLatestToast() == "Payment cancelled" && run.activity is OverviewActivity<*> && "Amount to pay: 635.91" !in run.texts() })
        assertEquals(balance, account.balanceInCents)
        assertEquals(transactions, run.backend.state.data.transactions.size)
    }

    /** A custom amount below the minimum or above the balance is refused with a toast; one between opens the payment page. */
    @Test
    fun customAmountIsPaidOnlyWithinItsLimits() {
        openPayment()
        run.click(R.id.layoutPaymentCustomStatementAmount)
        for ((amount, toast) in listOf("0.5" to "The amount is less than the minimum you can pay", "900" to "The amount is more than your balance")) {
            ShadowToast.reset()
            run.view<EditText>(R.id.editTextPaymentCustomAmount).setText("")
            run.type(R.id.editTextPaymentCustomAmount, amount).click(R.id.layoutPaymentCustomStatementAmountEditable)
            assertTrue(run.screen(), run.waitFor { ShadowToast.getTextOfLatestToast() == toast })
            assertTrue(run.screen(), run.texts().none { it.startsWith("Amount to pay") })
        }
        run.view<EditText>(R.id.editTextPaymentCustomAmount).setText("")
        run.type(R.id.editTextPaymentCustomAmount, "12.34").click(R.id.layoutPaymentCustomStatementAmountEditable)
        assertTrue(run.screen(), run.waitFor { "Amount to pay: 12.34" in run.texts() })
    }
}
