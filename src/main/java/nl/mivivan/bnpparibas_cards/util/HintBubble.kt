/*
 * A RelativeLayout that inflates a hint layout into itself and shows a text taken from the XML
 * attribute at styleable index 0. When that attribute is absent, a default string resource is
 * shown instead. setText can replace the shown text later.
 */
package nl.mivivan.bnpparibas_cards.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import nl.mivivan.bnpparibas_cards.StyleableIds
import nl.mivivan.bnpparibas_cards.creation.R

/**
 * JvmOverloads generates the one- to four-argument constructors, so the view can be inflated from
 * XML and also built in code.
 */
class HintBubble @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val rootView: View

    private val hintText: TextView

    private var text: String = ""

    private val hintIcon: ImageView

    init {
        rootView = View.inflate(context, R.layout.layout_hint_bubble, this)
        hintText = rootView.findViewById<TextView>(R.id.textViewHints)
        hintIcon = rootView.findViewById<ImageView>(R.id.imageViewHints)

        val styledAttrs =
            context.theme.obtainStyledAttributes(attrs, StyleableIds.HintBubble, 0, 0)

        try {
            // index 0 of the styleable: the bubble's text attribute
            text = styledAttrs.getString(0) ?: context.getString(R.string.hint_bubble_default_text)
        } finally {
            // Recycled in finally, so the typed array goes back to its pool even if reading it
            // throws.
            styledAttrs.recycle()
        }

        setText(text)
    }

    fun setText(text: String) {
        hintText.text = text
    }
}
