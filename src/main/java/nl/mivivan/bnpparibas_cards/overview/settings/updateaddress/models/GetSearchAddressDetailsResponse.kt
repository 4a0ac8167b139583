/*
 * Pairs a nullable Address with a status of SUCCESS or AFD_DOWN; either field may be absent.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models

import androidx.annotation.Keep

@Keep
class GetSearchAddressDetailsResponse {

    var address: Address? = null

    var status: GetAddressDetailsStatus? = null

    @Keep
    enum class GetAddressDetailsStatus {
        SUCCESS,
        AFD_DOWN
    }

}
