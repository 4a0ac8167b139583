/*
 * Groups an array of spending entries with a total, start and end date strings, a cycle number and
 * statement settings, all nullable and null until set.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.models

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.models.Amount
import nl.mivivan.bnpparibas_cards.overview.spending.statements.models.PaperStatementsReason

@Keep
class SpendingResponse {
    var spendingData: Array<SpendingData>? = null
    var total: Amount? = null
    var startDate: String? = null
    var endDate: String? = null
    var cycle: Int? = null
    var statementMethod: StatementMethod? = null
    var paperStatementsReason: PaperStatementsReason? = null
    var statementsModeEnabled: Boolean? = null
    var existingB2KCycle: Boolean? = null
}
