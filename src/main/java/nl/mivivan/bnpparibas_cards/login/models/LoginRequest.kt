/*
 * Pairs a passcode with an authentication type, both required and read-only.
 */
package nl.mivivan.bnpparibas_cards.login.models

import androidx.annotation.Keep

@Keep
class LoginRequest(val passcode: String, val authenticationType: String) {
    /**
     * Named values for authenticationType; the constructor does not check them.
     */
    companion object {
        const val AUTH_TYPE_BIOMETRICS = "BIOMETRICS"
        const val AUTH_TYPE_PASSCODE = "PASSCODE"
        const val AUTH_TYPE_TEST = "TEST"
    }
}
