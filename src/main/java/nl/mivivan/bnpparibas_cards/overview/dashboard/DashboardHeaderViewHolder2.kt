/*
 * Binds the loyalty banner in the dashboard header: monthly and total points, the club number, the
 * anniversary spend target and how much of it remains, plus a progress bar that is set separately
 * through setPointsProgress. The constructor looks up every view from the given layout, starts
 * ihgProgressLayout collapsed and wires two clicks: the whole layout toggles that section (only
 * when toggleEnabled is true), and the visit-rewards-club area opens a URL taken from string
 * resources. bind and setPointsProgress can be called in any order and repeatedly, because each
 * one only overwrites view state.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import kotlin.math.roundToInt

import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.models.Loyalty
import nl.mivivan.bnpparibas_cards.util.AmountFormatter

class DashboardHeaderViewHolder2(private val context: Context, layout: ViewGroup, toggleEnabled: Boolean) {
    private val totalSpendText: TextView
    private val totalSpendExplanationText: TextView
    private val ihgProgressLayout: ViewGroup
    private val monthPointsText: TextView
    private val totalPointsText: TextView
    private val progressBar: ProgressBar
    private val clubNumberText: TextView
    private val visitRewardsClubLayout: ViewGroup
    private val expandImage: ImageView
    /**
     * Flips the progress section between GONE and VISIBLE, and any other state, such as INVISIBLE,
     * also becomes VISIBLE. The next two lines read the new visibility, so the flip must come
     * first. When the section is shown, the arrow keeps scaleY 1 and its description offers
     * hiding. When it is hidden, the arrow is mirrored vertically with -1 and its description
     * offers showing.
     */
    private fun toggleBanner(holder: DashboardHeaderViewHolder2, view: View?) {
        holder.ihgProgressLayout.visibility = if (holder.ihgProgressLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        holder.expandImage.scaleY = if (holder.ihgProgressLayout.visibility == View.VISIBLE) 1f else -1f
        holder.expandImage.contentDescription = if (holder.ihgProgressLayout.visibility == View.VISIBLE) holder.context.getString(R.string.dashboard_header_ihg_hide_banner) else holder.context.getString(R.string.dashboard_header_ihg_show_banner)
    }

    /**
     * Opens the resource URL with an ACTION_VIEW intent so the system picks the handler, starting
     * it through the context given to the constructor.
     */
    private fun openIhgBannerUrl(holder: DashboardHeaderViewHolder2, view: View?) {
        val url = holder.context.getString(R.string.ihg_banner_url)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        holder.context.startActivity(intent)
    }

    /**
     * Writes the same number to the bar and into its spoken description, so screen readers
     * announce the progress.
     */
    fun setPointsProgress(pointsProgress: Int) {
        progressBar.progress = pointsProgress
        progressBar.contentDescription = String.format(context.getString(R.string.dashboard_header_ihg_progress_bar_description), pointsProgress.toString())
    }

    /**
     * Null point balances fall back to 0, and a null spend target falls back to 10000. The
     * remaining spend is the rounded target minus the rounded purchase spend, and nothing clamps
     * it. A target of 10000 with purchase spend 2500.6 gives 10000 - 2501 = 7499, while spend of
     * 12000 gives -2000. Both amounts go through formatWholePounds before display.
     */
    fun bind(loyalty: Loyalty) {
        val monthPoints = loyalty.balanceMonth?.toInt() ?: 0
        val totalPoints = loyalty.balance?.toInt() ?: 0
        val totalSpendTarget: Int = loyalty.anniversarySpendNeeded?.roundToInt() ?: 10000
        val annualSpend = AmountFormatter.formatWholePounds(totalSpendTarget)
        val remainingAnnualSpend = AmountFormatter.formatWholePounds(
                totalSpendTarget - (loyalty.anniversaryPurchaseSpend?.roundToInt() ?: 0)
        )
        monthPointsText.text = String.format(context.getString(R.string.dashboard_header_points), monthPoints.toString())
        monthPointsText.contentDescription = String.format(context.getString(R.string.dashboard_header_points_accessibility), monthPoints.toString())
        totalPointsText.text = String.format(context.getString(R.string.dashboard_header_points), totalPoints.toString())
        totalPointsText.contentDescription = String.format(context.getString(R.string.dashboard_header_points_accessibility), totalPoints.toString())
        totalSpendText.text = annualSpend
        totalSpendText.contentDescription = annualSpend
        clubNumberText.text = String.format(context.getString(R.string.dashboard_header_ihg_club_number), loyalty.loyaltyNumber)
        clubNumberText.contentDescription = String.format(context.getString(R.string.dashboard_header_ihg_club_number), loyalty.loyaltyNumber)
        totalSpendExplanationText.text = String.format(context.getString(R.string.dashboard_header_ihg_spend), remainingAnnualSpend)
        totalSpendExplanationText.contentDescription = String.format(context.getString(R.string.dashboard_header_ihg_spend), remainingAnnualSpend)
    }

    init {
        ihgProgressLayout = layout.findViewById(R.id.layoutDashboardHeaderIhgProgress)
        monthPointsText = layout.findViewById(R.id.textViewDashboardHeaderIhgMonthPoints)
        totalPointsText = layout.findViewById(R.id.textViewDashboardHeaderIhgTotalPoints)
        totalSpendText = layout.findViewById(R.id.totalSpendTextView)
        totalSpendExplanationText = layout.findViewById(R.id.totalSpendExplanationTextView)
        progressBar = layout.findViewById(R.id.progressBarDashboardHeaderIhgPoints)
        clubNumberText = layout.findViewById(R.id.textViewDashboardHeaderIhgClubNumber)
        visitRewardsClubLayout = layout.findViewById(R.id.layoutDashboardHeaderIhgVisitRewardsClub)
        expandImage = layout.findViewById(R.id.imageViewDashboardHeaderIhgExpand)
        // Starts collapsed, and with toggleEnabled false nothing in this class shows the section
        // again.
        ihgProgressLayout.visibility = View.GONE
        if (toggleEnabled) {
            layout.setOnClickListener { view -> toggleBanner(this, view) }
        }
        visitRewardsClubLayout.setOnClickListener { view -> openIhgBannerUrl(this, view) }
    }
}
