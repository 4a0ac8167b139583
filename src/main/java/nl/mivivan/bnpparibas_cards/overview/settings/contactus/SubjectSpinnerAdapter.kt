/*
 * Keeps an appended prompt out of the dropdown by reporting one fewer item than the list holds,
 * unless the list is empty.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.contactus

import android.content.Context
import android.widget.ArrayAdapter

class SubjectSpinnerAdapter(context: Context, layout: Int, textViewId: Int, subjects: MutableList<String>) : ArrayAdapter<String>(context, layout, textViewId, subjects) {
    override fun getCount(): Int {
        val count = super.getCount()

        return if (count > 0) count - 1 else count
    }
}
