/*
 * Lists the two outcomes a status can report: success or failure.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer

import androidx.annotation.Keep

@Keep
enum class SuccessStatus {
    SUCCESS, FAILED
}
