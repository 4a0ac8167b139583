/*
 * Collects login-time data through its setters (dashboard summary, cards, payment settings,
 * dashboard messages, personal details, consent and flags) and packs it into one Intent for
 * OverviewActivity. The intent reads the fields only when createOverviewIntent runs, so every
 * setter must be called before that. Null values are left out of the intent, but the SHOW_NEW_TC,
 * BATCH_CUST_ID and registration_flow_finished extras are always written.
 */
package nl.mivivan.bnpparibas_cards.login

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.batch.deeplinking.DeeplinkStore
import nl.mivivan.bnpparibas_cards.batch.models.BatchConsent
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.overview.cards.models.CardsResponse
import nl.mivivan.bnpparibas_cards.overview.dashboard.DashboardSummary
import nl.mivivan.bnpparibas_cards.overview.dashboard.models.DashboardMessage
import nl.mivivan.bnpparibas_cards.overview.models.PaymentSettingsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.personaldetails.AccountPersonalDetailResponse

class LoginViewModel : ViewModel() {
    /**
     * Each field keeps its default until its setter runs, and a later call replaces the earlier
     * value.
     */
    private var finishedRegistration = false
    private var dashboardSummary: DashboardSummary? = null
    private var cardsResponse: CardsResponse? = null
    private var paymentSettings: PaymentSettingsResponse? = null
    private var dashboardMessages: java.util.ArrayList<DashboardMessage>? = null
    private var accountPersonalDetails: AccountPersonalDetailResponse? = null
    private var batchConsent: BatchConsent? = null
    private var showNewTc = false
    private var batchCustomerId = ""

    fun createOverviewIntent(context: Context): Intent =
        Intent(context, OverviewActivity::class.java).apply {
            dashboardSummary?.let { putExtra("DASHBOARD_SUMMARY_EXTRA", it) }
            cardsResponse?.let { putExtra("CARDS_RESPONSE_EXTRA", it) }
            paymentSettings?.let { putExtra("PAYMENT_SETTINGS_EXTRA", it) }
            // setDashboardMessages drops empty input, so this list is never empty and last()
            // cannot throw. Only the last message goes to addMessageToLoginIntent. HAS_SOFT_UPDATE
            // is true if any message has type SOFT_UPDATE; for example, [SOFT_UPDATE, other] gives
            // true.
            dashboardMessages?.let {
                it.last().addMessageToLoginIntent(this)
                val softUpdate = it.any { it.getMessageType() == DashboardMessage.MessageType.SOFT_UPDATE }
                putExtra("HAS_SOFT_UPDATE", softUpdate)
            }
            accountPersonalDetails?.let { putExtra("ACCOUNT_PERSONAL_DETAILS", it) }

            putExtra("SHOW_NEW_TC", showNewTc)
            putExtra("BATCH_CUST_ID", batchCustomerId)
            batchConsent?.let {
                putExtra("BATCH_CONSENT", it)
            }

            // The deep link URI is added only when DeeplinkStore holds a destination whose uri is
            // non-null.
            DeeplinkStore.getDestination()?.uri?.let { putExtra("DeepLinkUri", it) }
            putExtra("registration_flow_finished", finishedRegistration)
        }

    /**
     * This is a one-way switch, because nothing here sets showNewTc back to false.
     */
    fun enableShowNewTc() {
        showNewTc = true
    }

    fun setFinishedRegistration(value: Boolean) {
        finishedRegistration = value
    }

    fun setBatchConsent(batchConsent: BatchConsent?) {
        this.batchConsent = batchConsent
    }

    fun setBatchCustomerId(newId: String) {
        batchCustomerId = newId
    }

    fun setCardsResponse(response: CardsResponse) {
        this.cardsResponse = response
    }

    /**
     * An empty list is ignored and any earlier messages are kept, so dashboardMessages stays
     * either null or non-empty.
     */
    fun setDashboardMessages(messages: java.util.ArrayList<DashboardMessage>) {
        if (messages.isNotEmpty()) {
            this.dashboardMessages = messages
        }
    }

    fun setDashboardSummary(summary: DashboardSummary) {
        this.dashboardSummary = summary
    }

    fun setPaymentSettings(response: PaymentSettingsResponse) {
        this.paymentSettings = response
    }

    fun setAccountPersonalDetails(response: AccountPersonalDetailResponse) {
        this.accountPersonalDetails = response
    }
}
