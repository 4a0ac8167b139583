/*
 * Result of checking an OTP: the status, the e-mail address and passcode availability that come
 * with it, and how many verification tries remain.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.otp.models

import androidx.annotation.Keep

@Keep
class VerifyOtpResponse {

    // Parsed by constant name; a value that is not a VerifyOtpStatus name reads as null.
    var verifyOtpStatus: VerifyOtpStatus? = null
    var emailAddress: String? = null
    var passcodeAvailable: Boolean? = null
    var numberOfVerificationRetriesLeft: Int = 0

    @Keep
    enum class VerifyOtpStatus {
        SUCCESS,
        FAILED,
        INVALID,
        TOO_MANY_ATTEMPTS
    }
}
