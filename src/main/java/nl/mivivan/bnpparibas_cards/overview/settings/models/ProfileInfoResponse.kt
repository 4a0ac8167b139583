/*
 * Holds a profile's correspondence name and date of birth, both defaulting to empty strings.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.models

import androidx.annotation.Keep

@Keep
class ProfileInfoResponse {
    var correspondenceName = ""
    var dateOfBirth: String = ""
}
