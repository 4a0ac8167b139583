/*
 * Wraps one nullable TransactionsData value, which stays null until assigned.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard.models

import androidx.annotation.Keep

import nl.mivivan.bnpparibas_cards.overview.TransactionsData

@Keep
class TransactionsResponse {
    var transactionsData: TransactionsData? = null
}
