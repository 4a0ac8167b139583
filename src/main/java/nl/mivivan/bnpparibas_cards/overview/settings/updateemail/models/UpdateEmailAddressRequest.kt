/*
 * Mutable holder for a new email address string, empty until set; @Keep preserves it.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updateemail.models

import androidx.annotation.Keep

@Keep
class UpdateEmailAddressRequest {
    var newEmailAddress = ""
}
