/*
 * Sends the accepted terms-and-conditions version to the server through a Retrofit AccountApi
 * built in create, and reports the outcome to an ApiListener under an identifier that defaults to
 * "UPDATE_TERMS_IDENTIFIER". Each create call builds a new updater and overwrites the shared
 * instance field with it.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions

import nl.mivivan.bnpparibas_cards.overview.settings.AccountApi
import nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions.model.UpdateTermsAndConditionsRequest
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class TermsAndConditionsUpdater : ApiClient() {

    private var accountApi: AccountApi? = null

    companion object Factory {
        private var instance: TermsAndConditionsUpdater? = null

        fun create(): TermsAndConditionsUpdater {
            instance = TermsAndConditionsUpdater()
            instance?.accountApi = instance?.createRetrofit()?.create(AccountApi::class.java)
            return instance!!
        }
    }

    fun sendUpdateTermsRequest(updateTermsAndConditionsRequest: UpdateTermsAndConditionsRequest,
                               listener: ApiListener,
                               identifier: String = "UPDATE_TERMS_IDENTIFIER") {
        if (hasToken()) {
            accountApi?.putTermsAndConditions(updateTermsAndConditionsRequest)
                    ?.enqueue(generateCallback(listener, identifier))
        } else {
            // Without a token nothing is enqueued; the listener gets onError at once with a fresh,
            // unsent call and the message "No sessionId".
            listener.onError(accountApi!!.putTermsAndConditions(updateTermsAndConditionsRequest), identifier, "No sessionId")
        }
    }
}
