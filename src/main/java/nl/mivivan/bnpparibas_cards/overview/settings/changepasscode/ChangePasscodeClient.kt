/*
 * Sends passcode change and passcode verification requests through an AccountApi built from this
 * client's Retrofit instance. Both calls follow one pattern. When hasToken() is true, the request
 * is enqueued with a callback from generateCallback, which reports to the listener under the
 * caller's identifier. Otherwise the listener's onError gets "No sessionId" at once. Clients
 * should come from getInstance, because accountApi is private and is set nowhere else.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.changepasscode

import nl.mivivan.bnpparibas_cards.overview.settings.AccountApi
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.ChangePasscodeRequest
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeRequest
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class ChangePasscodeClient : ApiClient() {

    private var accountApi: AccountApi? = null

    companion object {
        /**
         * Holds the most recently created client; getInstance replaces it on every call instead of
         * reusing it.
         */
        private var instance: ChangePasscodeClient? = null

        /**
         * Creates a new client, stores it as the current instance and attaches the [AccountApi]
         */
        fun getInstance(): ChangePasscodeClient {
            instance = ChangePasscodeClient()
            instance!!.accountApi = instance!!.createRetrofit().create(AccountApi::class.java)
            return instance!!
        }
    }

    fun changePasscode(
        changePasscodeRequest: ChangePasscodeRequest,
        listener: ApiListener,
        identifier: String
    ) {
        if (hasToken()) {
            accountApi?.changePasscode(changePasscodeRequest)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.getMarketingSettings(), identifier, "No sessionId")
        }
    }

    fun verifyPasscode(
        verifyPasscodeRequest: VerifyPasscodeRequest,
        listener: ApiListener,
        identifier: String
    ) {
        if (hasToken()) {
            accountApi?.verifyPasscode(verifyPasscodeRequest)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.getMarketingSettings(), identifier, "No sessionId")
        }
    }
}
