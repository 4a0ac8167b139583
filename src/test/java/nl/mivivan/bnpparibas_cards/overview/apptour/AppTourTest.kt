/*
 * Checks the app tour opened from its dashboard banner: all five section titles are listed in
 * order, a section's text shows only after its title is tapped, and back returns to the dashboard.
 */
package nl.mivivan.bnpparibas_cards.overview.apptour

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.dashboard.DashboardFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app tour, opened from its dashboard banner. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppTourTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    @Test
    fun bannerOpensTheTourWhoseSectionsOpenAndBackClosesIt() {
        run.overview()
        run.waitForFragment(DashboardFragment::class.java)
        // The banner may appear after the dashboard itself, so this polls until the view lookup
        // stops throwing.
        run.waitFor { runCatching { run.view<android.view.View>(R.id.layoutAppTourClickable) }.isSuccess }
        run.click(R.id.layoutAppTourClickable)
        run.waitForFragment(AppTourFragment::class.java)

        val titles = listOf(R.string.app_tour_title_1, R.string.app_tour_title_2, R.string.app_tour_title_3, R.string.app_tour_title_4, R.string.app_tour_title_5)
            .map { run.activity.getString(it) }
        val list = run.view<RecyclerView>(R.id.appTourList)
        // Reads only the rows currently attached to the list, so equality means all five titles
        // are laid out, in resource order.
        val shown = { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.appTourTitleText).text.toString() } }
        assertTrue(run.screen(), run.waitFor { shown() == titles })
        val content = run.activity.getString(R.string.app_tour_content_5)
        // Checks that the fifth section is closed before its title is tapped.
        assertFalse(content in run.texts())
        run.clickText(titles[4])
        assertTrue(run.screen(), content in run.texts())

        // Back leaves the tour and must bring the dashboard back.
        run.activity.onBackPressed()
        run.waitForFragment(DashboardFragment::class.java)
    }
}
