/*
 * Holds money transfer settings: fee strings, and minimum amount, credit limit and available funds
 * as Money values, all nullable.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.models.Money

@Keep
class MoneyTransferSettingsResponse {
    var fee: String? = null
    var minimumFee: String? = null
    var minimumAmount: Money? = null
    var creditLimit: Money? = null
    var available: Money? = null
}
