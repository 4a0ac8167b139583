/*
 * Shows a dialog with two choices. Each choice builds a fixed consent, posts it to the server and
 * then reports it to the hosting activity. The fragment is its own ApiListener, but all of its
 * callbacks do nothing, so the activity learns of the choice without any server result being read.
 */
package nl.mivivan.bnpparibas_cards.batch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import nl.mivivan.bnpparibas_cards.batch.models.BatchConsent
import nl.mivivan.bnpparibas_cards.batch.models.CreateMarketingConsentRequest
import nl.mivivan.bnpparibas_cards.databinding.LayoutBatchInterstitialBinding
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener
import retrofit2.Call
import retrofit2.Response

/**
 * The Batch marketing-consent interstitial. "Allow" consents to in-app marketing and push
 * notifications; "Edit" consents to neither and opens the marketing preferences. The answer is
 * sent to the server and handed to the host [ConsentScreenListener].
 */
class BatchConsentFragment : DialogFragment(), ApiListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Turned off so that back presses and outside taps cannot dismiss the dialog; the user has
        // to pick one of the two buttons.
        isCancelable = false
        val binding = LayoutBatchInterstitialBinding.inflate(inflater, container, false)
        // The host activity must implement ConsentScreenListener, because the `as` cast throws
        // otherwise.
        binding.allowButton.setOnClickListener {
            val consent = BatchConsent(inAppMarketing = true, pushNotifications = true)
            sendConsent(consent)
            (activity as ConsentScreenListener).onConsentAccepted(this, consent)
        }
        binding.editButton.setOnClickListener {
            val consent = BatchConsent(inAppMarketing = false, pushNotifications = false)
            sendConsent(consent)
            (activity as ConsentScreenListener).onMarketingPreferencesSelected(this, consent)
        }
        return binding.root
    }

    private fun sendConsent(consent: BatchConsent) {
        // A new client is made for each call, and the fragment receives the result through the
        // ApiListener callbacks below.
        LoginApiClient.create().postMarketingConsent(CreateMarketingConsentRequest(consent), this)
    }

    override fun <T> onError(call: Call<T>, identifier: String, errorBody: String?) {
        // The consent is kept in the app either way; the server gets it again at the next choice.
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {}

    override fun onInvalidSession() {}
}
