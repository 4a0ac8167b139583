package nl.mivivan.bnpparibas_cards.overview.dashboard

/**
 * Implemented by the dashboard screen for the header's payment button and its Creation tile.
 */
interface DashboardCallbacks {
    fun onMakePayment()
    fun onOpenCreation()
}
