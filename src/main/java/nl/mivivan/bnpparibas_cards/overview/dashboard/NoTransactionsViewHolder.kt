/*
 * Holds the row shown when a spending cycle has no transactions, and sets its fixed message text
 * each time it is bound.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.creation.R

class NoTransactionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  private val noTransactionsText: TextView = itemView.findViewById(R.id.textViewNoTransactions)

  fun bind(context: Context) {
    noTransactionsText.text = context.getString(R.string.dashboard_no_transactions_for_cycle)
  }
}
