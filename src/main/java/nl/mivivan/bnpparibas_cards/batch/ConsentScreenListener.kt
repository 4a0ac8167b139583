/*
 * Callbacks from consent screens to the host activity. BatchConsentFragment casts its activity to
 * this type and passes itself as the dialog, together with the consent it sent.
 */
package nl.mivivan.bnpparibas_cards.batch

import androidx.fragment.app.DialogFragment
import nl.mivivan.bnpparibas_cards.batch.models.BatchConsent

/**
 * Implemented by the overview activity: the answers of the Batch consent interstitial and of the
 * updated terms and conditions screen.
 */
interface ConsentScreenListener {
    fun onConsentAccepted(dialog: DialogFragment, batchConsent: BatchConsent)

    fun onMarketingPreferencesSelected(dialog: DialogFragment, batchConsent: BatchConsent)

    fun onTermsAndConditionsAccepted()
}
