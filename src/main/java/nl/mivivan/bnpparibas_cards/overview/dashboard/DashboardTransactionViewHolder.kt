/*
 * Binds one transaction row in the dashboard list: description, amount, a tinted category icon,
 * credit and pending markers, date, cashback, and an expandable details block drawn by
 * TransactionDetailsBinder. The expanded or collapsed state lives on the TransactionListItem, not
 * on the holder, so it survives rebinding. bind reads that state, and the click listener set in
 * bind flips it and reapplies the layout without a full rebind. Both paths show details only for
 * expanded, non-pending rows that have a detail.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.content.Context
import android.graphics.LightingColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.DashboardViewModel
import nl.mivivan.bnpparibas_cards.overview.models.Transaction
import nl.mivivan.bnpparibas_cards.util.DateFormatter
import nl.mivivan.bnpparibas_cards.util.SpendingCategoryHelper

class DashboardTransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val detailsLayout: ViewGroup = itemView.findViewById(R.id.layoutDashboardItemDetailsPrimary)
    private val amountText: TextView = itemView.findViewById(R.id.textViewDashboardItemAmount)
    private val descriptionText: TextView = itemView.findViewById(R.id.textViewDashboardItemDescription)
    private val categoryImage: ImageView = itemView.findViewById(R.id.imageViewDashboardItemCategory)
    private val pendingText: TextView = itemView.findViewById(R.id.textViewDashboardItemPending)
    private val creditText: TextView = itemView.findViewById(R.id.textViewDashboardItemCr)
    private val dateText: TextView = itemView.findViewById(R.id.textViewDashboardItemDate)
    private val dateLayout: ViewGroup = itemView.findViewById(R.id.layoutDashboardItemDate)
    private val cashbackText: TextView = itemView.findViewById(R.id.textViewDashboardItemCashback)
    private val cashbackImage: ImageView = itemView.findViewById(R.id.imageViewDashboardItemCashback)
    private val details = TransactionDetailsBinder(itemView)

    /**
     * The item and transaction are the ones captured by the latest bind of this holder.
     */
    private fun toggleSingleLine(
            transactionListItem: TransactionListItem, holder: DashboardTransactionViewHolder, transaction: Transaction, view: View?) {
        transactionListItem.singleLine = !transactionListItem.singleLine
        holder.applySingleLine(transactionListItem.singleLine)
        // Details show only when expanded, the transaction is not pending and it has a detail;
        // bind applies the same rule.
        holder.details.setVisible(!transactionListItem.singleLine && !transaction.pending && transaction.transactionDetail != null)
    }

    /**
     * Collapsing relies on isSingleLine alone, while expanding also allows one to two lines.
     */
    private fun applySingleLine(singleLine: Boolean) {
        descriptionText.isSingleLine = singleLine
        if (!singleLine) {
            descriptionText.minLines = 1
            descriptionText.maxLines = 2
        }
    }

    fun bind(dataSource: DashboardViewModel, position: Int, context: Context) {
        val item = dataSource.getTransactionItems()[position] as TransactionListItem
        val transaction = item.transaction
        // A transaction without a type is skipped entirely, leaving every view as it was last set.
        if (transaction.type == null) {
            return
        }
        descriptionText.text = transaction.description
        amountText.text = transaction.amount.toString()
        // Received payments use the primary colour and everything else is black, and the same flag
        // shows the credit marker below.
        amountText.setTextColor(ContextCompat.getColor(context, if (transaction.paymentReceived) R.color.colorPrimary else R.color.colorBlack))
        // A null summary is passed to the category lookup as an empty string.
        val category = SpendingCategoryHelper.fromValue(transaction.summary ?: "")
        val categoryResource = SpendingCategoryHelper.getIconResId(category)
        val categoryIcon = context.getDrawable(categoryResource)
        val categoryColour = SpendingCategoryHelper.getCategoryColor(context, category)
        // 0xFFFFFFFF is a Long, and converting the difference back to Int keeps the bitwise
        // complement of the colour as the multiplier, with the colour itself as the addend. With
        // colour 0xFF336699 the multiplier is 0x00CC9966. A white pixel gives 0xCC + 0x33 = 0xFF
        // per channel and stays white, while a black pixel becomes the colour, so the dark parts
        // of the icon take the category colour.
        categoryIcon?.setColorFilter(LightingColorFilter((0xFFFFFFFF - categoryColour).toInt(), categoryColour))
        categoryImage.background = categoryIcon
        categoryImage.contentDescription = SpendingCategoryHelper.getCategoryLabel(context, category)
        creditText.visibility = if (transaction.paymentReceived) View.VISIBLE else View.GONE
        pendingText.visibility = if (transaction.pending) View.VISIBLE else View.GONE
        // Pending rows get the background colour instead of white.
        detailsLayout.setBackgroundColor(ContextCompat.getColor(context, if (transaction.pending) R.color.colorBackground else R.color.colorWhite))
        // The date group appears only when the view model's containsTransaction reports true for
        // this transaction, and the date itself must be non-null either way.
        dateLayout.visibility = if (dataSource.containsTransaction(transaction)) View.VISIBLE else View.GONE
        dateText.text = DateFormatter.formatDisplayDate(transaction.date!!, context, true)
        // A null detail leaves the previous row's values in place; bind returns early, so the
        // details block stays hidden then.
        details.bind(transaction.transactionDetail)
        details.setVisible(!item.singleLine && !transaction.pending && transaction.transactionDetail != null)
        // The cashback text and icon show or hide together.
        if (transaction.cashback == null) {
            cashbackText.visibility = View.GONE
            cashbackImage.visibility = View.GONE
        } else {
            cashbackText.text = transaction.cashback?.toString()
            cashbackText.visibility = View.VISIBLE
            cashbackImage.visibility = View.VISIBLE
        }
        applySingleLine(item.singleLine)
        val holder = this
        // Replaced on every bind so the listener acts on this position's current item and
        // transaction.
        itemView.setOnClickListener { view -> toggleSingleLine(item, holder, transaction, view) }
    }
}
