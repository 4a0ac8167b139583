package nl.mivivan.bnpparibas_cards.overview.dashboard

import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J10: the dashboard after log-in, the balance summary and the transactions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DashboardTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    @Test
    fun showsTheBalanceAndTheTransactions() {
        run.overview()
        run.waitForFragment(DashboardFragment::class.java)
        assertTrue(run.screen(), run.waitFor { "£847.12" in run.texts() })
        // the transactions are below the summary: the user scrolls down to them
        val list = run.view<RecyclerView>(R.id.recyclerViewDashboard)
        assertTrue(run.screen(), run.waitFor { list.scrollBy(0, 200); "SAINSBURYS LEEDS" in run.texts() })
    }
}
