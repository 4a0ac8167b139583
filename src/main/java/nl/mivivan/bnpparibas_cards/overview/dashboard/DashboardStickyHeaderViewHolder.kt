/*
 * Binds the sticky header shown above a spending cycle, giving its date range and cycle total,
 * which it finds through the view model's item list and cycle list.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.DashboardViewModel
import nl.mivivan.bnpparibas_cards.util.DateFormatter

class DashboardStickyHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val spendingCycleText: TextView = itemView.findViewById(R.id.textViewDashboardStickyHeaderSpendingCycle)
    private val totalAmountText: TextView = itemView.findViewById(R.id.textViewDashboardStickyHeaderTotalAmount)

    /**
     * The item at position must be a TransactionListItem, whose cycleIndex selects the cycle, and
     * any other item type makes the cast throw. startDate must be non-null. An open cycle with no
     * end date passes the default date string and showEndDate true. The last argument picks the
     * visible text (false) or the accessibility description (true).
     */
    fun bind(dataSource: DashboardViewModel, position: Int, context: Context) {
        val item = dataSource.getTransactionItems()[position] as TransactionListItem
        val data = dataSource.getCycles()[item.cycleIndex]
        val showEndDate = data.endDate == null
        spendingCycleText.text = DateFormatter.formatDateRangeStrings(context, data.startDate!!, data.endDate
                ?: context.getString(R.string.default_date_string), showEndDate, false)
        spendingCycleText.contentDescription = DateFormatter.formatDateRangeStrings(context, data.startDate!!, data.endDate
                ?: context.getString(R.string.default_date_string), showEndDate, true)
        totalAmountText.text = data.total.toAbsoluteString()
    }
}
