/*
 * Shows card spending per billing cycle as a swipeable row of pie charts, with the categories of
 * the shown cycle listed below, a statements card and a spend alerts row. Cycle data lives in
 * SpendingViewModel. buildPieChartData turns it into one slice list per page, with the newest
 * cycle on the last page, and reversePosition maps a page to the cycle number the service expects.
 * Swiping to a cycle not yet loaded shows a loader and calls fetchSpendingCycle; onResponse stores
 * the result in the view model, whose update observer runs reloadPages to redraw the pager, label
 * and list. A failed cycle fetch turns its page into a retry state that calls reloadCurrentPage,
 * while alert settings are fetched only when the view model has none.
 */
package nl.mivivan.bnpparibas_cards.overview.spending

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import kotlin.math.roundToInt
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.SpendingBinding
import nl.mivivan.bnpparibas_cards.overview.blockreclass.BlockReclassFragment
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.SpendAlertsFragment
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.SpendAlertsViewModel
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.models.NotificationSettingsResponse
import nl.mivivan.bnpparibas_cards.overview.spending.models.SpendingResponse
import nl.mivivan.bnpparibas_cards.overview.spending.models.StatementMethod
import nl.mivivan.bnpparibas_cards.overview.spending.statements.StatementFragment
import nl.mivivan.bnpparibas_cards.overview.spending.statements.StatementsViewModel
import nl.mivivan.bnpparibas_cards.util.DateFormatter
import nl.mivivan.bnpparibas_cards.util.DisplayUtils
import nl.mivivan.bnpparibas_cards.util.DisabledFunctionality
import nl.mivivan.bnpparibas_cards.util.SpendingCategoryHelper
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.Logger
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import nl.mivivan.bnpparibas_cards.batch.BatchHelper
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.DashboardViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Response
import java.util.ArrayList

class SpendingFragment : BaseFragment() {
    private lateinit var listAdapter: SpendingAdapter
    private lateinit var viewPagerAdapter: SpendingChartPagerAdapter
    private lateinit var categoryList: RecyclerView
    /**
     * Cycle responses in page order, as reversed by buildPieChartData; updateCycleLabel indexes it
     * with a page number.
     */
    private lateinit var spendingData: ArrayList<SpendingResponse>
    private lateinit var categories: ArrayList<SpendingCategoryHelper.SpendingCategory>
    /**
     * Holds the page index of the page the pager last selected, despite the name; reversePosition
     * turns it into a cycle number for fetches and retries.
     */
    private var currentCycle = 0
    /**
     * Set only when a cycle response has statementsModeEnabled true; until then, taps on the
     * statement card do nothing.
     */
    private var statementsAvailable = false
    private val bindingHolder = ViewBindingHolder<SpendingBinding>()

    /**
     * The outer index is the pager page and the inner list holds that cycle's slices, largest
     * amount first. It starts empty, so only the first onCreateView on this instance takes the
     * empty-state branch.
     */
    private var pieChartData: ArrayList<ArrayList<SpendingPieChart.Slice>> = ArrayList()
    private val statementViewModel: StatementsViewModel by sharedViewModel()

    val binding: SpendingBinding?
        get() = bindingHolder.binding

    /**
     * onCreateView puts all of its view setup in the onBound block handed to the holder here.
     */
    fun initBinding(
        binding: SpendingBinding,
        fragment: BaseFragment,
        onBound: (SpendingBinding.() -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    /**
     * Converts amounts from cents to currency units and picks each category from its summary
     * label. When spendingData is present, total, every summary and every amount must be non-null;
     * with no spendingData the result is empty.
     */
    private fun buildPieSlices(data: SpendingResponse): ArrayList<SpendingPieChart.Slice> {
        val slices: ArrayList<SpendingPieChart.Slice> = ArrayList()
        data.spendingData?.let {
            val total = data.total!!.amountInCents / 100f
            for (i in it.indices) {
                val category = SpendingCategoryHelper.fromLabel(requireContext(), it[i].summary!!)
                val icon = SpendingCategoryHelper.getCategoryIcon(requireContext(), category)
                val color = SpendingCategoryHelper.getCategoryColor(requireContext(), category)
                val amount = it[i].amount!!.amountInCents / 100f
                val percentage = it[i].percentage ?: 0
                val title = SpendingCategoryHelper.getCategoryLabel(requireContext(), category)
                slices.add(SpendingPieChart.Slice(icon, color, amount, percentage, title))
            }
            if (slices.size > 1) {
                slices.sortWith(PercentageComparator())
            }
            // Slices are sorted largest first, then reversed so angles are handed out from the
            // smallest slice upward, then reversed back. With a total of 100 and slices of 60 and
            // 40, the 40 slice gets angleEnd 0 and angleStart 144, the 60 slice gets angleEnd 144
            // and angleStart 360, and the list ends as 60 then 40.
            slices.reverse()
            var endAngle = 0f
            for (slice in slices) {
                // Each slice's sweep is its share of the total times 360, added to the running
                // angle; the running value becomes the next slice's angleEnd.
                val startAngle = slice.amountSpent / total * 360 + endAngle
                slice.angleEnd = endAngle
                slice.angleStart = startAngle
                endAngle = startAngle
            }
            slices.reverse()
        }
        return slices
    }

    /**
     * Maps a page to a cycle: with a window of 4, page 3 is cycle 0 and page 0 is cycle 3. The
     * mapping is its own inverse, which is why reverseCycle uses the same formula.
     */
    private fun reversePosition(position: Int): Int {
        return overviewViewModel.getCycleWindow() - (position + 1)
    }

    private fun reverseCycle(cycle: Int): Int {
        return overviewViewModel.getCycleWindow() - (cycle + 1)
    }

    private val alertsViewModel: SpendAlertsViewModel by sharedViewModel()
    private val spendingViewModel: SpendingViewModel by sharedViewModel()
    private val overviewViewModel: DashboardViewModel by sharedViewModel()

    /**
     * Overwritten in onCreateView with the last page and in onResponse with the page of the cycle
     * that arrived; reloadPages moves the pager to it.
     */
    private var selectedPage: Int = 3

    private fun openStatements() {
        listener?.openFragment(
            StatementFragment.newInstance(statementViewModel.statementMethod),
            "STATEMENT",
            true
        )
    }

    /**
     * Also replaces spendingData. The list from getSpendingList is reversed in place, which lines
     * page indexes up with reversePosition when the list runs from cycle 0 upward, as the
     * placeholders added in onCreateView do.
     */
    private fun buildPieChartData(): ArrayList<ArrayList<SpendingPieChart.Slice>> {
        spendingData = spendingViewModel.getSpendingList()
        spendingData.reverse()
        val pieChartData = ArrayList<ArrayList<SpendingPieChart.Slice>>()
        for (data in spendingData) {
            pieChartData.add(buildPieSlices(data))
        }
        return pieChartData
    }

    private fun initList(view: View) {
        // The list is shown in full inside the page, so it does not scroll itself
        val layoutManager = object : LinearLayoutManager(requireActivity()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Starts with the first page's slices, or none when no page has been built yet; loadPage
        // swaps in the selected page later.
        listAdapter = SpendingAdapter(pieChartData.firstOrNull() ?: ArrayList(), requireContext())
        categoryList = view.findViewById(R.id.spending_category_list)
        categoryList.run {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = listAdapter
        }
    }

    private fun setupStatementCard(view: View) {
        val statementCard: ConstraintLayout = view.findViewById(R.id.statement_layout)
        // The "viewEStatements" switch picks between two cards. The locked card shows the overlay
        // and a warning icon and opens BlockReclassFragment; the normal card opens statements.
        val isStatementBlocked =
            DisabledFunctionality.isFunctionalityDisabled("viewEStatements")
        val lockOverlay: LinearLayout = view.findViewById(R.id.blockedOverlayLayout)
        val clickListener: View.OnClickListener
        if (isStatementBlocked) {
            val imageIcon = view.findViewById<ImageView>(
                R.id.history_go_icon
            )
            lockOverlay.visibility = View.VISIBLE
            imageIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_svg_exclamation_mark_1
                )
            )
            clickListener = View.OnClickListener { onBlockedCardClick(it) }
        } else {
            lockOverlay.visibility = View.GONE
            clickListener = View.OnClickListener { onStatementCardClick(it) }
        }
        statementCard.setOnClickListener(clickListener)
    }

    private fun onBlockedCardClick(view: View) {
        // Both card handlers wait button_delay_ms from resources before opening the next screen.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                listener!!.openFragment(
                    BlockReclassFragment.newInstance(),
                    "FRAGMENT_BLOCK_RECLASS",
                    true
                )
            },
            requireContext().resources.getInteger(R.integer.button_delay_ms).toLong()
        )
    }

    private fun onStatementCardClick(view: View) {
        // Taps made before a response has enabled statements are ignored, with no loader or
        // message.
        if (statementsAvailable) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    trackEvent(getString(R.string.statement_overview_opened), null)
                    openStatements()
                },
                requireContext().resources.getInteger(R.integer.button_delay_ms).toLong()
            )
        }
    }

    private var emptyState = true
    private var statementsEnabled = true

    /**
     * When enabled, the label gets the enabled text in the accent style; otherwise it gets the
     * disabled text in the grey italic style.
     */
    private fun updateAlertsState(enabled: Boolean) {
        val alertsLabelMessage = resourceHelper.getString(
            when {
                enabled -> {
                    R.string.enabled
                }
                else -> R.string.disabled
            }
        )
        binding?.spendAlertsStatus?.text = alertsLabelMessage
        when {
            enabled -> {
                binding?.spendAlertsStatus?.setTextAppearance(R.style.TextViewSubtitleAccent)
            }
            else -> {
                binding?.spendAlertsStatus?.setTextAppearance(R.style.TextViewSubtitleGreyItalic)
            }
        }
    }

    private fun updateCycleLabel(view: View?, cycle: Int) {
        if (view == null) {
            return
        }
        val cycleLabel: TextView = view.findViewById(R.id.textViewToolbarSubtitle)
        // The last page holds the current cycle, which is labelled as open-ended like a cycle with
        // no end date.
        val isCurrentCycle = cycle == pieChartData.size - 1
        // A false existingB2KCycle gives the null-cycle text and stops here; a null value is
        // treated as an existing cycle.
        if (spendingData[cycle].existingB2KCycle != null &&
            !spendingData[cycle].existingB2KCycle!!
        ) {
            cycleLabel.text = getString(R.string.spending_null_cycle)
            return
        }
        val isEndDate = spendingData[cycle].endDate == null
        DateFormatter.let {
            // Missing dates fall back to the default_date_string resource so that parsing always
            // has input.
            val startDateCalendar = DateFormatter.parseToCalendar(spendingData[cycle].startDate ?: getString(R.string.default_date_string))
            val endDateCalendar = DateFormatter.parseToCalendar(spendingData[cycle].endDate ?: getString(R.string.default_date_string))
            cycleLabel.text = DateFormatter.formatDateRange(
                requireContext(),
                startDateCalendar,
                endDateCalendar,
                isEndDate || isCurrentCycle,
                false
            )
            // Formats the same range with the last flag set, for contentDescription.
            cycleLabel.contentDescription = DateFormatter.formatDateRange(
                requireContext(),
                startDateCalendar,
                endDateCalendar,
                isEndDate || isCurrentCycle,
                true
            )
        }
    }

    /**
     * Throws if pageNumber is beyond the pages built so far.
     */
    private fun loadPage(pageNumber: Int) {
        listAdapter.updateData(pieChartData[pageNumber])
    }

    /**
     * Rebuilds every page from the view model, then moves the pager, label and list to
     * selectedPage. The chart is shown and any running fake drag ended only when the cycle of the
     * page in currentCycle is loaded.
     */
    private fun reloadPages() {
        pieChartData = buildPieChartData()
        viewPagerAdapter.updateData(pieChartData)
        binding?.viewPager?.currentItem = selectedPage
        updateCycleLabel(binding?.root, selectedPage)
        loadPage(selectedPage)
        if (spendingViewModel.isCycleSelected(reversePosition(currentCycle))) {
            viewPagerAdapter.showChart(selectedPage)
            if (binding?.viewPager?.isFakeDragging == true) binding?.viewPager?.endFakeDrag()
        }
    }

    /**
     * The alerts screen is told whether "updateAccountDetails" is disabled.
     */
    private fun openSpendAlerts(view: View) {
        listener?.openFragment(
            SpendAlertsFragment.newInstance(DisabledFunctionality.isFunctionalityDisabled("updateAccountDetails")),
            "SPEND_ALERTS",
            true
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = initBinding(SpendingBinding.inflate(layoutInflater, container, false), this) {
            setTitle(getString(R.string.spending_view))
            // Every update to the spending view model rebuilds all pages through reloadPages.
            spendingViewModel.observeUpdates(this@SpendingFragment) { reloadPages() }
            alertsViewModel.observe(
                this@SpendingFragment
            ) {
                it.let {
                    setToggle(it.spendAlertsEnabled ?: false)
                }
            }
            // The reply comes back to onResponse under GET_NOTIFICATION_SETTINGS and reaches
            // setToggle through the observer above.
            alertsViewModel.getSettings() ?: run {
                LoginApiClient.create().getNotificationSettings(this@SpendingFragment)
            }
            selectedPage = overviewViewModel.getCycleWindow() - 1

            // pieChartData is empty on the fragment's first view. In that case one placeholder per
            // cycle in the window is added, the pager and list are built on the empty data, and
            // cycle 0, the last page, is fetched. With data kept from an earlier view, the pages
            // are rebuilt at once.
            if (pieChartData.size == 0) {
                emptyState = true
                currentCycle = selectedPage
                for (i in 0 until overviewViewModel.getCycleWindow()) {
                    spendingViewModel.addSpending(SpendingResponse().apply { cycle = i })
                }
                setupPager(root)
                initList(root)
                SpendingService.createInstance().fetchSpendingCycle(
                    0,
                    this@SpendingFragment,
                    "SPENDING_CYCLE_IDENTIFIER"
                )
            } else {
                emptyState = false
                // setupPager runs first because showLoader and reloadPages both use
                // viewPagerAdapter, which setupPager creates.
                setupPager(root)
                initList(root)
                viewPagerAdapter.showLoader(selectedPage)
                reloadPages()
            }

            categories = ArrayList()
            categories.addAll(SpendingCategoryHelper.SpendingCategory.values())
            categories.remove(SpendingCategoryHelper.SpendingCategory.INCOME)

            ToolbarHelper.findToolbarAndSetTitle(
                root,
                R.id.toolbarTitle,
                getString(R.string.spending_title)
            )
            setupStatementCard(root)
            // In the empty state the selected page starts with the loader. With data present, the
            // loader is shown before reloadPages, which shows the chart again only if the cycle is
            // already selected.
            if (emptyState) viewPagerAdapter.showLoader(selectedPage)
            // A false statementsEnabled from an earlier response hides the statement buttons again
            // when the view is rebuilt.
            if (!statementsEnabled) statementButtonContainer.visibility = View.GONE
            spendAlertsLayout.setOnClickListener { openSpendAlerts(it) }
        }

        return b
    }

    override fun onResume() {
        super.onResume()
        BatchHelper.cycleOpen(true)
        trackEvent(getString(R.string.spending_opened), null)
    }

    override fun <T> onError(call: Call<T>, identifier: String, errorMessage: String?) {
        // Replies can arrive after the fragment is detached; without a context, getString and
        // requireContext below would throw.
        if (context == null) return
        super.onError(call, identifier, errorMessage)
        Logger.log("SPENDING", "$identifier - API call failure: $errorMessage")
        when (identifier) {
            "SPENDING_CYCLE_IDENTIFIER" -> {
                // Shows the failed page and puts it in its error state, with reloadCurrentPage as
                // the action that fetches its cycle again.
                viewPagerAdapter.showChart(currentCycle)
                viewPagerAdapter.hideChart(true, currentCycle, ::reloadCurrentPage)
                trackEvent(getString(R.string.reload_spending_cycle_opened), null)
                // With the "No sessionId" message, the fake drag is left running.
                if (errorMessage != "No sessionId") {
                    if (binding?.viewPager?.isFakeDragging == true) binding?.viewPager?.endFakeDrag()
                }
                spendingViewModel.reset()
            }
        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        if (context == null) return
        super.onResponse(response, identifier)
        when (identifier) {
            "GET_NOTIFICATION_SETTINGS" -> {
                val body = response.body() as NotificationSettingsResponse
                alertsViewModel.setSettings(body.spendAlertSettings)
            }
            "SPENDING_CYCLE_IDENTIFIER" -> {
                val body = response.body() as SpendingResponse
                // A response without a cycle is treated as cycle 0, the current cycle on the last
                // page.
                val cycle = body.cycle ?: 0
                // Set before updateSpending so that a reloadPages run by the update observer moves
                // to this cycle's page; for example, cycle 1 with a window of 4 is page 2.
                selectedPage = reverseCycle(cycle)
                spendingViewModel.updateSpending(cycle, body)
                viewPagerAdapter.setCurrencySign(body.total?.currencySymbol ?: "")
                // Without a statement method, statements open in WEB mode.
                statementViewModel.statementMethod = (body.statementMethod
                    ?: StatementMethod.WEB)
                statementViewModel.paperStatementsReason = body.paperStatementsReason
                // A false or missing statementsModeEnabled hides the statement buttons and leaves
                // statementsAvailable unchanged; true enables taps on the card.
                if (body.statementsModeEnabled != true) {
                    statementsEnabled = false
                    binding?.statementButtonContainer?.visibility = View.GONE
                } else statementsAvailable = true
                // Called with false for the page in currentCycle, where the error path passes true
                // and a retry action.
                viewPagerAdapter.hideChart(false, currentCycle, null)
            }
        }
    }

    companion object {
        /**
         * Compares amountSpent, not percentage, largest first: comparing 40 with 60 returns a
         * positive value, so 60 sorts ahead.
         */
        class PercentageComparator : Comparator<SpendingPieChart.Slice> {
            override fun compare(
                lItem: SpendingPieChart.Slice,
                rItem: SpendingPieChart.Slice
            ): Int {
                return rItem.amountSpent.compareTo(lItem.amountSpent)
            }
        }
    }

    inner class PageChangeListener(
        private val group: RadioGroup,
        private val fragment: SpendingFragment,
        private val view: View
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Checks the radio button of the page being scrolled through as the indicator;
            // positions without a button are ignored.
            val rb = group.getChildAt(position) as RadioButton?
            rb?.isChecked = true
        }

        /**
         * position is a page index. Loaded cycles are shown at once, while others get a loader as
         * their cycle is fetched. The pager stays in a fake drag until reloadPages or onError ends
         * it.
         */
        override fun onPageSelected(position: Int) {
            currentCycle = position
            val cycleOverview = spendingViewModel.isCycleSelected(reversePosition(position))
            when {
                cycleOverview -> {
                    loadPage(position)
                    updateCycleLabel(view, position)
                    viewPagerAdapter.showChart(position)
                    if (binding?.viewPager?.isFakeDragging == true) binding?.viewPager?.endFakeDrag()
                }
                else -> {
                    viewPagerAdapter.showLoader(position)
                    binding?.viewPager?.beginFakeDrag()
                    SpendingService.createInstance().fetchSpendingCycle(
                        reversePosition(position),
                        fragment,
                        "SPENDING_CYCLE_IDENTIFIER"
                    )
                }
            }
        }
    }

    private fun setupPager(view: View) {
        val group: RadioGroup = view.findViewById(R.id.spending_rg)

        // Tops the indicator group up to four buttons: with one button in the layout, three are
        // added, and with four or more, none. The buttons are not clickable, so only swiping
        // changes the page.
        for (i in group.childCount + 1..4) {
            val radioButton = RadioButton(requireContext()).apply {
                setButtonDrawable(R.drawable.sel_viewpager_radio_background)
                setPadding(10, 0, 10, 0)
                isClickable = false
            }
            group.addView(radioButton)
        }
        // The adapter receives the pieChartData list current at this call and the emptyState flag
        // set just before it.
        viewPagerAdapter = SpendingChartPagerAdapter(
            requireContext(),
            pieChartData,
            spendingViewModel.currencySymbol,
            emptyState
        )
        binding?.viewPager?.apply {
            offscreenPageLimit = 3 // Allow 3 pages to be pre-loaded around current screen.
            adapter = viewPagerAdapter
        }
        val widthPixels = DisplayUtils.getMetrics(requireActivity()).widthPixels
        // The pager is the full screen width and 85% as tall: 1080 pixels wide gives 918 pixels
        // high.
        val diameter = (widthPixels * 0.85f).roundToInt()
        val layoutParams = LinearLayout.LayoutParams(
            widthPixels,
            diameter
        )
        binding?.viewPager?.layoutParams = layoutParams

        binding?.viewPager?.addOnPageChangeListener(PageChangeListener(group, this, view))
    }

    /**
     * Fetches the cycle of the page in currentCycle again; this is the retry action given to
     * hideChart in onError.
     */
    private fun reloadCurrentPage() {
        trackEvent(getString(R.string.reload_spending_cycle_activated), null)
        SpendingService.createInstance().fetchSpendingCycle(
            reversePosition(currentCycle),
            this,
            "SPENDING_CYCLE_IDENTIFIER"
        )
    }

    private fun setToggle(enabled: Boolean) {
        updateAlertsState(enabled)
    }

}
