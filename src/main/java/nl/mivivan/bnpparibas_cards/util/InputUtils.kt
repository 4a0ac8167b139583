package nl.mivivan.bnpparibas_cards.util

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager

class InputUtils {
    companion object {

        /**
         * Filter that removes unencodable (weird Unicode) characters from the input.
         */
        val encodableFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val filtered = StringBuilder()
            // The whole source is scanned, not just start..end, and the result replaces that
            // range. A fresh encoder per character keeps the filter free of shared state.
            source.forEach { char ->
                if (Charsets.UTF_8.newEncoder().canEncode(char)) {
                    filtered.append(char)
                }
            }
            // Returning a builder, never null, means the filtered text always replaces the input,
            // even when nothing was removed.
            filtered
        }

        fun hideKeyboard(activity: Activity) {
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            val view: View? = activity.currentFocus;
            // With no focused view there is no window token, so the keyboard is left as it is.
            if (view != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0);
            }
        }

        fun showKeyboard(context: Context) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput flips the current state, so calling this while the keyboard is open
            // hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
