/*
 * Groups balance transfers under an optional promotion code; the list starts empty.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer

import androidx.annotation.Keep

@Keep
class BalanceTransferRequest {

    var promotionCode: String? = null
    var balanceTransfers: List<BalanceTransfer> = ArrayList()

}
