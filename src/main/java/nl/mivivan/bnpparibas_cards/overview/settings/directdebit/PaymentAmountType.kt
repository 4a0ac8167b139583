/*
 * Ways a direct debit payment amount can be chosen, held in paymentAmount.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.directdebit

import androidx.annotation.Keep

@Keep
enum class PaymentAmountType {

	MinimumAmount, FixedAmount, MaximumAmount, RecommendedAmount
}
