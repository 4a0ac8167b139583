/*
 * Result of a bank lookup: a status, whether the account number is valid for the sort code, and
 * the bank's short name, branch title and address fields. All of them are nullable and start
 * unset.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.directdebit

import androidx.annotation.Keep

@Keep
class SearchBankResponse {

	var status: SearchBankStatus? = null
	var accountNumberValidForSortCode: Boolean? = null
	var allowManualBankDetailsWhenAfdIsDown: Boolean? = null
	var ownerBankShortName: String? = null
	var fullBranchTitle: String? = null
	var property: String? = null
	var street: String? = null
	var postcode: String? = null
	var town: String? = null
	var county: String? = null
	var organisation: String? = null
	var locality: String? = null
	var stringRepresentation: String? = null
	var sortCode: String? = null
}
