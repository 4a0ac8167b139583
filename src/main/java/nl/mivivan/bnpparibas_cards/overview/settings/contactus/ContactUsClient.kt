/*
 * Sends a contact message through an AccountApi built from this client's Retrofit instance. With a
 * token, the call is enqueued and generateCallback reports its result to the listener under the
 * caller's identifier. Without one, the listener's onError gets "No sessionId" and nothing is
 * enqueued. accountApi is assigned only in getInstance, so clients must come from there.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.contactus

import nl.mivivan.bnpparibas_cards.overview.settings.AccountApi
import nl.mivivan.bnpparibas_cards.overview.settings.contactus.models.MessageRequest
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class ContactUsClient : ApiClient() {

    private var accountApi: AccountApi? = null

    companion object {
        private var instance: ContactUsClient? = null

        /**
         * Creates a new client, stores it as the current instance and attaches the [AccountApi]
         */
        fun getInstance(): ContactUsClient {
            instance = ContactUsClient()
            instance!!.accountApi = instance!!.createRetrofit().create(AccountApi::class.java)
            return instance!!
        }
    }

    fun sendMessage(
        listener: ApiListener,
        identifier: String,
        messageRequest: MessageRequest
    ) {
        if (hasToken()) {
            accountApi!!.message(messageRequest).enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.message(messageRequest), identifier, "No sessionId")
        }
    }
}
