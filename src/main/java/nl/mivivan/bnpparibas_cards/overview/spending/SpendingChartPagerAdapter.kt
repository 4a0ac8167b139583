/*
 * Supplies ViewPager pages, one per group of pie-chart slices, each inflated from a layout holding
 * a chart, a loader image and a retry group. instantiateItem records those three views in maps
 * keyed by page position. showLoader, showChart and hideChart later look them up by that position
 * to switch a page between its chart, its loader and its retry state through LoaderUtils. Because
 * getItemPosition returns POSITION_NONE, updateData's notifyDataSetChanged makes the pager rebuild
 * every page from the new groups.
 */
package nl.mivivan.bnpparibas_cards.overview.spending

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.util.LoaderUtils

class SpendingChartPagerAdapter(
    private val context: Context?,
    private var chartGroups: ArrayList<ArrayList<SpendingPieChart.Slice>>,
    private var currencySign: String?,
    private val firstLoad: Boolean
) : PagerAdapter() {
    private val inflater = LayoutInflater.from(context)
    /**
     * All three maps are keyed by page position. Entries are replaced when a position is
     * instantiated again, and destroyItem leaves them in place.
     */
    private val loaderViews = HashMap<Int, ImageView>()
    private val retryLoaders = HashMap<Int, ViewGroup>()
    private val chartViews = HashMap<Int, SpendingPieChart>()

    override fun getCount() = chartGroups.size

    /**
     * Sums amountSpent over the slices, starting from 0.0f, so an empty group gives 0.0. For
     * example, slices of 12.5 and 7.5 give 20.0.
     */
    private fun totalSpent(chart: ArrayList<SpendingPieChart.Slice>) = chart.fold(0.0f) { total, slice ->
        total + slice.amountSpent
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Marking every item as stale makes notifyDataSetChanged destroy and re-instantiate all pages
     * rather than keep old ones.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val spendChart = inflater.inflate(R.layout.viewpager_spending_piechart, view, false)
        val chartView = spendChart.findViewById<SpendingPieChart>(R.id.custom_draw_chart)
        // The sign is filled only when the chart has none yet, and a null adapter sign becomes the
        // empty string.
        if (chartView.currencySign.isEmpty()) {
            chartView.currencySign = currencySign ?: ""
        }

        val currentData = chartGroups[position]
        chartView.setData(currentData)
        chartView.setLayoutView(spendChart)

        // Only the last position is flagged as currentMonth.
        if (position == count - 1) {
            chartView.currentMonth = true
        }

        val descriptionTemplate = context?.getString(R.string.spending_piechart_spent_accessibility)
        // Without a context there is no template, so the content description is set to null.
        val description = if (context != null && descriptionTemplate != null) {
            String.format(
                descriptionTemplate,
                totalSpent(chartGroups[position])
            )
        } else {
            null
        }
        chartView.contentDescription = description
        // The same firstLoad flag is passed to LoaderUtils.toggleBackgroundAnimation below, so the
        // loader and the chart start in opposite states.
        chartView.visibility = if (firstLoad) View.GONE else View.VISIBLE

        val loaderView = spendChart.findViewById<ImageView>(R.id.loader_iv)
        loaderView.setBackgroundResource(R.drawable.loader_anim)

        val retryLoader = spendChart.findViewById<ViewGroup>(R.id.retryLoader)
        // The page is inserted at index 0 of the container.
        view.addView(spendChart, 0)

        chartViews[position] = chartView
        loaderViews[position] = loaderView
        retryLoaders[position] = retryLoader
        LoaderUtils.toggleBackgroundAnimation(loaderView, firstLoad)
        return spendChart
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    fun setCurrencySign(sign: String?) {
        this.currencySign = sign
    }

    fun hideChart(showRetry: Boolean, position: Int, onComplete: (() -> Unit)?) {
        // A retry group and a chart must both be recorded for the position. Otherwise nothing
        // happens and onComplete is never invoked.
        if (retryLoaders[position] != null) {
            if (chartViews[position] != null) {
                chartViews[position]?.visibility = View.GONE
                LoaderUtils.showRetry(retryLoaders[position]!!, showRetry, onComplete)
            }
        }
    }

    fun showLoader(position: Int) {
        // Positions that were never instantiated are ignored.
        if (loaderViews.keys.contains(position)) {
            chartViews[position]?.visibility = View.GONE
            LoaderUtils.toggleBackgroundAnimation(loaderViews[position]!!, true)
        }
    }

    fun showChart(position: Int) {
        if (loaderViews.keys.contains(position)) {
            chartViews[position]?.apply {
                // This reapplies the adapter's sign, which setCurrencySign may have changed after
                // the page was built; a null sign becomes the empty string.
                currencySign = (this@SpendingChartPagerAdapter.currencySign ?: "")
            }
            chartViews[position]?.visibility = View.VISIBLE
            LoaderUtils.toggleBackgroundAnimation(loaderViews[position]!!, false)
        }
    }

    fun updateData(data: ArrayList<ArrayList<SpendingPieChart.Slice>>) {
        this.chartGroups = data
        this.notifyDataSetChanged()
    }
}
