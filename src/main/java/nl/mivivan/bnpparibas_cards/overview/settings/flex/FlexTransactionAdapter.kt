/*
 * Shows flex transactions in a RecyclerView, sorted oldest to newest by parsed date, with a date
 * header only above the first row of each day. Tapping a row toggles its selection. The adapter
 * keeps its own list of selected transactions so rebound rows show the right checkbox and
 * background, and it reports each change through onSelect.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FlexTransactionItemBinding
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexTransaction
import nl.mivivan.bnpparibas_cards.util.DateFormatter
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.isSameDay
import org.koin.java.KoinJavaComponent

class FlexTransactionAdapter(
    transactions: List<FlexTransaction>,
    private val onSelect: (Boolean, FlexTransaction) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Transactions without a date fall back to a fixed early date
    private val dateGroups = transactions
        .map { (it.date ?: "2000-01-01") to it }
        .map { (date, transaction) -> DateFormatter.parseToCalendar(date) to transaction }
        .sortedWith(DateComparator())

    /**
     * Owned by the adapter and starting empty, so a new adapter shows no row as selected whatever
     * the caller's own selection holds.
     */
    private val selectedTransactions = ArrayList<FlexTransaction>()

    override fun getItemCount(): Int = dateGroups.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val transaction = dateGroups[position]
        // Rows are sorted by date, so comparing with the previous row is enough: if rows 0 and 1
        // share a day, only row 0 shows the header, and row 2 on a later day shows its own.
        val hideDateHeader = position > 0 && dateGroups[position - 1].first.isSameDay(
            transaction.first
        )
        (holder as TransactionViewHolder).bind(transaction.second, hideDateHeader, onSelect)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            FlexTransactionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TransactionViewHolder(binding)
    }

    inner class TransactionViewHolder(private val binding: FlexTransactionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Resolved lazily through Koin on the first color lookup, once per view holder.
         */
        private val colorResolver by KoinJavaComponent.inject<ResourceHelper>(ResourceHelper::class.java)

        fun bind(
            transaction: FlexTransaction,
            hideDateHeader: Boolean,
            onSelect: (Boolean, FlexTransaction) -> Unit
        ) {

            // A var because the click listener captures it and flips it on each tap; it is read
            // from the adapter's list (using FlexTransaction's equals) so a recycled row shows the
            // state of the transaction it now holds.
            var isSelected = transaction in selectedTransactions

            binding.apply {
                transactionDescText.text = transaction.description
                monthlyAmountText.text = transaction.amount?.formattedAmount
                dateHeaderLayout.isVisible = !hideDateHeader
                if (!hideDateHeader) {
                    dateHeaderText.text = transaction.headerDate
                }

                updateSelectionState(isSelected)

                // Each bind replaces the previous listener, so a recycled holder toggles only the
                // transaction it was last bound to.
                container.setOnClickListener {
                    if (isSelected) {
                        selectedTransactions.remove(transaction)
                        isSelected = false
                        updateSelectionState(isSelected)
                    } else {
                        selectedTransactions.add(transaction)
                        isSelected = true
                        updateSelectionState(isSelected)
                    }

                    onSelect.invoke(isSelected, transaction)
                }
            }

        }

        /**
         * Checkbox, background and accessibility text are updated together so they always match.
         */
        private fun FlexTransactionItemBinding.updateSelectionState(selected: Boolean) {
            val backgroundColor =
                colorResolver.getColor(if (selected) R.color.colorPrimaryAlmostTransparant else R.color.colorWhite)
            selectTransactionCheckBox.isChecked = selected
            flexTransactionLayout.setBackgroundColor(backgroundColor)
            updateContentDescription(selected)
        }

        private fun FlexTransactionItemBinding.updateContentDescription(selected: Boolean) {

            val selectedState = if (selected) {
                "Selected"
            } else {
                "Not selected"
            }

            // Reads back the texts set in bind, so this must run after the description and amount
            // are assigned, as bind does through updateSelectionState.
            val description = transactionDescText.text
            val amount = monthlyAmountText.text

            // trimIndent strips the shared indentation, giving three lines such as "Selected",
            // "Coffee," and the amount.
            val contentDescription = """
                    $selectedState
                    $description,
                    $amount
                    """.trimIndent()

            container.contentDescription = contentDescription
        }
    }


    /**
     * Orders by each Calendar's Date, earliest first; sortedWith is stable, so transactions at the
     * same instant keep their input order.
     */
    class DateComparator : Comparator<Pair<Calendar, FlexTransaction>> {
        override fun compare(
            o1: Pair<Calendar, FlexTransaction>,
            o2: Pair<Calendar, FlexTransaction>
        ): Int {
            return compareValues(o1.first.time, o2.first.time)
        }
    }
}
