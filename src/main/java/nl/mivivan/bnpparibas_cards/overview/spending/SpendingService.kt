/*
 * Sends spending-cycle requests through the Retrofit client built in createInstance.
 * createInstance must run first, because fetchSpendingCycle reads api with !!.
 */
package nl.mivivan.bnpparibas_cards.overview.spending

import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class SpendingService: ApiClient() {

    /**
     * Without a token the call is built but never sent, and the listener gets an error carrying
     * the given identifier.
     */
    fun fetchSpendingCycle(cycle :Int, callback: ApiListener, identifier: String) {
        if (hasToken()) {
            api!!.getSpendingCycle(cycle).enqueue(generateCallback(callback, identifier))
        } else {
            return callback.onError(api!!.getSpendingCycle(cycle), identifier, "No sessionId")
        }
    }

    companion object {

        private var instance: SpendingService? = null

        /**
         * Each call builds a fresh instance and replaces the stored one.
         */
        fun createInstance(): SpendingService {
            instance = SpendingService()
            instance!!.api = instance!!.createRetrofit().create(SpendingApi::class.java)
            return instance!!
        }
    }

    private var api: SpendingApi? = null
}
