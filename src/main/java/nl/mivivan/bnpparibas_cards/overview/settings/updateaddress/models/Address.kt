/*
 * Holds a postal address as nullable strings; it is read from address details responses and sent
 * as the new address in update requests.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models

import androidx.annotation.Keep

@Keep
class Address {
    var propertyName: String? = null

    var propertyNumber: String? = null

    var street: String? = null

    var apartment: String? = null

    var town: String? = null

    var district: String? = null

    var country: String? = null

    var county: String? = null

    var postcode: String? = null
}
