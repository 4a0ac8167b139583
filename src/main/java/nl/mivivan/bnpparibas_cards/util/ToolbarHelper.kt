package nl.mivivan.bnpparibas_cards.util

import android.view.View
import androidx.core.view.ViewCompat
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import nl.mivivan.bnpparibas_cards.creation.R

/**
 * A helper class to help manipulate toolbars.
 */
class ToolbarHelper {

    companion object ToolbarHelperCompanion {

        /**
         * Invokes the callback, if there is one.
         *
         * @param callback the function to call
         */
        private fun runCallback(callback: (() -> Unit)?, view: View) {
            // The view argument is not used; the callback takes no arguments.
            if (callback != null) {
                callback()
            }
        }

        /**
         * this function finds the toolbar and sets its title to the new one
         *
         * @param v the view we can use to get our toolbar
         * @param id the id of the toolbar declared in our xml layout
         * @param newTitle the new title
         */
        fun findToolbarAndSetTitle(v: View, id: Int, newTitle: String?): Toolbar {
            val toolbar = v.findViewById<Toolbar>(id)
            // A null title clears the text rather than leaving the previous one in place.
            toolbar.findViewById<TextView>(R.id.textViewToolbarTitle).text = newTitle ?: ""

            return toolbar
        }

        /**
         * this function finds the faq button in a toolbar, changes the visibility and checks if it has a callback
         *
         * @param v the view we can use to get our toolbar
         * @param id the id of the toolbar declared in our xml layout
         * @param visible change the visibility of the faq button
         * @param callback code to execute when the button is clicked
         */
        fun configureFaqButton(v: View, id: Int, visible: Boolean, callback: (() -> Unit)?) {
            val toolbar = v.findViewById<Toolbar>(id)
            val faqButton = toolbar.findViewById<ImageView>(R.id.imageViewFaqButton)
            val titleMargin = toolbar.findViewById<ViewGroup>(R.id.layoutTitleMargin)

            faqButton.visibility = if (visible) View.VISIBLE else View.GONE
            // The title margin follows the FAQ button, so the title keeps its spacing only while
            // the button is shown.
            titleMargin.visibility = if (!visible) View.GONE else View.VISIBLE

            // The listener is set even when the button is hidden or the callback is null; a click
            // then does nothing.
            faqButton.setOnClickListener {
                runCallback(callback, it)
            }
        }

        /**
         * this function sets the visibility of our toolbar
         *
         * @param v the view we can use to get our toolbar
         * @param id the id of the toolbar declared in our xml layout
         * @param visible change the visibility of the toolbar
         */
        fun setToolbarVisibility(v: View, id: Int, visible: Boolean) {
            // Unlike the other helpers, a missing toolbar is ignored here instead of throwing.
            val toolbar = v.findViewById<Toolbar?>(id) ?: return

            toolbar.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * Marks the toolbar with the given id as a heading for screen readers.
         */
        fun setAccessibilityHeading(v: View, id: Int, heading: Boolean) {
            ViewCompat.setAccessibilityHeading(v.findViewById(id), heading)
        }
    }
}
