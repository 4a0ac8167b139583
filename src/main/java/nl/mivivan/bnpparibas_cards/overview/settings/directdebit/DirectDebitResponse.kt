/*
 * Response that carries only the outcome status of a direct debit change.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.directdebit

import androidx.annotation.Keep

@Keep
class DirectDebitResponse {

	var status: DirectDebitResponseStatus? = null
}
