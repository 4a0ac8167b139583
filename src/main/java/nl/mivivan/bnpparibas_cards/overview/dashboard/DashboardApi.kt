/*
 * Retrofit service with two GET endpoints relative to the base URL: the dashboard summary, and the
 * transactions for a cycle index that is placed in the path.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.dashboard.models.DashboardSummaryResponse
import nl.mivivan.bnpparibas_cards.overview.dashboard.models.TransactionsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

@Keep
interface DashboardApi {
    companion object {
        const val DASHBOARD_SUMMARY_IDENTIFIER = "DASHBOARD_SUMMARY_IDENTIFIER"
        const val DASHBOARD_TRANSACTIONS_IDENTIFIER = "DASHBOARD_TRANSACTIONS_IDENTIFIER"
    }

    @GET("dashboard")
    fun dashboard(): Call<DashboardSummaryResponse>

    /**
     * cycleIndex replaces {cycle}, so an index of 2 requests transactions/2.
     */
    @GET("transactions/{cycle}")
    fun transactions(@Path("cycle") cycleIndex: Int): Call<TransactionsResponse>
}
