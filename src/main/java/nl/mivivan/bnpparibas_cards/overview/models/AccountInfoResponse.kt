/*
 * Pairs account info with a list of dashboard messages, both null until set.
 */
package nl.mivivan.bnpparibas_cards.overview.models

import androidx.annotation.Keep

import nl.mivivan.bnpparibas_cards.overview.dashboard.models.DashboardMessage

@Keep
class AccountInfoResponse {
    var accountInfo: AccountInfo? = null
    var dashboardMessages: ArrayList<DashboardMessage>? = null

    companion object {
        /**
         * These strings equal the extra keys DashboardMessage writes and reads.
         */
        const val INTENT_EXTRA_KEY = "DASHBOARD_MESSAGES_KEY"
        const val ARG_HAS_SOFT_UPDATE_MSG = "HAS_SOFT_UPDATE"
        const val ARG_MESSAGE_TYPE = "DASHBOARD_MESSAGE_TYPE"
    }
}
