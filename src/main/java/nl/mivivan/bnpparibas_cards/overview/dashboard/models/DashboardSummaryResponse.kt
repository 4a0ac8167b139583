/*
 * Wraps one nullable DashboardSummary, which stays null until assigned.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard.models

import androidx.annotation.Keep

import nl.mivivan.bnpparibas_cards.overview.dashboard.DashboardSummary

@Keep
class DashboardSummaryResponse {
    var dashboardSummary: DashboardSummary? = null
}
