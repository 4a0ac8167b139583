/*
 * Defines the custom events sent through BatchHelper.trackEvent: a name, plus a string map for
 * events that carry data. Most events are shared instances in the companion, while
 * paymentSuccessful and balanceTransferStart build a new instance on every call.
 */
package nl.mivivan.bnpparibas_cards.batch.events

/**
 * A custom event sent to Batch: its name, and data where the event carries any.
 */
open class AnalyticsEvent(val name: String, val data: Map<String, String> = emptyMap()) {

    /**
     * All screen views share one event name and differ only in the screen_name entry, e.g.
     * ScreenViewEvent("Dashboard") sends SCREEN_VIEW with screen_name=Dashboard.
     */
    class ScreenViewEvent(screenName: String) : AnalyticsEvent("SCREEN_VIEW", mapOf("screen_name" to screenName))

    companion object {
        val frozenCard = AnalyticsEvent("FROZEN_CARD")
        val reportedCardLoss = AnalyticsEvent("REPORTED_CARD_LOSS")
        val directDebitEdit = AnalyticsEvent("DIRECT_DEBIT_EDIT")
        val directDebitSetUp = AnalyticsEvent("DIRECT_DEBIT_SET_UP")
        val directDebitCancel = AnalyticsEvent("DIRECT_DEBIT_CANCEL")
        val incompleteBalTransfer = AnalyticsEvent("INCOMPLETE_BAL_TRANSFER")
        val completeBalTransfer = AnalyticsEvent("COMPLETE_BAL_TRANSFER")
        val personalDetailsChanged = AnalyticsEvent("PERSONAL_DETAILS_CHANGED")
        val onlinePaymentCode = AnalyticsEvent("ONLINE_PAYMENT_CODE")
        val customerLoggedIn = AnalyticsEvent("CUSTOMER_LOGGED_IN")
        val CUSTOMER_REGISTERED = AnalyticsEvent("CUSTOMER_REGISTERED")

        fun paymentSuccessful() = AnalyticsEvent("PAYMENT_SUCCESSFUL")

        fun balanceTransferStart() = AnalyticsEvent("BALANCE_TRANSFER_START")
    }
}
