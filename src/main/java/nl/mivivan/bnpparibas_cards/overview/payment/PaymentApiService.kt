/*
 * Wraps PaymentApi in a service built on ApiClient. orCreateInstance builds the service and its
 * Retrofit proxy. fetchPaymentSettings then enqueues the settings call asynchronously and reports
 * to the listener through the callback that generateCallback builds from the listener and
 * identifier.
 */
package nl.mivivan.bnpparibas_cards.overview.payment

import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class PaymentApiService : ApiClient() {
    private var api: PaymentApi? = null

    fun fetchPaymentSettings(listener: ApiListener, identifier: String) {
        // api is assigned only in orCreateInstance, so a service made with the constructor alone
        // has a null api at this point.
        api!!.getPaymentSettings().enqueue(generateCallback(listener, identifier))
    }

    companion object {
        private var instance: PaymentApiService? = null

        val orCreateInstance: PaymentApiService
            get() {
                // Each read builds a new service and Retrofit proxy and overwrites instance.
                instance = PaymentApiService()
                instance!!.api = instance!!.createRetrofit().create(PaymentApi::class.java)
                return instance!!
            }
    }
}
