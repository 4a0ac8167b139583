/*
 * Holds one spending entry with an amount, a text summary and an integer percentage; every
 * property is nullable and starts as null.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.models

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.models.Amount

@Keep
class SpendingData {
    var amount: Amount? = null
    var summary: String? = null
    var percentage: Int? = null


    val merchantSpecificAmount: Amount? = null
    val merchantSpecificCategory: String? = null
}
