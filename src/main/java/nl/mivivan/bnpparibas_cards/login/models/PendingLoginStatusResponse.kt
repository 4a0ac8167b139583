/*
 * Wraps one nullable status string, null until set; the companion constants name three known
 * values.
 */
package nl.mivivan.bnpparibas_cards.login.models

import androidx.annotation.Keep

@Keep
class PendingLoginStatusResponse {
    companion object {
        const val PENDING = "PENDING"
        const val SUCCESS = "SUCCESS"
        const val FAILED = "FAILED"
    }

    var pendingLoginStatus: String? = null
}
