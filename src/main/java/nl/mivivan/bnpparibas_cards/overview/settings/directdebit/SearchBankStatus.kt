/*
 * Outcomes a bank lookup can report through SearchBankResponse.status.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.directdebit

import androidx.annotation.Keep

@Keep
enum class SearchBankStatus {

	SUCCESS, AFD_DOWN, NO_RESULT, ACCOUNTNUMBER_NOT_FOUND
}
