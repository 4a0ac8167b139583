/*
 * Request body carrying the new passcode, which defaults to an empty string.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models

import androidx.annotation.Keep

@Keep
class ChangePasscodeRequest(
    var newPasscode: String = "",
)
