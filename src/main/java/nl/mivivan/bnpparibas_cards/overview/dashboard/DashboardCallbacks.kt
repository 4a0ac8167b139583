package nl.mivivan.bnpparibas_cards.overview.dashboard

/**
 * Implemented by the dashboard screen to load the next page or retry after a failure.
 */
interface DashboardCallbacks {
    fun onLoadMore()
    fun onRetry()
}
