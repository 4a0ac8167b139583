/*
 * Shows a list of tour entries that expand and collapse in a RecyclerView. Each row binds the
 * title, body text and image of one item, and tapping the row flips that item's expanded flag and
 * applies it straight to the row's views. The expanded state is kept on the data items and not on
 * the view holders, so every bind first resets the reused holder from its item through
 * updateItemState.
 */
package nl.mivivan.bnpparibas_cards.overview.apptour

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.creation.R

class AppTourAdapter(private val context: Context, private val dataSource: ArrayList<AppTourItem>)
    : RecyclerView.Adapter<AppTourAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppTourAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        val view = inflater.inflate(R.layout.layout_app_tour_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataSource[position]
        // Holders are recycled, so the visibility must be reset here; otherwise a reused row could
        // keep the expanded look of the item it showed before.
        updateItemState(holder, item)

        holder.titleView.text = item.title
        holder.contentTextView.text = item.contentText
        holder.imageView.setImageResource(item.imageId)

        // The listener captures this bind's item and holder, and the next bind replaces it. It
        // changes the views directly without notifying the adapter, so no rebind happens.
        holder.itemView.setOnClickListener {
            item.expanded = !item.expanded
            updateItemState(holder, item)
        }
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    /**
     * Collapsed rows use GONE rather than INVISIBLE, so the row shrinks to its header. Both icons
     * are looked up again on each call.
     */
    private fun updateItemState(holder: ViewHolder, item: AppTourItem) {
        if (item.expanded) {
            holder.iconView.setImageDrawable(context.getDrawable(R.drawable.ic_faq_question_opened))
            holder.contentLayout.visibility = View.VISIBLE
            holder.imageView.visibility = View.VISIBLE
        } else {
            holder.iconView.setImageDrawable(context.getDrawable(R.drawable.ic_faq_question_closed))
            holder.contentLayout.visibility = View.GONE
            holder.imageView.visibility = View.GONE
        }
    }

    /**
     * Each child view is looked up once per holder. A missing id makes findViewById return null,
     * and assigning that to these non-null properties throws.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = itemView.findViewById(R.id.appTourImageView)
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.appTourContent)
        val titleView: TextView = itemView.findViewById(R.id.appTourTitleText)
        val contentTextView: TextView = itemView.findViewById(R.id.appTourContentText)
        val iconView: ImageView = itemView.findViewById(R.id.imageViewAppTourItemIcon)
    }
}
