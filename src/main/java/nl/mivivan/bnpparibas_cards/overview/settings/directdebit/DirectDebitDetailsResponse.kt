/*
 * Response holder whose only content is a nullable DirectDebitData.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.directdebit

import androidx.annotation.Keep

@Keep
class DirectDebitDetailsResponse {

	var directDebitData: DirectDebitData? = null
}
