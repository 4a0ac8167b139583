/*
 * Handles SmsRetriever SMS_RETRIEVED_ACTION broadcasts. When the status is SUCCESS, it launches
 * the consent intent carried in the broadcast through the ActivityResultLauncher given at
 * construction, and the launcher's contract then receives the activity result.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.otp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SmsBroadcastReceiver(private val activityResultLauncher: ActivityResultLauncher<Intent>) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("SmsReceiver", "Broadcast received")
        // A null context or intent is ignored without doing anything.
        if (context == null || intent == null) {
            return
        }

        Log.d("SmsReceiver", "Action: ${intent.action}")
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // If the extras or the status extra are missing, casting null to the non-null Status
            // type throws.
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

            Log.d("SmsReceiver", "SmsRetreiverStatus: $smsRetrieverStatus")
            Log.d("SmsReceiver", "StatusCode: ${smsRetrieverStatus.statusCode}")
            // Only SUCCESS is handled; any other status code, such as a timeout, leaves the
            // broadcast ignored.
            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS -> {

                    val messageIntent: Intent =
                        extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT) ?: throw RuntimeException()
                    Log.d("SmsReceiver", "ConsentIntent: $messageIntent")
                    // Launch failures are logged and recorded to Crashlytics but not rethrown.
                    try {
                        Log.d("SmsReceiver", "Launching intent.")
                        activityResultLauncher.launch(messageIntent)
                    } catch (e: Exception) {
                        Log.d("SmsReceiver", "CATCH! $e")
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        }
    }
}
