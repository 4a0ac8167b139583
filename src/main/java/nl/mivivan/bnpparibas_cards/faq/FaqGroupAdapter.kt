/*
 * Lists FAQ group names as single-text rows and passes a tapped name to the callback given at
 * construction.
 */
package nl.mivivan.bnpparibas_cards.faq

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import nl.mivivan.bnpparibas_cards.databinding.FaqGroupItemBinding

class FaqGroupAdapter(private var groups: ArrayList<String>, private val openFaqQuestionFragment: (String) -> Unit) : RecyclerView.Adapter<FaqGroupAdapter.FaqGroupViewHolder>() {

    /**
     * The click listener captures this position's group at bind time, so a recycled holder reports
     * its current row's name, not an earlier one.
     */
    override fun onBindViewHolder(holder: FaqGroupViewHolder, position: Int) {
        val group = groups[position]
        holder.textView.text = group
        holder.itemView.setOnClickListener {
            openFaqQuestionFragment(group)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqGroupViewHolder {
        val binding = FaqGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FaqGroupViewHolder(binding)
    }

    /**
     * The row count follows the list passed in; the adapter never changes that list itself.
     */
    override fun getItemCount() = groups.size

    inner class FaqGroupViewHolder(itemBinding: FaqGroupItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val textView: TextView = itemBinding.faqGroupText
    }
}
