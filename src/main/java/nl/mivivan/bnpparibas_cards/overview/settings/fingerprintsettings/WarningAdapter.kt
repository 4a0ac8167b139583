/*
 * Adapts a list of warning strings to RecyclerView rows. Each string gets one row, inflated from
 * layout_fingerprint_enable_item. The row's warningText view shows the string after
 * FaqXmlParser.toSpanned turns it into styled text.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.fingerprintsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.util.FaqXmlParser

class WarningAdapter(private val context: Context, private val warningTexts: ArrayList<String>) : RecyclerView.Adapter<WarningAdapter.WarningViewHolder>() {
    override fun getItemCount(): Int {
        return warningTexts.size
    }

    override fun onBindViewHolder(container: WarningViewHolder, position: Int) {
        // The position always lies between 0 and the list size minus one. The text is converted
        // again on every bind.
        container.getWarningView().text = FaqXmlParser.toSpanned(warningTexts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return WarningViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_fingerprint_enable_item, parent, false))
    }

    class WarningViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * The TextView is looked up once per holder and reused each time the row is rebound.
         */
        private val warningView: TextView = itemView.findViewById(R.id.warningText)

        fun getWarningView(): TextView {
            return warningView
        }
    }
}
