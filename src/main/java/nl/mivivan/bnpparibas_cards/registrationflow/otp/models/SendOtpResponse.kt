/*
 * Result of an OTP send request: one status out of success, failure and too many attempts.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.otp.models

import androidx.annotation.Keep

@Keep
class SendOtpResponse {

    // Parsed by constant name; a value that is not a SendOtpStatus name reads as null.
    var sendOtpStatus: SendOtpStatus? = null

    @Keep
    enum class SendOtpStatus {
        SUCCESS,
        FAILED,
        TOO_MANY_ATTEMPTS
    }
}
