/*
 * Request body holding a new mobile phone number, which stays null until set.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updatephone.models

import androidx.annotation.Keep

@Keep()
class UpdateMobilePhoneNumberRequest {
    var newMobilePhoneNumber: String? = null
}
