/*
 * Fills the dashboard's top row from the view model's summary: credit limit, minimum payment, due
 * date, available, pending and balance figures, the pie chart and an animated circle. All views
 * are looked up once when the holder is built. bind stores the context and listener, fills the
 * figures, wires the two click targets to DashboardCallbacks and then passes the summary's loyalty
 * object, if any, to bindLoyalty. bindLoyalty makes one of three loyalty bars visible by loyalty
 * type, and hands the IHG case to DashboardHeaderViewHolder2.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.DashboardViewModel
import nl.mivivan.bnpparibas_cards.overview.models.Amount
import nl.mivivan.bnpparibas_cards.overview.models.Loyalty
import nl.mivivan.bnpparibas_cards.util.AccountCache
import nl.mivivan.bnpparibas_cards.util.DateFormatter
import nl.mivivan.bnpparibas_cards.util.DisabledFunctionality
import kotlin.math.roundToInt

/* Used to display the pieChart and dashboard summary figures */
class DashboardHeaderViewHolder(itemView: View, private val viewModel: DashboardViewModel) : RecyclerView.ViewHolder(itemView) {

  private val creditLimitValue: TextView = itemView.findViewById(R.id.textViewDashboardCreditLimitValue)
  private val minPaymentValue: TextView = itemView.findViewById(R.id.textViewDashboardMinPaymentValue)
  private val nextPaymentDueValue: TextView = itemView.findViewById(R.id.textViewDashboardNextPaymentDueValue)
  private val nextPaymentDueLabel: TextView = itemView.findViewById(R.id.textViewDashboardNextPaymentDue)
  private val availableLabel: TextView = itemView.findViewById(R.id.textViewDashboardHeaderAvailable)
  private val pendingLabel: TextView = itemView.findViewById(R.id.textViewDashboardHeaderPending)
  private val balanceLabel: TextView = itemView.findViewById(R.id.textViewDashboardHeaderBalance)
  private val pieChart: DashboardPieChart = itemView.findViewById(R.id.pieChartDashboardHeader)
  private val circleView: CircleView = itemView.findViewById(R.id.circleViewDashboardHeader)
  private val makePaymentButton: Button = itemView.findViewById(R.id.buttonDashboardMakePayment)

  private val creationLayout: LinearLayout = itemView.findViewById(R.id.myCreationLayout)
  private val marriottPointsText: TextView = itemView.findViewById(R.id.textViewDashboardMarriottPoints)
  private val marriottBar: ViewGroup = itemView.findViewById(R.id.layoutDashboardMarriottBar)
  private val cashbackBar: ViewGroup = itemView.findViewById(R.id.layoutDashboardCreationCashbackBar)
  private val voucherBar: ViewGroup = itemView.findViewById(R.id.layoutDashboardHeaderVoucherBar)
  private val ihgExpandIcon: ImageView = itemView.findViewById(R.id.imageViewDashboardHeaderIhgExpand)
  private val ihgProgressLayout: RelativeLayout = itemView.findViewById(R.id.layoutDashboardHeaderIhgProgress)
  /**
   * Null until bind stores it; the IHG and OTHER branches of bindLoyalty read it, so bindLoyalty
   * must only run after bind has set it, as it does when called from there.
   */
  private var context: Context? = null
  private var listener: DashboardCallbacks? = null

  /* Bind loyalty data */
  private fun bindLoyalty(loyalty: Loyalty) {
    // Only "IHG", "CREATION" and "OTHER" are handled; any other loyaltyType is skipped, so no
    // loyalty section is bound for a new type.
    when (loyalty.loyaltyType) {
      "IHG" -> {
        voucherBar.visibility = View.VISIBLE
        // When showLoyaltyProgressBar is null or false, the progress parts stay in whatever
        // visibility the layout or an earlier bind left them.
        if (loyalty.showLoyaltyProgressBar == true) {
          voucherBar.visibility = View.VISIBLE
          ihgExpandIcon.visibility = View.VISIBLE
          ihgProgressLayout.visibility = View.VISIBLE
        }

        // A missing spend counts as 0 and a missing target as 1, e.g. spend 250 of 1000 gives
        // 25.0, passed on as progress 25 after toInt truncates.
        val percentValue = ((loyalty.anniversaryPurchaseSpend
          ?: 0f) / (loyalty.anniversarySpendNeeded
          ?: 1f)) * 100
        val dashboardHeaderViewHolder2 = context?.let {
          DashboardHeaderViewHolder2(
            it,
            voucherBar,
            loyalty.showLoyaltyProgressBar == true
          )
        }
        // let yields null when context is unset, so the !! here throws unless bind has already
        // stored the context.
        dashboardHeaderViewHolder2!!.bind(loyalty)
        dashboardHeaderViewHolder2.setPointsProgress(percentValue.toInt())
      }
      "CREATION" -> {
        cashbackBar.visibility = View.VISIBLE
        val monthPoints = cashbackBar.findViewById<TextView>(R.id.textViewDashboardCreationCashbackMonthlyPoints)
        // Pounds are turned into whole pence and rounded, e.g. 0.29 becomes 29 cents.
        monthPoints.text = Amount().apply {
          currencySymbol = itemView.context.getString(R.string.pound_symbol)
          amountInCents = ((loyalty.balanceMonth ?: 0.0) * 100).roundToInt()
        }.toString()

        val totalPoints = cashbackBar.findViewById<TextView>(R.id.textViewDashboardCreationCashbackTotalPoints)
        totalPoints.text = Amount().apply {
          currencySymbol = itemView.context.getString(R.string.pound_symbol)
          amountInCents = ((loyalty.balance ?: 0.0) * 100).roundToInt()
        }.toString()
      }
      "OTHER" -> {
        marriottBar.visibility = View.VISIBLE
        // The shown points are the balance truncated to a whole number, or 0 when it is null, e.g.
        // 1234.9 shows as 1234; the accessibility text below is formatted from the unconverted
        // balance instead.
        marriottPointsText.text = String.format(context!!.getString(R.string.dashboard_header_points), loyalty.balance?.toInt() ?: 0)
        // Populate an accessible description
        marriottPointsText.contentDescription =
          String.format(context!!.getString(R.string.dashboard_header_points_accessibility),
            loyalty.balance)
      }
      else -> Unit
    }
  }

  fun bind(context: Context, dashboardHeaderInteractionListener: DashboardCallbacks) {
    this.context = context
    listener = dashboardHeaderInteractionListener
    // The summary is fetched once for the figures; the loyalty check further down calls getSummary
    // again.
    val summary = viewModel.getSummary()
    creditLimitValue.text = summary.creditLimit.toString()
    minPaymentValue.text = summary.minimumPayment.toString()

    // With no due date both the label and its value are hidden; otherwise the label reads "last"
    // when the date is before today and "next" when it is today or later.
    summary.paymentDueDate?.let { paymentDueDate ->
      nextPaymentDueLabel.text = if (DateFormatter.isBeforeToday(paymentDueDate)) {
        context.getString(R.string.dashboard_header_last_payment_due)
      } else {
        context.getString(R.string.dashboard_header_next_payment_due)
      }

      nextPaymentDueValue.text = DateFormatter.formatDisplayDate(paymentDueDate ?: context.getString(R.string.default_date_string), context, true)
      nextPaymentDueValue.visibility = View.VISIBLE
      nextPaymentDueLabel.visibility = View.VISIBLE
    } ?: run {
      nextPaymentDueValue.visibility = View.GONE
      nextPaymentDueLabel.visibility = View.GONE
    }

    // Both due-date views are set back to the medium text colour on every bind, whatever colour
    // they had before.
    val defaultColor = ContextCompat.getColor(context, R.color.colorTextMedium)
    nextPaymentDueValue.setTextColor(defaultColor)
    nextPaymentDueLabel.setTextColor(defaultColor)
    availableLabel.text = summary.availableCredit.toString()
    pendingLabel.text = summary.pendingCredit.toString()
    // A credit balance gets "CR" appended directly after the formatted amount, with no space; a
    // debit balance is shown unchanged.
    val balanceSuffix = if (summary.isCreditBalance) "CR" else ""
    val balanceString = String.format("%s%s", summary.balance, balanceSuffix)
    balanceLabel.text = balanceString
    pieChart.setDashboardSummaryValues(summary)
    // The circle is mirrored horizontally before its animation starts, and the animation length
    // comes from an integer resource in milliseconds.
    circleView.scaleX = -1f
    CircleAnimation(circleView).apply {
      duration = context.resources.getInteger(R.integer.dashboard_pie_chart_circle_animation_length_ms).toLong()
      circleView.startAnimation(this)
    }

    // The click listener below is attached whether or not the button was disabled here.
    if (DisabledFunctionality.isFunctionalityDisabled("makePayment")) {
      DisabledFunctionality.disableButton(context, makePaymentButton)
    }

    makePaymentButton.setOnClickListener {
      dashboardHeaderInteractionListener.onMakePayment()
    }

    creationLayout.setOnClickListener {
      dashboardHeaderInteractionListener.onOpenCreation()
    }

    // Determine if there are any loyalty sections that need binding
    val loyalty: Loyalty? = viewModel.getSummary()?.loyalty
    // A loyalty object hides the creation layout and shows a loyalty bar instead; without one, the
    // creation layout is shown only when AccountCache reports a Creation account.
    if (loyalty != null) {
      // Wallet holder should be gone and first loyalty section item shown (all loyalty bound further down)
      creationLayout.visibility = View.GONE
      bindLoyalty(loyalty)
    } else {
      // Wallet holder should be show only if the user has a Creation account (not loyalty object available)
      if (AccountCache.hasCreationAccount()) {
        creationLayout.visibility = View.VISIBLE
      } else {
        creationLayout.visibility = View.GONE
      }
    }
  }
}
