/*
 * Shows one row per pie chart slice in a RecyclerView. Each row gets the slice's category, its
 * formatted amount, its percentage and its icon tinted with the slice's own color filter, so rows
 * match the chart. The list is replaced as a whole through updateData, which rebinds every row.
 */
package nl.mivivan.bnpparibas_cards.overview.spending

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.util.AmountFormatter

class SpendingAdapter(
    private var items: ArrayList<SpendingPieChart.Slice>,
    private val context: Context
) : RecyclerView.Adapter<SpendingAdapter.SpendingViewHolder>() {

    private val currencySymbol = context.getString(R.string.spending_piechart_currency_symbol)

    /**
     * Caches the row's views, looked up once per inflated layout, so binding does not search the
     * view tree again.
     */
    class SpendingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val categoryText: TextView = view.findViewById<TextView>(R.id.tv_spent_category)
        val amountText: TextView = view.findViewById<TextView>(R.id.tv_spent_amount)
        val percentageText: TextView = view.findViewById<TextView>(R.id.tv_spent_percentage)
        val iconView: ImageView = view.findViewById<ImageView>(R.id.iv_statement_icon)
    }

    override fun onBindViewHolder(holder: SpendingViewHolder, i: Int) {

        val amount = AmountFormatter.formatFloatCents(items[i].amountSpent)
        // Pads to at least two characters: 5 gives " 5%" and 42 gives "42%".
        val percentage = String.format("%2d%%", items[i].percent)

        holder.categoryText.text = items[i].category
        holder.amountText.text = amount
        holder.percentageText.text = percentage
        holder.iconView.setImageBitmap(items[i].icon)
        holder.iconView.colorFilter = items[i].colorFilter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpendingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_spending_recyclerview_item, parent, false
        )
        return SpendingViewHolder(view)
    }

    /**
     * Keeps the new list reference without copying it, and rebinds every row because no item-level
     * change is reported.
     */
    fun updateData(newData: ArrayList<SpendingPieChart.Slice>) {
        items = newData
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
