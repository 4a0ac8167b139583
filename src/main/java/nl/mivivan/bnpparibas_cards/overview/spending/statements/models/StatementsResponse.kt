/*
 * Holds the response body, whose list is empty when no statements are given.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.statements.models

import androidx.annotation.Keep

@Keep
class StatementsResponse {
	var statements: List<Statement> = arrayListOf()
}
