/*
 * Carries only a passcode, empty by default, with no device id.
 */
package nl.mivivan.bnpparibas_cards.login.models

import androidx.annotation.Keep

@Keep
class ForgotPasscodeWithinAppRequest(var passcode: String = "")
