/*
 * Shows a prompt asking the user to rate the app. Rate opens the store listing, records that the
 * user has rated and dismisses after a delay taken from resources. Cancel dismisses at once. Every
 * dismissal, whichever way it happens, asks CustomerReviewTimer to schedule the next prompt after
 * an interval in days from resources.
 */
package nl.mivivan.bnpparibas_cards.overview

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView

import androidx.core.content.ContextCompat

import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.util.CustomerReviewTimer

class RateAppDialog(private val activity: Activity) : Dialog(activity) {


    /* Gets called when the dialog is opened. This defines the layout used and handles the
     * different taps that can be performed on the dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_popup_review)

        // The format string receives the app name as its argument.
        val title = String.format(
            activity.getString(R.string.popup_review_enjoying_the_app),
            activity.getString(com.medallia.digital.mobilesdk.R.string.app_name))

        findViewById<TextView>(R.id.textViewPopupTitle).text = title

        findViewById<TextView>(R.id.textViewPopupCancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.textViewPopupRate).setOnClickListener {
            openStore()
            CustomerReviewTimer(activity).setUserAlreadyRated(true)
            // Dismissal is posted on the main looper after the delay, so the dialog stays open
            // briefly after the store opens.
            Handler(Looper.getMainLooper())
                .postDelayed({ dismiss() },
                    activity.resources.getInteger(R.integer.customer_review_popup_delay_ms).toLong()
                )
        }

        // Runs on every dismissal, including the delayed one after rating.
        setOnDismissListener { CustomerReviewTimer(activity).scheduleNextPrompt(
            activity.resources.getInteger(R.integer.customer_review_popup_interval_days))
        }
    }

    /* Tries to open the store, but just opens a website if it can't find it */
    private fun openStore() {

        val packageName = activity.packageName
        try {
            // The market scheme opens an installed store app; without one, startActivity throws
            // ActivityNotFoundException and the web URL is used instead.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            ContextCompat.startActivity(activity, intent, null)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            ContextCompat.startActivity(activity, intent, null)
        }
    }
}
