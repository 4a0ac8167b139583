/*
 * Sends the four online payment code requests for a card through an OpcApi service built from the
 * inherited Retrofit setup. Every method follows one pattern: when hasToken() is true, the
 * Retrofit call is enqueued with the callback from generateCallback(listener, identifier).
 * Otherwise the call is built but never sent, and it goes straight to listener.onError with the
 * message "No sessionId". Instances come from getInstance, which is the only place that fills the
 * api field.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.opc

import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class OnlinePaymentCodeRepository : ApiClient() {

    /**
     * Stays null until getInstance assigns it, so with a token present a directly constructed
     * repository sends nothing.
     */
    private var api: OpcApi? = null

    fun enableOnlinePayments(cardId: Int, listener: ApiListener, identifier: String) {
        if (hasToken()) {
            api?.enableOnlinePayments(cardId)?.enqueue(generateCallback(listener, identifier))
        } else {
            // The Call object is created only to be handed to onError; it is not enqueued, so no
            // network request is made.
            listener.onError(api!!.enableOnlinePayments(cardId), identifier, "No sessionId")
        }
    }

    fun disableOnlinePayments(cardId: Int, listener: ApiListener, identifier: String) {
        if (hasToken()) {
            api?.disableOnlinePayments(cardId)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(api!!.disableOnlinePayments(cardId), identifier, "No sessionId")
        }
    }

    fun fetchOnlinePaymentCode(cardId: Int, listener: ApiListener, identifier: String) {
        if (hasToken()) {
            api?.getOnlinePaymentCode(cardId)?.enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(api!!.getOnlinePaymentCode(cardId), identifier, "No sessionId")
        }
    }

    fun verifyOnlinePaymentCode(
        cardId: Int,
        request: SetOnlinePaymentCodeRequest,
        listener: ApiListener,
        identifier: String
    ) {
        if (hasToken()) {
            api?.verifyOnlinePaymentCode(cardId, request)?.enqueue(
                generateCallback(
                    listener,
                    identifier
                )
            )
        } else {
            listener.onError(
                api!!.verifyOnlinePaymentCode(cardId, request),
                identifier,
                "No sessionId"
            )
        }
    }

    companion object {

        private var instance: OnlinePaymentCodeRepository? = null

        /**
         * Each read builds a new repository and a new Retrofit service, so instance holds only the
         * latest one and is never returned twice.
         */
        val getInstance: OnlinePaymentCodeRepository
            get() {
                instance = OnlinePaymentCodeRepository()
                instance?.apply {
                    val retrofit = instance?.createRetrofit()
                    api = retrofit?.create(OpcApi::class.java)
                }
                return instance!!
            }
    }
}
