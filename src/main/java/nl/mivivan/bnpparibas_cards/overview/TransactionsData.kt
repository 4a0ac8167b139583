/*
 * Holds one cycle's dates, total and transactions; @Keep stops code shrinking from removing or
 * renaming it, and DashboardViewModel sorts these by cycle.
 */
package nl.mivivan.bnpparibas_cards.overview

import androidx.annotation.Keep

import nl.mivivan.bnpparibas_cards.overview.models.Amount
import nl.mivivan.bnpparibas_cards.overview.models.Transaction

@Keep
class TransactionsData {
    var maxCycles: Int = 0
    var cycle: Int = 0
    var startDate: String? = null
    var endDate: String? = null
    var total: Amount = Amount()
    var transactions: ArrayList<Transaction> = arrayListOf()
    var existingB2KCycle: Boolean = false
}
