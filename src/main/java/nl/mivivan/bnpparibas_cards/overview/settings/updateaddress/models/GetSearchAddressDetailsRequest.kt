/*
 * Carries one nullable key as the body of an address details request.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models

import androidx.annotation.Keep

@Keep
class GetSearchAddressDetailsRequest {

    var key: String? = null

}
