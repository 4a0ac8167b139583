/*
 * OTP settings answer: the stored mobile number, if any, and whether one exists.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.otp.models

import androidx.annotation.Keep

@Keep
class OtpSettingsResponse {

    var mobileNumber: String? = null
    var mobileNumberAvailable: Boolean = false
}
