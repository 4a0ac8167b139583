/*
 * Carries one nullable postcode as the body of an address search request.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models

import androidx.annotation.Keep

@Keep
class SearchAddressRequest {

    var postcode: String? = null

}
