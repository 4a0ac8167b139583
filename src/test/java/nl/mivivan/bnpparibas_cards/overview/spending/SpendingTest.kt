package nl.mivivan.bnpparibas_cards.overview.spending

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.SpendAlertsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** B2: the Spending tab (tab 1) of a logged-in overview. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SpendingTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    private fun openSpending() {
        run.overview()
        run.click(R.id.menu_action_spending)
        run.waitForFragment(SpendingFragment::class.java)
    }

    /** J11: tab 1 lists the current cycle's spending categories from #33, the largest first. */
    @Test
    fun spendingTabShowsTheCyclesCategories() {
        openSpending()

        val spent = run.backend.state.data.transactions.filter { it.cycle == 0 && !it.credit }
        val largest = spent.maxByOrNull { it.amountInCents }!!.summary
        assertTrue(run.screen(), run.waitFor { largest in run.texts() })
        // the list holds a row for each category of the cycle (the rows drawn are checked above)
        assertEquals(spent.map { it.summary }.distinct().size, run.view<RecyclerView>(R.id.spending_category_list).adapter!!.itemCount)
    }

    /** J14: a spend-alert switch is saved through #49 and reads back changed when the screen is opened again. */
    @Test
    fun spendAlertSwitchIsSavedAndReadBack() {
        openSpending()
        run.click(R.id.clSpendAlerts)
        run.waitForFragment(SpendAlertsFragment::class.java)
        run.waitFor { runCatching { run.view<CompoundButton>(R.id.swForeignSpendAlert) }.isSuccess }
        assertEquals(true, run.view<CompoundButton>(R.id.swForeignSpendAlert).isChecked)
        run.click(R.id.swForeignSpendAlert)
        assertTrue(run.screen(), run.waitFor { run.backend.state.data.spendAlertSettings.foreignSpendAlertsEnabled == false })

        run.activity.onBackPressed()
        run.waitForFragment(SpendingFragment::class.java)
        run.click(R.id.clSpendAlerts)
        run.waitForFragment(SpendAlertsFragment::class.java)
        assertTrue(run.screen(), run.waitFor { runCatching { !run.view<CompoundButton>(R.id.swForeignSpendAlert).isChecked }.getOrDefault(false) })
    }
}
