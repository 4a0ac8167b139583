/*
 * Holds transaction details: reference and date default to empty strings, foreign amount and rate
 * to null.
 */
package nl.mivivan.bnpparibas_cards.overview.models

import androidx.annotation.Keep

@Keep
class TransactionDetail {
    var referenceNumber: String = ""
    var date: String = ""
    var foreignAmount: Amount? = null
    var exchangeRate: String? = null
}
