/*
 * Pairs a Transaction with its cycle index, a header flag and a mutable singleLine flag that
 * starts as true.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.models.Transaction

@Keep
class TransactionListItem(
    val transaction: Transaction,
    val cycleIndex: Int,
    val isHeader: Boolean
) {
    var singleLine = true
}
