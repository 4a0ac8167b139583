/*
 * Holds the minimum and maximum payment amounts. It flattens them into a Bundle of two Long cent
 * values plus one shared currency symbol, and fromBundle expands that back into two Money objects.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.directdebit

import android.os.Bundle
import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.models.Money

@Keep
class DirectDebitSettingsResponse {

	var minimumAmount: Money? = null
	var maximumAmount: Money? = null

    fun toBundle(): Bundle {
        val bundle = Bundle()
        minimumAmount?.amountInCents?.let { bundle.putLong(ARG_MIN, it.toLong()) }
		maximumAmount?.amountInCents?.let { bundle.putLong(ARG_MAX, it.toLong()) }
		// The elvis fallback runs only when the maximum's symbol is null, because otherwise let
		// yields the non-null Unit from putString. So the minimum's symbol is written only when
		// the maximum has none.
		maximumAmount?.currencySymbol?.let { bundle.putString(ARG_CURRENCY_SYMBOL, it) } ?: minimumAmount?.currencySymbol?.let { bundle.putString(ARG_CURRENCY_SYMBOL, it) }
        return bundle
    }

    companion object {
		const val ARG_MIN = "minimumAmount"
		const val ARG_MAX = "maximumAmount"
		const val ARG_CURRENCY_SYMBOL = "currencySymbol"

		/**
		 * Both Money objects are always created, even from an empty Bundle. A missing amount reads
		 * as 0, and both get the same symbol, which is null when that key is absent.
		 */
		fun fromBundle(bundle: Bundle): DirectDebitSettingsResponse {
            val response = DirectDebitSettingsResponse()
			response.minimumAmount = Money()
			response.minimumAmount?.amountInCents = bundle.getLong(ARG_MIN)
			response.minimumAmount?.currencySymbol = bundle.getString(ARG_CURRENCY_SYMBOL)
			response.maximumAmount = Money()
			response.maximumAmount?.amountInCents = bundle.getLong(ARG_MAX)
			response.maximumAmount?.currencySymbol = bundle.getString(ARG_CURRENCY_SYMBOL)
            return response
        }
    }
}
