/*
 * Pairs a nullable key with a nullable string representation for one search result.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models

import androidx.annotation.Keep

@Keep
class SearchAddressResult {

    var key: String? = null

    var stringRepresentation: String? = null

}
