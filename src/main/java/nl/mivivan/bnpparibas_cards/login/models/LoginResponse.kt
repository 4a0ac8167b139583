/*
 * Holds the nullable fields of a login result. loginStatus is a plain string meant to match the
 * companion constants, and notAllowedReason groups block details in a nested type.
 */
package nl.mivivan.bnpparibas_cards.login.models

import androidx.annotation.Keep

@Keep
class LoginResponse {
    companion object {
        // login response statuses
        const val LOGIN_STATUS_SUCCESS = "SUCCESS"
        const val LOGIN_STATUS_FAILED = "FAILED"
        const val LOGIN_STATUS_NOT_ALLOWED = "NOT_ALLOWED"
        const val FORCE_PASSCODE_CHANGE = "FORCE_PASSCODE_CHANGE"
        const val LOGIN_STATUS_NOT_REGISTERED = "NOT_REGISTERED"
        const val LOGIN_STATUS_TOO_MANY_ATTEMPTS = "TOO_MANY_ATTEMPTS"
        const val LOGIN_STATUS_INACTIVE = "INACTIVE"
        const val LOGIN_STATUS_NO_PRIMARY_ACCOUNT = "NO_PRIMARY_ACCOUNT"
    }

    /**
     * Every field starts null, so callers must null-check before use.
     */
    var sessionId: String? = null
    var brandCode: String? = null
    var loginStatus: String? = null
    var notAllowedReason: NotAllowedReason? = null
    var biometricsId: String? = null
    var termsAndConditionsVersion: String? = null

    /**
     * termsAndConditionsVersion is left out, and notAllowedReason prints through the default
     * toString, not its fields.
     */
    fun asString() = "LoginResponse: \n sessionId: $sessionId\n loginStatus: $loginStatus\nnotAllowedReason: ${notAllowedReason}\nbrandCode: $brandCode\nbiometricsId: $biometricsId"

    @Keep
    class NotAllowedReason {
        var blockReclassCode: String? = null
        var blockReclassType: String? = null
        var brandCode: String? = null
    }
}
