/*
 * Fills the expandable details block of a transaction row from a TransactionDetail. The row's view
 * holder calls bind and setVisible on each bind and decides when the block is shown.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.models.TransactionDetail

class TransactionDetailsBinder(itemView: View) {
    private val dateOnAccountText: TextView
    private val referenceNumberText: TextView
    private val foreignAmountText: TextView
    private val exchangeRateText: TextView
    private val detailsLayout: ViewGroup = itemView.findViewById(R.id.layoutDetails)
    private val foreignAmountContainer: LinearLayout
    private val exchangeRateContainer: LinearLayout

    fun bind(detail: TransactionDetail?) {
        if (detail == null) {
            return
        }
        dateOnAccountText.text = detail.date
        referenceNumberText.text = detail.referenceNumber
        // A missing foreign amount or exchange rate is written as "-", which the checks below
        // treat as absent. A real value whose text is exactly "-" hides its row the same way.
        foreignAmountText.text = detail.foreignAmount?.toForeignString() ?: "-"

        exchangeRateText.text = detail.exchangeRate ?: "-"
        // gone removes the space from the layout
        foreignAmountContainer.visibility = if (foreignAmountText.text == "-") View.GONE else View.VISIBLE
        // For example, a null exchange rate with a foreign amount present collapses only the
        // exchange-rate row.
        exchangeRateContainer.visibility = if (exchangeRateText.text == "-") View.GONE else View.VISIBLE
    }

    /**
     * Toggles only the outer layout, so the visibility that bind set on the inner rows is kept.
     */
    fun setVisible(visible: Boolean) {
        detailsLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    init {
        dateOnAccountText = itemView.findViewById(R.id.textViewDateOnAccount)
        referenceNumberText = itemView.findViewById(R.id.textViewReferenceNumber)
        foreignAmountText = itemView.findViewById(R.id.textViewForeignAmount)
        exchangeRateText = itemView.findViewById(R.id.textViewExchangeRate)
        foreignAmountContainer = itemView.findViewById(R.id.foreignAmountContainer)
        exchangeRateContainer = itemView.findViewById(R.id.exchangeRateContainer)
    }
}
