/*
 * Wraps the search results in an array that may itself be null as well as empty.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models

import androidx.annotation.Keep

@Keep
class SearchAddressResponse {

    var addresses: Array<SearchAddressResult>? = null

}
