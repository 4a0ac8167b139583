package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.DashboardViewModel
import nl.mivivan.bnpparibas_cards.overview.TransactionsData
import nl.mivivan.bnpparibas_cards.util.DateFormatter
import nl.mivivan.bnpparibas_cards.util.ImageVisibilityHandler

class TransactionsAdapter(
  private val dataSource: DashboardViewModel,
  private val context: Context,
  private val listener: DashboardCallbacks,
  private val loaderListener: ImageVisibilityHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderDecoration.StickyHeaderCallbacks {

  var isLoading = false
    private set
  var isSummaryVisible = true
    private set
  var loaderHolder: DashboardLoaderViewHolder? = null
    private set
  /**
   * Counts null-cycle rows created; once one exists, further null-cycle and last-item rows are
   * hidden and the loader image is not shown.
   */
  private var nullCycleCount: Int = 0

  fun resetNullCycleCount() {
    nullCycleCount = 0
  }

  fun refreshLoader(isLoading: Boolean, onAnimationComplete: (() -> Unit)?) {
    // The summary is treated as hidden while loading.
    isSummaryVisible = !isLoading
    loaderHolder?.setLoading(isLoading, onAnimationComplete)
  }

  fun setLoaderVisible(isVisible: Boolean) {
    loaderHolder?.setImageVisible(isVisible)
  }

  /**
   * Adapter position is one ahead of transactionItems because row 0 is the dashboard header.
   */
  override fun isHeaderPosition(itemPosition: Int): Boolean {

    if (itemPosition - 1 < 0) {
      return false
    }

    val itemCatchup: TransactionListItem = dataSource.getTransactionItems()[itemPosition - 1]
    return itemCatchup.isHeader
  }

  override fun bindHeaderView(header: View, headerPosition: Int) {

    // -1 comes from getHeaderPositionForItem when no header lies above the item.
    if (headerPosition < 0) {
      return
    }

    // Shifted by one row to a transactionItems index, as isHeaderPosition does.
    val item: TransactionListItem = dataSource.getTransactionItems()[headerPosition - 1]
    val data: TransactionsData = dataSource.getCycles()[item.cycleIndex]

    val spendingCycleText = header.findViewById<TextView>(R.id.textViewDashboardStickyHeaderSpendingCycle)
    // A cycle without an end date is the current one
    val isCurrentCycle = data.endDate == null
    // Throws if the cycle has no start date.
    spendingCycleText.text = DateFormatter.formatDateRangeStrings(context, data.startDate!!,
      data.endDate ?: context.getString(R.string.default_date_string), isCurrentCycle, false)
    spendingCycleText.contentDescription = DateFormatter.formatDateRangeStrings(context, data.startDate!!,
      data.endDate ?: context.getString(R.string.default_date_string), isCurrentCycle, true)
    header.findViewById<TextView>(R.id.textViewDashboardStickyHeaderTotalAmount).text = data.total.toAbsoluteString()
  }

  override fun getHeaderLayoutId(headerPosition: Int): Int {
    return R.layout.layout_dashboard_transaction_item_sticky_header
  }

  override fun getHeaderPositionForItem(itemPosition: Int): Int {
    var currentItemPosition: Int = itemPosition

    // Walks back to the nearest header; returns -1 if none is found.
    while (currentItemPosition >= 0 && !this.isHeaderPosition(currentItemPosition)) {
      currentItemPosition -= 1
    }
    return currentItemPosition
  }

  override fun getItemCount(): Int {
    // The header at 0 and the loader at itemCount - 1 surround the items, e.g. 5 items give 7
    // rows.
    return dataSource.getTransactionItems().size + 1 + 1 // +1 for the header and loader views
  }

  override fun getItemViewType(position: Int): Int {
    // items[position - 1] maps adapter rows back to list items, skipping the dashboard header.
    val items = (dataSource?.getTransactionItems()!!)
    var returnVal = DashboardRowType.TRANSACTION.code

    when (position) {
      0 -> {

        returnVal = DashboardRowType.HEADER.code

      }

      // Last row.  Used to show loader view
      itemCount - 1 -> {

        // We have received the end view, but it is not shown.  So let's make it visible now.
        if (!loaderListener.isLoaderShown()) {

          loaderHolder?.let {

            // If it is not loading, make it visible
            if (!it.isLoading) {
              loaderListener.setLoaderImageVisible(it.loaderImage, true)
            }
          }
        }

        returnVal = DashboardRowType.LOADER.code
      }

      else -> {
        // Checks run in order, so a null-cycle flag wins over header, last item and missing type.
        when {
          items[position - 1].transaction.nullCycle -> returnVal = DashboardRowType.NULL_CYCLE.code
          items[position - 1].isHeader -> returnVal = DashboardRowType.TRANSACTION_HEADER.code
          items[position - 1].transaction.lastTransaction -> returnVal = DashboardRowType.LAST_ITEM.code
          items[position - 1].transaction.type == null -> {
            // Add view holder to show "There were no transactions"
            returnVal = DashboardRowType.EMPTY_TRANSACTION.code
          }
        }
      }
    }

    return returnVal
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // isLoading is true only during this bind.
    isLoading = true

    if (holder is DashboardHeaderViewHolder) {
      holder.bind(context, listener)
    }

    if (holder is DashboardTransactionViewHolder) {
      holder.bind(dataSource, position - 1, context)
    }

    if (holder is DashboardStickyHeaderViewHolder) {
      holder.bind(dataSource, position - 1, context)
    }

    if (holder is NoTransactionsViewHolder) {
      holder.bind(context)
    }

    if (holder is DashboardNullCycleViewHolder) {
      holder.showNullCycle(context)
    }

    if (holder is DashboardNoTransactionsViewHolder) {
      holder.showLastCycle(context)
    }

    isLoading = false
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    isLoading = true
    var holder: RecyclerView.ViewHolder

    // If a header view is required, return a header view holder
    when (viewType) {
      DashboardRowType.HEADER.code -> {
        val headerView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_dashboard_header_item, parent, false)
        // The header holder reads its summary from the shared view model.
        holder = DashboardHeaderViewHolder(headerView, dataSource)
      }
      // If a transaction view is required, return a transaction view holder
      DashboardRowType.TRANSACTION.code -> {
        val transView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_dashboard_transaction_item, parent, false)
        holder = DashboardTransactionViewHolder(transView)
      }
      // If a transactionheader view is required, return a transaction header view holder
      DashboardRowType.TRANSACTION_HEADER.code -> {
        val transView = LayoutInflater.from(parent.context)
          .inflate(R.layout.layout_dashboard_transaction_item_sticky_header, parent, false)
        holder = DashboardStickyHeaderViewHolder(transView)
      }
      DashboardRowType.LOADER.code -> {
        val transView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_dashboard_transaction_loader, parent, false)
        // Only the most recently created loader holder is kept.
        loaderHolder = DashboardLoaderViewHolder(transView)

        // Disable the loading circle img if this request was due to a null cycle request
        loaderListener.setLoaderImageVisible(loaderHolder!!.loaderImage, nullCycleCount == 0)
        holder = loaderHolder!!
      }
      // If a cycle has no transactions, show the empty view
      DashboardRowType.EMPTY_TRANSACTION.code -> {
        val transView = LayoutInflater.from(parent.context)
          .inflate(R.layout.layout_dashboard_transaction_item_empty, parent, false)
        holder = NoTransactionsViewHolder(transView)
      }
      // If we have a null cycle, handle it
      DashboardRowType.NULL_CYCLE.code -> {
        val transView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_dashboard_transaction_item_empty, parent, false)
        val viewHolder = DashboardNullCycleViewHolder(transView)
        holder = viewHolder

        // Only the first null-cycle row stays visible; later ones are hidden.
        if (nullCycleCount >= 1) {
          viewHolder.hide()
        } else {
          nullCycleCount++
        }
      }
      // If we are at the last cycle (empty or not), return it
      DashboardRowType.LAST_ITEM.code -> {
        val transView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_dashboard_transaction_item_empty, parent, false)
        val viewHolder = DashboardNoTransactionsViewHolder(transView)
        holder = viewHolder

        if (nullCycleCount >= 1) {
          viewHolder.hide()
        }
      }
      else -> {
        // Throw an exception - there should be no other view holders.
        throw  Exception("Invalid ViewHolder type")
      }
    }

    isLoading = false
    return holder
  }
}
