/*
 * Holds one hashed account number string, declared non-null.
 */
package nl.mivivan.bnpparibas_cards.batch.models

import androidx.annotation.Keep

@Keep
data class HashedAccountNumberResponse(
	val hashedAccountNumber: String
)
