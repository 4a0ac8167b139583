/*
 * Holds the request body for changing statement delivery, and it keeps a reason only for the PAPER
 * method.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.statements.models

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.spending.models.StatementMethod

@Keep
class UpdateStatementsSettingsRequest {
	var statementMethod: StatementMethod? = null
	var paperStatementsReason: PaperStatementsReason? = null

	constructor()

	constructor(
		statementMethod: StatementMethod,
		paperStatementsReason: PaperStatementsReason? = null
	) : this() {
		this.statementMethod = statementMethod
		// With any other method the reason stays null even if one is passed, so a non-PAPER method
		// with BRAILLE sends no reason.
		if (statementMethod == StatementMethod.PAPER) {
			this.paperStatementsReason = paperStatementsReason
		}
	}
}
