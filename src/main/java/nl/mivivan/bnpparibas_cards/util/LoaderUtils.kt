/*
 * Shows and hides animated loading indicators: a spinner inside a button, an animated view
 * background, and a retry/loader layout whose loaderIcon image and retryTextContainer are switched
 * together. showRetry shows the retry text and stops the spinner. A click on the retry view swaps
 * back to the spinning loader before it calls the caller's callback. setLoaderState shows or hides
 * the spinner with the retry text hidden. Each public method does nothing for a null view or
 * binding.
 */
package nl.mivivan.bnpparibas_cards.util

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.RetryLoaderBinding
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.withViewById
import kotlin.math.roundToInt

class LoaderUtils {

    companion object {

        /**
         * Starts the given animation from a new thread instead of the caller's.
         */
        class LoaderAnimationThread(val drawable: AnimationDrawable) : Thread() {
            override fun run() {
                drawable.start()
            }
        }

        fun setButtonLoading(
                context: Context,
                button: Button?,
                loading: Boolean,
                padding: Int = 0
        ) {
            if (button == null) return

            val animationDrawable =
                    ContextCompat.getDrawable(context, R.drawable.loader_anim) as AnimationDrawable
            // The spinner is 45% of the button's measured height. For example, 40 px gives 18 px
            // square. A button that has not been measured yet gives 0.
            val newSize = (button.measuredHeight * 0.45f).roundToInt()
            animationDrawable.setBounds(0, animationDrawable.bounds.top, newSize, newSize)
            if (loading) {
                button.setCompoundDrawables(null, animationDrawable, null, null)
                button.gravity = Gravity.CENTER
                // A text scale of 0 squeezes the label to zero width, so only the spinner shows.
                button.textScaleX = 0f
                button.compoundDrawablePadding = padding
                animationDrawable.start()
            } else {
                // Clearing the compound drawables is what removes the spinner from the button.
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                button.textScaleX = 1f
                button.compoundDrawablePadding = padding
                animationDrawable.stop()
            }
        }

        fun toggleBackgroundAnimation(view: View?, loading: Boolean) {
            if (view == null) return

            // The view's background must be an AnimationDrawable, or the cast throws.
            val loaderDrawable = view.background as AnimationDrawable
            if (loading) {
                view.visibility = View.VISIBLE
                LoaderAnimationThread(loaderDrawable).start()
            } else {
                view.visibility = View.GONE
            }
        }

        fun showRetry(view: View?, loading: Boolean, onClick: (() -> Unit)?) {
            if (view == null) return

            setRetryContainerVisible(view, loading)
            toggleLoaderAnimation(view, false)
            view.visibility = if (loading) View.VISIBLE else View.GONE
            // The listener captures loading when it is set up. A view set up with false ignores
            // clicks until showRetry is called again with true.
            view.setOnClickListener {
                if (loading) {
                    onRetryClicked(view, onClick, it)
                } else {
                    ignoreClick(it)
                }
            }
        }

        fun showRetryForBinding(binding: RetryLoaderBinding?, loading: Boolean, onClick: (() -> Unit)?) {
            showRetry(binding?.root, loading, onClick)
        }

        fun setLoaderState(binding: RetryLoaderBinding?, loading: Boolean) {
            // The loader state always hides the retry text, while rootLayout and loaderIcon follow
            // loading.
            binding?.retryTextContainer?.visibility = View.GONE
            binding?.rootLayout?.visibility = if (loading) View.VISIBLE else View.GONE
            toggleLoaderAnimation(binding?.root, loading)
        }

        private fun onRetryClicked(rootView: View, onClick: (() -> Unit)?, it: View) {
            // Hides the retry text and starts the spinner before invoking onClick, so state set by
            // the callback, such as a later showRetry, is not overwritten.
            setRetryContainerVisible(rootView, false)
            toggleLoaderAnimation(rootView, true)
            onClick?.invoke()
        }

        private fun ignoreClick(it: View) {}

        private fun toggleLoaderAnimation(view: View?, loading: Boolean) {
            if (view == null) return

            // A layout without loaderIcon is skipped. The icon's drawable must be an
            // AnimationDrawable, or the cast throws.
            val loader = view.findViewById<ImageView>(R.id.loaderIcon) ?: return
            val loaderAnimation = loader.drawable as AnimationDrawable
            loader.visibility = if (loading) View.VISIBLE else View.GONE
            if (loading) {
                loaderAnimation.start()
            } else {
                loaderAnimation.stop()
            }
        }

        private fun setRetryContainerVisible(view: View, loading: Boolean) {
            view.withViewById(R.id.retryTextContainer) { container: LinearLayout ->
                container.visibility = if (loading) View.VISIBLE else View.GONE
            }
        }
    }
}
