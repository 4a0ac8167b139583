/*
 * Follows one balance transfer through its screens: the intro with the promotional-code sheet and
 * code field, the transfer form with its amount check, the card-flex plan picked for the transfer,
 * the review with its terms box and finally the thank-you `MessageFragment`. The assertions at the
 * end read the JSON the backend recorded. They check that the code, card number, amount in cents
 * and flex term entered on the screens reached the request.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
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

/** A balance transfer with a promotion code and a card-flex plan, from the intro through the review to the thank-you. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BalanceTransferTest {
    /**
     * A new app run per test instance, so the backend's recorded transfers start empty.
     */
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    /**
     * The intro's promotional-code sheet shows its text; an amount over what is available is refused; a card-flex
     * plan is calculated and picked; the transfer is reviewed and submitted, and the replacement books
     * it with the promotion code and the plan.
     */
    @Test
    fun transfersABalanceWithAPromotionCodeAndACardFlexPlan() {
        run.overview().openSettingsRow(R.string.settings_item_balance_transfer)
        run.waitForFragment(BalanceTransferSettingsFragment::class.java)
        // Opens the sheet that explains promotional codes; its text must show before it is
        // dismissed.
        run.click(R.id.clAboutPromo)
        val about = run.activity.getString(R.string.about_promo_expl_text)
        assertTrue(run.screen(), run.waitFor { about in run.texts() })
        // The sheet is a dialog; after dismissing it the test waits 500 ms so it is gone before
        // the next taps.
        run.dialog!!.dismiss()
        run.waitFor(500)

        // The code is set through the `TextInputLayout`'s edit text; Continue is enabled only once
        // a code is present, so the test waits for that.
        run.view<TextInputLayout>(R.id.tilPromotionalCode).editText!!.setText("SPRING25")
        run.waitFor { run.view<android.view.View>(R.id.btContinue).isEnabled }
        run.click(R.id.btContinue)
        run.waitForFragment(BalanceTransferFragment::class.java)
        // An amount of 5000 is more than the backend data makes available, so Continue must show
        // the over-limit message.
        run.type(R.id.mtvCardNumber, "4929123456781234").type(R.id.mtvCardIssuer, "Other Bank").type(R.id.mtvAmount, "5000")
        run.click(R.id.btBalanceTransferContinue)
        val tooMuch = run.activity.getString(R.string.cannot_transfer_more_than_available)
        assertTrue(run.screen(), run.waitFor { tooMuch in run.texts() })

        // The amount field is cleared first, because `type` appends to what is there.
        run.view<EditText>(R.id.mtvAmount).text.clear()
        // With an amount of 500 the flex link opens the plan calculation for this transfer.
        run.type(R.id.mtvAmount, "500").click(R.id.tvFlexThisTransfer)
        run.waitForFragment(FlexPlanFragment::class.java)
        run.waitFor { "12 months" in run.texts() }
        run.clickText("12 months").click(R.id.btFlexConfirm)
        run.waitForFragment(BalanceTransferFragment::class.java)
        // Back on the form after picking a plan, Continue may need a moment to become enabled
        // again, so the test waits for it.
        run.waitFor { run.view<android.view.View>(R.id.btBalanceTransferContinue).isEnabled }
        run.click(R.id.btBalanceTransferContinue)
        run.waitForFragment(BalanceTransferFragment2::class.java)
        assertTrue(run.screen(), "SPRING25" in run.texts())
        // Confirm waits for the terms
        assertFalse(run.view<android.view.View>(R.id.btConfirmBalanceTransfers).isEnabled)
        // Ticking the terms enables Confirm, and the transfer is submitted.
        run.click(R.id.cbTerms).click(R.id.btConfirmBalanceTransfers)
        run.waitForFragment(MessageFragment::class.java)

        // `single()` fails if the backend recorded no transfer or more than one.
        val booked = run.backend.state.transfers.single()
        assertEquals("SPRING25", booked.get("promotionCode").asString)
        val transfer = booked.getAsJsonArray("balanceTransfers").single().asJsonObject
        assertEquals("4929123456781234", transfer.get("cardNumber").asString)
        // The amount typed as 500 pounds is sent in cents: 500 × 100 = 50000.
        assertEquals(50000, transfer.get("amountInCents").asInt)
        // The flex plan picked as "12 months" is sent as a 12-month loan term.
        assertEquals(12, transfer.getAsJsonObject("flex").get("loanTermInMonths").asInt)
    }
}
