/*
 * Extensions that screens use to animate, hide and find views, to react to taps on a field's end
 * icon or on a phrase of text, and to fill a segmented progress bar. Each acts only on the view it
 * is given and keeps no state.
 */
package nl.mivivan.bnpparibas_cards.util.extensionfunctions

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.rachitgoyal.segmented.SegmentedProgressBar

/**
 * Animates the view's translationY to the given value (0 by default); onEnd runs when the
 * animation ends.
 */
fun View.animateTranslationY(duration: Long = 300L, translationY: Float = 0f, onEnd: (() -> Unit)? = null) {
    // The end action runs only when the animation ends normally; ViewPropertyAnimator skips it
    // when the animation is cancelled.
    animate().translationY(translationY).setDuration(duration).withEndAction { onEnd?.invoke() }.start()
}

/**
 * Slides the view back to a translationY of 0; onEnd runs when the animation ends.
 */
fun View.animateTranslationToZero(duration: Long = 300L, onEnd: (() -> Unit)? = null) {
    animateTranslationY(duration, 0f, onEnd)
}

fun View.hide() {
    // GONE rather than INVISIBLE, so the view also gives up its space in the layout.
    visibility = View.GONE
}

/**
 * Runs block with the child view of that id; nothing happens when the view holds no such child.
 */
fun <T : View> View.withViewById(id: Int, block: (T) -> Unit) {
    findViewById<T>(id)?.let(block)
}

/**
 * Calls onClick when a touch is released on the right compound drawable (such as a clear icon).
 */
@SuppressLint("ClickableViewAccessibility")
fun EditText.setOnRightDrawableClickListener(onClick: (EditText) -> Unit) {
    setOnTouchListener { _, event ->
        val drawable = compoundDrawables[2]
        // The hit area is the drawable's width, measured inward from the right padding; e.g. width
        // 400, paddingRight 16 and a 48-wide drawable accept x >= 336.
        if (event.action == MotionEvent.ACTION_UP && drawable != null &&
            event.x >= width - paddingRight - drawable.bounds.width()) {
            onClick(this)
            true
        } else {
            // Returning false lets the EditText handle every other touch itself, such as placing
            // the cursor.
            false
        }
    }
}

/**
 * Makes the first occurrence of linkText in the text view's text clickable.
 */
fun setClickableLink(textView: TextView, linkText: String, onClick: () -> Unit) {
    val text = textView.text.toString()
    val start = text.indexOf(linkText)
    // When linkText does not occur, the text gets no span and the view gets no movement method.
    if (start < 0) return
    val spannable = SpannableString(text)
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }
    }, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = spannable
    // Without LinkMovementMethod, the ClickableSpan would receive no taps.
    textView.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Splits the bar into divisions segments, of which the first enabledDivisions are enabled.
 */
fun SegmentedProgressBar.setDivisionsAndEnabled(divisions: Int, enabledDivisions: Int) {
    setDivisions(divisions)
    // Enables indexes 0 to enabledDivisions-1; e.g. 5 divisions with 2 enabled gives [0, 1].
    setEnabledDivisions((0 until enabledDivisions).toList())
}
