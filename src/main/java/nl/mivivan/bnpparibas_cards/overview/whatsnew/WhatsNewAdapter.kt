/*
 * Shows a list of expandable entries in a RecyclerView; each row has a title that is never hidden
 * here and a content block with an optional image that appears only while the entry is expanded.
 * Binding fills the texts and image and attaches a click listener. A click flips the item's
 * isExpanded flag and redraws that row's views directly. Because the flag lives on the item, a row
 * that is recycled and rebound later shows the same state.
 */
package nl.mivivan.bnpparibas_cards.overview.whatsnew

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.creation.R

class WhatsNewAdapter(private val context: Context, dataSource: ArrayList<WhatsNewItem>) :
    RecyclerView.Adapter<WhatsNewAdapter.ViewHolder>() {
    /**
     * Keeps the caller's list object itself; getItemCount and binding both read it by position.
     */
    private val items: ArrayList<WhatsNewItem> = dataSource

    /**
     * Looks up the child views once per inflated row so that binding does not search the tree each
     * time; each id must exist in layout_whats_new_item, or the non-null property fails when the
     * holder is built.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.whatsNewImageView)
        val content: ConstraintLayout = view.findViewById(R.id.whatsNewContent)
        val title: TextView = view.findViewById(R.id.whatsNewTitleText)
        val contentText: TextView = view.findViewById(R.id.whatsNewContentText)
        val expandIcon: ImageView = view.findViewById(R.id.imageViewWhatsNewItemIcon)
    }

    /**
     * Updates the views in place instead of asking the adapter to rebind, so the row changes at
     * once without a rebind.
     */
    private fun onItemClick(item: WhatsNewItem, holder: ViewHolder) {
        item.isExpanded = !item.isExpanded
        updateExpandState(this, holder, item)
    }

    /**
     * For example, an expanded item with a null imageId gets the opened icon, visible content and
     * a hidden image, while a collapsed item hides both content and image whatever its imageId.
     */
    private fun updateExpandState(adapter: WhatsNewAdapter, holder: ViewHolder, item: WhatsNewItem) {
        if (item.isExpanded) {
            holder.expandIcon.setImageDrawable(adapter.context.getDrawable(R.drawable.ic_faq_question_opened))
            holder.content.visibility = View.VISIBLE

            if (item.imageId == null) {
                holder.image.visibility = View.GONE
            } else {
                holder.image.visibility = View.VISIBLE
            }
        } else {
            holder.expandIcon.setImageDrawable(adapter.context.getDrawable(R.drawable.ic_faq_question_closed))
            holder.content.visibility = View.GONE
            holder.image.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val item = items[i]

        // Expand state is applied first. The image block below then sets image visibility again
        // from imageId and the expand state, so a collapsed item keeps its image hidden.
        updateExpandState(this, holder, item)
        holder.title.text = item.title
        holder.contentText.text = item.contentText
        if (item.imageId == null) {
            holder.image.visibility = View.GONE
        } else {
            holder.image.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
            // This only runs for a non-null id, which is what lets imageId smart-cast to Int here.
            holder.image.setImageResource(item.imageId)
        }
        // The listener is replaced on every bind, so a recycled holder always toggles the item
        // that is currently bound to it.
        holder.itemView.setOnClickListener { onItemClick(item, holder) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_whats_new_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size
}
