/*
 * Keeps the Batch consent and the customer id in memory only, so shouldShowInterstitial returns
 * true again once the view model is recreated.
 */
package nl.mivivan.bnpparibas_cards.batch

import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.batch.models.BatchConsent
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity

/**
 * Holds the customer's Batch consent and id. Without a consent the interstitial asks for one.
 */
class BatchConsentViewModel : ViewModel() {

    private var consent: BatchConsent? = null
    private var customerId: String? = null

    fun shouldShowInterstitial(): Boolean = consent == null

    fun setConsent(batchConsent: BatchConsent) {
        consent = batchConsent
    }

    fun getConsent(): BatchConsent? = consent

    fun setCustomerId(id: String) {
        customerId = id
    }

    /**
     * Identifies the customer to Batch only when push notifications are allowed.
     */
    fun checkConsent(activity: OverviewActivity<*>) {
        // Nothing happens until setCustomerId has been called; with no consent, or with
        // pushNotifications false, the id is not passed to Batch.
        val id = customerId ?: return
        if (consent?.pushNotifications == true) BatchHelper.setCustomerId(id)
    }
}
