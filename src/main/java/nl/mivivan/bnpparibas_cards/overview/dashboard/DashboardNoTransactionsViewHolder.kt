/*
 * Holds the empty-list row and can replace its message with the last-cycle text or hide it.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import nl.mivivan.bnpparibas_cards.creation.R

class DashboardNoTransactionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val noTransactionsText: TextView = itemView.findViewById(R.id.textViewNoTransactions)

    fun showLastCycle(context: Context) {
        noTransactionsText.text = context.getString(R.string.dashboard_last_cycle)
    }

    /**
     * Nothing in this class makes the text visible again, so a later showLastCycle changes the
     * text without showing it.
     */
    fun hide() {
        noTransactionsText.visibility = View.GONE
    }
}
