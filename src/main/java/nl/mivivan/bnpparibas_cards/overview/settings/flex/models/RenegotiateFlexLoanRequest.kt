/*
 * Holds the same plan id and sequence, plus the loan term in months.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.models

import androidx.annotation.Keep

@Keep
data class RenegotiateFlexLoanRequest(val planId: String, val planSeq: String, val loanTermInMonths: Int)
