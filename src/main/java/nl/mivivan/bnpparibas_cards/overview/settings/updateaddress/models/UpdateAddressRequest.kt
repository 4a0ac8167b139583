/*
 * Wraps one nullable Address as the new address of an update request.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models

import androidx.annotation.Keep

@Keep
class UpdateAddressRequest {

    var newAddress: Address? = null

}
