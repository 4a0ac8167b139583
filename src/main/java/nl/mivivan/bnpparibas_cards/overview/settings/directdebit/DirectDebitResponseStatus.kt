/*
 * Outcomes that DirectDebitResponse.status can report for a direct debit.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.directdebit

import androidx.annotation.Keep

@Keep
enum class DirectDebitResponseStatus {
	NEW, REINSTATED, CANCELLED, CHANGED
}
