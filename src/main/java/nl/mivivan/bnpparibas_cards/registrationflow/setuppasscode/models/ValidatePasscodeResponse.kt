/*
 * Response body whose status text getPasscodeStatus maps to a PasscodeStatus by constant name;
 * Enum.valueOf throws IllegalArgumentException for text matching no constant.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.models

import androidx.annotation.Keep

@Keep
class ValidatePasscodeResponse() {

    var validatePasscodeStatus: String = ""

    fun getPasscodeStatus(): PasscodeStatus {
        return PasscodeStatus.valueOf(validatePasscodeStatus)
    }

    enum class PasscodeStatus(private val statusCode: String) {
        SUCCESS("SUCCESS"),
        RECENTLY_USED("RECENTLY_USED"),
        INVALID_FORMAT("INVALID_FORMAT")
    }
}
