/*
 * Sends a new email address to the account API and reports the outcome to an ApiListener under the
 * caller's identifier. create() builds a fresh instance, stores it in the companion and gives it a
 * Retrofit AccountApi. An instance made any other way keeps accountApi null, and
 * updateEmailAddress then throws on the non-null assertion.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updateemail

import nl.mivivan.bnpparibas_cards.overview.settings.AccountApi
import nl.mivivan.bnpparibas_cards.overview.settings.updateemail.models.UpdateEmailAddressRequest
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class UpdateEmailAddressController : ApiClient() {

    private var accountApi: AccountApi? = null

    fun updateEmailAddress(
        updateEmailAddressRequest: UpdateEmailAddressRequest, listener: ApiListener,
        identifier: String
    ) {
        if (hasToken()) {
            accountApi!!.putEmailAddress(updateEmailAddressRequest).enqueue(generateCallback(listener, identifier))
        } else {
            // Without a token the call is built but never enqueued, and it goes straight to
            // onError with "No sessionId".
            listener.onError(accountApi!!.putEmailAddress(updateEmailAddressRequest), identifier, "No sessionId")
        }
    }

    companion object {

        private var instance: UpdateEmailAddressController? = null

        fun create(): UpdateEmailAddressController {
            instance = UpdateEmailAddressController()

            instance!!.accountApi = instance!!.createRetrofit().create(AccountApi::class.java)

            return instance!!
        }
    }
}
