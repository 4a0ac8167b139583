/*
 * Mutable holder for one email address string, empty until set; @Keep preserves it.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updateemail.models

import androidx.annotation.Keep

@Keep
class EmailAddressResponse {
    var emailAddress = ""
}
