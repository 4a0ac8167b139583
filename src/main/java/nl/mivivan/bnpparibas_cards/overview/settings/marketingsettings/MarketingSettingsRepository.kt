/*
 * Wraps AccountApi's marketing GET and PATCH calls and reports each result to an ApiListener under
 * an identifier string. create() builds a new Retrofit service on every call. Each method checks
 * hasToken() first. Without a token it hands the listener an unsent call and "No sessionId"
 * through onError instead of enqueuing. The default identifiers are the strings the fragment
 * switches on.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings

import nl.mivivan.bnpparibas_cards.overview.settings.AccountApi
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models.UpdateMarketingSettingsRequest
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

/**
 * Marketing settings repository using Retrofit API.
 */
class MarketingSettingsRepository : ApiClient() {

    /**
     * Null until create() sets it; an instance built any other way throws at the !! uses below.
     */
    private var accountApi: AccountApi? = null

    companion object {
        /**
         * Overwritten on every create(), so it holds the most recently created repository.
         */
        private var instance: MarketingSettingsRepository? = null

        fun create(): MarketingSettingsRepository {
            instance = MarketingSettingsRepository()
            instance!!.accountApi = instance!!.createRetrofit().create(AccountApi::class.java)
            return instance!!
        }
    }

    /**
     * Fetch marketing settings from the API.
     */
    fun fetchMarketingSettings(listener: ApiListener, identifier: String = "MARKETING_GET_IDENTIFIER") {
        // With a token the result arrives later through the callback from generateCallback;
        // without one onError runs at once on the calling thread.
        if (hasToken()) {
            accountApi!!.getMarketingSettings().enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.getMarketingSettings(), identifier, "No sessionId")
        }
    }

    /**
     * Update marketing settings via the API.
     */
    fun updateMarketingSettings(updateMarketingSettingsRequest: UpdateMarketingSettingsRequest, listener: ApiListener, identifier: String = "MARKETING_PUT_IDENTIFIER") {
        // Same token check as the fetch, with the request body passed to the unsent call as well.
        if (hasToken()) {
            accountApi!!.patchMarketingSettings(updateMarketingSettingsRequest).enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(accountApi!!.patchMarketingSettings(updateMarketingSettingsRequest), identifier, "No sessionId")
        }
    }
}
