/*
 * Holds account details and feature flags; customerName defaults to empty, the other objects to
 * null, and every flag to false.
 */
package nl.mivivan.bnpparibas_cards.overview.models

import androidx.annotation.Keep

@Keep
class AccountInfo {
    var customerName: String = ""
    var administrativeAccountNumber: String? = null
    var disabledFunctionality: Array<String>? = null
    var blockReclassCodeBrand: BlockReclassCodeBrand? = null
    var showFlexFeature: Boolean = false
    var canCardFlex: Boolean = false
    var canCashFlex: Boolean = false
    var canCreateSpendFlex: Boolean = false
    var canRenegotiate: Boolean = false
}
