/*
 * Holds the fields of a registration reply and turns its status text into a fixed set of outcomes.
 * The not-allowed reason and the biometrics id stay null unless set.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.models

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.models.BlockReclassCodeBrand

@Keep
class RegistrationResponse {

    var registrationStatus = ""
    var sessionId = ""
    var notAllowedReason: BlockReclassCodeBrand? = null
    var biometricsId: String? = null
    var customerName = ""

    /**
     * Matches the text against the constant names, so "SUCCESS" gives SUCCESS. Any other text,
     * even the empty default, makes valueOf throw IllegalArgumentException.
     */
    fun getRegistrationStatusEnum(): RegistrationStatus {
        return RegistrationStatus.valueOf(registrationStatus)
    }

    enum class RegistrationStatus (private val code: String) {
        SUCCESS("SUCCESS"),
        ERROR("ERROR"),
        PASSCODE_RECENTLY_USED("PASSCODE_RECENTLY_USED"),
        PASSCODE_INVALID_FORMAT("PASSCODE_INVALID_FORMAT"),
        INVALID_PASSCODE("INVALID_PASSCODE"),
        ALREADY_REGISTERED("ALREADY_REGISTERED"),
        REGISTRATION_NOT_ALLOWED("REGISTRATION_NOT_ALLOWED"),
        LOGIN_NOT_ALLOWED("LOGIN_NOT_ALLOWED")
    }
}
