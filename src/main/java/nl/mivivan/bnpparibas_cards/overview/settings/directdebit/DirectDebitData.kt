/*
 * Carries direct debit settings and converts them to and from an Android Bundle for passing
 * between components. toBundle and fromBundle share the companion's key constants, so a changed
 * key applies to both directions.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.directdebit

import android.os.Bundle
import androidx.annotation.Keep

@Keep
class DirectDebitData {

	var paymentAmount: PaymentAmountType? = null
	var paymentInCents: Int? = null
	var accountName: String? = null
	var maskedAccountNumber: String? = null
	var maskedSortCode: String? = null
	var directDebitEnabled: Boolean? = null
	var recommendedPaymentAvailable: Boolean? = null


	/**
	 * Only non-null fields are written, so an unset field leaves its key absent from the Bundle.
	 */
	fun toBundle(): Bundle {
		val bundle = Bundle()
		paymentAmount?.let { bundle.putSerializable(ARG_PAYMENT_AMOUNT, it) }
		paymentInCents?.let { bundle.putInt(ARG_PAYMENT_IN_CENTS, it) }
		accountName?.let { bundle.putString(ARG_ACC_NAME, it) }
		maskedAccountNumber?.let { bundle.putString(ARG_MASKED_ACC_NO, it) }
		maskedSortCode?.let { bundle.putString(ARG_MASKED_SORT_CODE, it) }
		directDebitEnabled?.let { bundle.putBoolean(ARG_DD_ENABLED, it) }
		recommendedPaymentAvailable?.let { bundle.putBoolean(ARG_REC_PAYMENT_AVAIL, it) }
		return bundle
	}

	companion object {

		const val ARG_PAYMENT_AMOUNT = "paymentAmount"
		const val ARG_PAYMENT_IN_CENTS = "paymentInCents"
		const val ARG_ACC_NAME = "accountName"
		const val ARG_MASKED_ACC_NO = "maskedAccountNumber"
		const val ARG_MASKED_SORT_CODE = "maskedSortCode"
		const val ARG_DD_ENABLED = "directDebitEnabled"
		const val ARG_REC_PAYMENT_AVAIL = "recommendedPaymentAvailable"

		/**
		 * A missing Int or Boolean key reads back as 0 or false, not null, so an unset
		 * paymentInCents comes back as 0 after a round trip. A missing payment amount stays null
		 * through the safe cast.
		 */
		fun fromBundle(bundle: Bundle): DirectDebitData {
			val dd = DirectDebitData()
			dd.paymentAmount = bundle.getSerializable(ARG_PAYMENT_AMOUNT) as? PaymentAmountType
			dd.paymentInCents = bundle.getInt(ARG_PAYMENT_IN_CENTS)
			dd.accountName = bundle.getString(ARG_ACC_NAME)
			dd.maskedAccountNumber = bundle.getString(ARG_MASKED_ACC_NO)
			dd.maskedSortCode = bundle.getString(ARG_MASKED_SORT_CODE)
			dd.directDebitEnabled = bundle.getBoolean(ARG_DD_ENABLED)
			dd.recommendedPaymentAvailable = bundle.getBoolean(ARG_REC_PAYMENT_AVAIL)
			return dd
		}
	}
}
