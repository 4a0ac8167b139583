/*
 * Carries a passcode and hashed device id, both defaulting to empty strings.
 */
package nl.mivivan.bnpparibas_cards.login.models

import androidx.annotation.Keep

@Keep
class ForgotPasscodeRequest(
    var passcode: String = "",
    var hashedDeviceId: String = ""
)
