/*
 * Fetches dashboard data and per-cycle transactions through a Retrofit interface created in
 * initialize. initialize must run before either fetch, because dashboardApi is set only there and
 * both fetches dereference it with !!. Each fetch checks hasToken first. With a token, the call is
 * enqueued with a callback built by generateCallback from the listener and identifier. Without
 * one, onError receives a fresh call that is never enqueued, along with the message "No
 * sessionId".
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class DashboardRepository : ApiClient() {
    private var dashboardApi: DashboardApi? = null

    fun fetchDashboard(listener: ApiListener, identifier: String) {
        if (hasToken()) {
            dashboardApi!!.dashboard().enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(dashboardApi!!.dashboard(), identifier, "No sessionId")
        }
    }

    fun fetchTransactions(cycleId: Int, listener: ApiListener, identifier: String) {
        if (hasToken()) {
            dashboardApi!!.transactions(cycleId).enqueue(generateCallback(listener, identifier))
        } else {
            // Only the transactions path records the missing session in Crashlytics.
            FirebaseCrashlytics.getInstance().log("No session id error returned without calling getTransactions from API")
            listener.onError(dashboardApi!!.transactions(cycleId), identifier, "No sessionId")
        }
    }

    companion object {
        private var instance: DashboardRepository? = null

        /**
         * Each call builds a new repository and API and replaces the stored instance.
         */
        fun initialize(): DashboardRepository {
            instance = DashboardRepository()
            instance!!.dashboardApi = instance!!.createRetrofit().create(DashboardApi::class.java)
            return instance!!
        }
    }
}
