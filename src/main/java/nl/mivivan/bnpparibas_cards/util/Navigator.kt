/*
 * Registers one activity-result launcher for SmsResultContract and hands each result to every
 * listener added at that moment, so several screens can share one launcher.
 */
package nl.mivivan.bnpparibas_cards.util

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import java.util.ArrayList
import nl.mivivan.bnpparibas_cards.registrationflow.otp.SmsResultContract

/**
 * Must be constructed before the activity reaches STARTED, because registerForActivityResult
 * throws after that point.
 */
class Navigator(activity: FragmentActivity) {

    private val listeners = ArrayList<SmsResultListener>()

    val launcher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(SmsResultContract()) { result ->
        // forward the result to every registered listener
        listeners.forEach { listener ->
            listener.onActivityResult(result!!)
        }
    }

    /**
     * There is no duplicate check: a listener added twice is called twice, and each removeListener
     * call removes only one copy.
     */
    fun addListener(listener: SmsResultListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: SmsResultListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    fun interface SmsResultListener {
        fun onActivityResult(result: ActivityResult)
    }
}
