/*
 * Holds the credit limit, available amount and minimum transfer amount as Money, with fees
 * alongside; every field may stay null.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.models.Money

@Keep
class BalanceTransferSettingsResponse {

    var creditLimit: Money? = null
    var available: Money? = null
    var minimumAmount: Money? = null

    /**
     * Both fees are plain strings, not Money values.
     */
    var fee: String? = null
    var minimumFee: String? = null

}
