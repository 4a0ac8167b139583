package nl.mivivan.bnpparibas_cards.overview.settings.flex

import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.dashboard.DashboardFragment
import nl.mivivan.bnpparibas_cards.util.bottomsheet.AlertBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Flex screen, its plans, a new spend-flex plan, a re-flex and a cancel. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FlexTest {
    private val run = AppRun()
    private val loans get() = run.backend.state.data.flexLoans

    @After
    fun tearDown() = run.finish()

    private fun openFlex(): FlexSettingsFragment {
        run.overview().openSettingsRow(R.string.settings_item_flex)
        val flex = run.waitForFragment(FlexSettingsFragment::class.java)
        run.waitFor { plans().adapter?.itemCount == loans.size }
        return flex
    }

    private fun plans() = run.view<RecyclerView>(R.id.rvExistingPlans)

    /** Taps the plan at [position] of the list (active plans first) and waits for its details. */
    private fun openPlan(position: Int) {
        run.waitFor { plans().findViewHolderForAdapterPosition(position) != null }
        plans().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        run.waitForFragment(ManageFlexFragment::class.java)
    }

    /** The active plan and the settled one are listed; the active plan opens its details. */
    @Test
    fun listsThePlansAndOpensOne() {
        openFlex()
        assertEquals(2, plans().adapter!!.itemCount)
        openPlan(0)
        assertTrue(run.screen(), run.waitFor { run.texts().containsAll(listOf("£25.00", "£200.00", "£100.00")) })
    }

    /** Purchases chosen, a term picked from the calculation and confirmed: the new plan is listed. */
    @Test
    fun createsASpendFlexPlan() {
        openFlex()
        run.click(R.id.btCreateFlex)
        run.waitForFragment(FlexTransactionsFragment::class.java)
        run.waitFor { "AMAZON MARKETPLACE" in run.texts() }
        run.clickText("AMAZON MARKETPLACE").click(R.id.btFlexContinue)
        run.waitForFragment(PurchasePlanFragment::class.java)
        run.waitFor { "6 months" in run.texts() }
        run.clickText("6 months").click(R.id.btFlexConfirm)

        run.waitForFragment(FlexSettingsFragment::class.java)
        assertTrue(run.waitFor { loans.any { it.status == "NEW" && it.totalTermsInMonths == 6 } })
        assertTrue(run.backend.state.data.transactions.first { it.id == 1002 }.flexed)
        assertTrue(run.screen(), run.waitFor { plans().adapter?.itemCount == 3 })
    }

    /** The active plan re-flexed over a new term and the new plan cancelled. */
    @Test
    fun reflexesAPlanAndCancelsTheNewOne() {
        openFlex()
        openPlan(0)
        run.click(R.id.btReflex)
        run.waitForFragment(PurchasePlanFragment::class.java)
        run.waitFor { "6 months" in run.texts() }
        run.clickText("6 months").click(R.id.btFlexConfirm)
        run.waitForFragment(FlexSettingsFragment::class.java)
        assertTrue(run.waitFor { loans.first { it.planSeq == "1" && it.planId == "FLX1001" }.status == "REFLEXED" })
        val reflexed = loans.first { it.planId == "FLX1001" && it.planSeq == "2" }
        assertEquals(6, reflexed.totalTermsInMonths)

        run.waitFor { plans().adapter?.itemCount == 3 }
        openPlan(0)
        run.click(R.id.btCancelFlex).click(R.id.btAlertConfirm)
        run.clickText(run.activity.getString(R.string.cancel_flex_confirm_button_text))
        assertTrue(run.screen(), run.waitFor { reflexed.status == "CANCELLED" })
        run.waitForFragment(FlexSettingsFragment::class.java)
        val active = run.activity.getString(R.string.active_plans)
        val history = run.activity.getString(R.string.plan_history)
        assertTrue(run.screen(), run.waitFor { run.texts().let { active !in it && history in it } })
    }

    /** Turning the device while the cancel explanation shows: the overview opens again on its first tab, without the emptied sheet. */
    @Test
    fun turningTheDeviceWithTheCancelExplanationOpen() {
        openFlex()
        openPlan(0)
        run.click(R.id.btCancelFlex)
        val explanation = run.activity.getString(R.string.cancel_flex_explanation)
        assertTrue(run.screen(), explanation in run.texts())
        run.rotate()
        run.waitForFragment(DashboardFragment::class.java)
        assertTrue(run.screen(), run.visibleFragments().none { it is AlertBottomSheet })
    }
}
