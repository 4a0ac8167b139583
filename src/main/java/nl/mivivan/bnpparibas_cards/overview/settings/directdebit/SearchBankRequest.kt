/*
 * Request body carrying the account number and sort code to look up.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.directdebit

import androidx.annotation.Keep

@Keep
class SearchBankRequest {

	var accountNumber: String? = null
	var sortCode: String? = null
}
