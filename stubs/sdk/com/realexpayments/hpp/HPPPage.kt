// Stand-in for the hosted payment page SDK (com.realexpayments.hpp), which no registry here serves.
// Not the vendor's code: written from the app's calls, with only the members the app uses.
package com.realexpayments.hpp

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.Locale

/**
 * The payment page made by [HPPManager.newInstance]. It contacts no payment service: it shows the
 * amount to pay (supplementary data "AMOUNT", in cents) and a Cancel button, which closes the page and
 * tells the listener [HPPManagerListener.hppManagerCancelled]. Nothing in it reports a payment as made;
 * only a test may, through [completeForTest].
 */
class HPPPage : Fragment() {

    /**
     * Builds its view in code and shows only the amount and a Cancel button, whereas the real
     * SDK's fragment loads the hosted payment page into a WebView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = "Amount to pay: " + amountText() })
            addView(Button(context).apply {
                text = "Cancel"
                setOnClickListener { cancel() }
            })
        }
    }

    /** The amount in cents written as units and cents, e.g. "12.34"; empty when none was given. */
    private fun amountText(): String {
        val cents = arguments?.getString("AMOUNT")?.toLongOrNull() ?: return ""
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100)
    }

    private fun cancel() {
        val listener = listener()
        parentFragmentManager.popBackStack()
        listener?.hppManagerCancelled()
    }

    /** For tests only (no app code calls it): reports a completed payment with [result] to the listener. */
    fun completeForTest(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (listener() as HPPManagerListener<Any?>?)?.hppManagerCompletedWithResult(result)
    }

    private fun listener(): HPPManagerListener<*>? =
        parentFragment as? HPPManagerListener<*> ?: activity as? HPPManagerListener<*>
}
