/*
 * Shows one message in a bottom sheet. The text is held in messageText, so setMessage works at any
 * time. Before the view exists the text is only stored and later applied in onCreateView; after
 * that it also updates the shown TextView directly.
 */
package nl.mivivan.bnpparibas_cards.util.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import nl.mivivan.bnpparibas_cards.creation.R

/**
 * The message set before onCreateView is kept and shown once the view exists.
 */
class TextOnlyBottomSheet : BottomSheetDialogFragment() {

    companion object

    private var messageText: String? = null

    fun setMessage(text: String) {
        messageText = text
        // view is null until onCreateView has run, so an early call only stores the text.
        view?.findViewById<MaterialTextView>(R.id.mtvBottomSheetMessage)?.text = text
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.layout_text_only_bottom_sheet, container,
            false
        ).apply { findViewById<MaterialTextView>(R.id.mtvBottomSheetMessage).text = messageText }
    }
}
