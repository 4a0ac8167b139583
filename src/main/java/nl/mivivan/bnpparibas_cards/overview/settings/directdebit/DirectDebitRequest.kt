/*
 * Request body with the payment choice, the amount in cents, and full bank account details.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.directdebit

import androidx.annotation.Keep

@Keep
class DirectDebitRequest {

	var paymentAmount: PaymentAmountType? = null
	var paymentInCents: Int? = null
	var accountName: String? = null
	var accountNumber: String? = null
	var sortCode: String? = null
}
