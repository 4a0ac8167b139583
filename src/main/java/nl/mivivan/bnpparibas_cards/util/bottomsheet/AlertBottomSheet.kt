/*
 * Shows a one-button alert in a bottom sheet: an optional title, a message, and a confirm button
 * whose click closes the sheet and then runs the callback. onCreateView inflates the layout and
 * onViewCreated fills it and wires the button. The button's accessibility text comes from a
 * ResourceHelper taken from the Koin default scope on first use.
 */
package nl.mivivan.bnpparibas_cards.util.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.withViewById
import org.koin.android.ext.android.getDefaultScope

/**
 * Title, message and the dismiss callback are constructor arguments, not arguments stored in a
 * Bundle, so a sheet the system recreates does not get them back and closes at once.
 */
class AlertBottomSheet(private val title: String? = null, private val messageText: String = "", private val onDismiss: () -> Unit = {}) :
    BottomSheetDialogFragment() {

    companion object

    // Resolved only when first read, which is when onViewCreated sets the confirm button's content
    // description.
    private val strings: ResourceHelper by lazy { getDefaultScope().get() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_single_button_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // A non-null bundle means the view is being restored, so the sheet closes before any view
        // is filled or the button is wired.
        if (bundle != null) return dismiss()
        dialog?.window?.attributes?.windowAnimations = R.style.BottomSheetDialogAnimation

        // With a null title the title row keeps whatever visibility the layout gives it.
        title?.let {
            // Makes the title layout visible
            view.withViewById<LinearLayout>(R.id.llAlertTitle) { it.visibility = View.VISIBLE }
            view.withViewById<TextView>(R.id.tvAlertTitle) { it.text = title }
        }

        view.withViewById<TextView>(R.id.tvAlertMessage) { it.text = messageText }

        view.withViewById<Button>(R.id.btAlertConfirm) {
            it.contentDescription = strings.getString(R.string.confirm_cancel_flex_plan_accessibility_desc)
            it.setOnClickListener {
                // The sheet is dismissed first and the callback runs after, so onDismiss runs once
                // the dismiss has been requested.
                dismiss()
                onDismiss()
            }
        }
    }
}
