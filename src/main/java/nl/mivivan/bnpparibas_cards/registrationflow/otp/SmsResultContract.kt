/*
 * An activity-result contract that launches the given intent unchanged and converts the returned
 * SMS text into an ActivityResult. On RESULT_OK, with a message that contains six consecutive
 * digits, the result intent carries the first such run under a fixed extra key. In every other
 * case it returns the original result code with null data.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.otp

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.regex.Matcher
import java.util.regex.Pattern

class SmsResultContract : ActivityResultContract<Intent, ActivityResult>() {
    /**
     * Matches any six consecutive digits with no boundary check, so "code 1234567" yields
     * "123456".
     */
    private val smsCodePattern: Pattern = Pattern.compile("(\\d{6})")
    override fun createIntent(context: Context, input: Intent): Intent {
        Log.d("SmsResultContract", "Creating intent")
        // The input, such as the consent intent from SmsBroadcastReceiver, is launched as it is.
        return input;
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        Log.d("SmsResultContract", "Parsing Result with ResultCode: ${resultCode}")
        if (resultCode == RESULT_OK && intent != null) {
            Log.d("SmsResultContract", "Getting extra")
            val smsMessage = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            if (smsMessage != null) {
                Log.d("SmsResultContract", "SMS Message received")
                val smsCode = extractCode(smsMessage)
                if (smsCode != null) {
                    val resultIntent = Intent().apply {
                        putExtra("SFGHWRGKHSH", smsCode)
                    }
                    return ActivityResult(resultCode, resultIntent)
                }
            }
        }
        // Reached when the result is not OK, the intent or message is missing, or no six-digit run
        // exists.
        return ActivityResult(resultCode, null)
    }

    private fun extractCode(smsMessage: String): String? {
        val matcher: Matcher = smsCodePattern.matcher(smsMessage)
        return if (matcher.find()) {
            // group() returns the whole match, which here is the same as capture group 1.
            matcher.toMatchResult().group()
        } else {
            null
        }
    }
}
