/*
 * Wraps the flex Retrofit endpoints in listener-based requests on one shared instance built on
 * ApiClient. A caller gets the instance through getInstance, which creates the FlexApi proxy on
 * first use from createRetrofit, and then calls a request method. Each method checks hasToken,
 * builds the Call, and enqueues it with a callback from generateCallback that reports to the
 * listener under the given callId. When there is no token or no proxy, listener.onError is called
 * synchronously with a message and nothing is enqueued.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.api

import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.AddFlexSpendPlanRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculationRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCancellationRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexTransactionCalculationRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexType
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.RenegotiateFlexLoanCalculationRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.RenegotiateFlexLoanRequest
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class FlexService: ApiClient() {

    // API Endpoint
    private var flexApi: FlexApi? = null

    /**
     * The instance is created eagerly when the companion object is initialized, but its API proxy
     * is created lazily.
     */
    companion object {

        /**
         * FlexService is Singleton for controlling all flex api requests
         */
        private val instance = FlexService()

        /**
         * The Retrofit proxy is built only while flexApi is still null, so later calls reuse the
         * same proxy and the same configuration from createRetrofit.
         */
        fun getInstance(): FlexService {
            if(instance.flexApi == null) {
                instance.flexApi = instance.createRetrofit().create(FlexApi::class.java)
            }
            return instance
        }
    }

    // region Flex Transaction Loans

    /**
     * Get the currently active flex loans
     */
    fun getFlexLoans(listener: ApiListener, callId: String = FlexApi.GET_FLEX_LOANS) {
        // hasToken comes from ApiClient. When it returns false, no request is sent and the
        // listener gets an error with the message No sessionId.
        if (this.hasToken()) {
            // The safe call yields null only when flexApi is null, because the Retrofit method
            // itself declares a non-null Call.
            val call = this.flexApi?.getFlexLoans()

            // Only a non-null call is enqueued. The callback from generateCallback routes the result
            // to the listener under this callId.
            if(call != null) {
                call.enqueue(this.generateCallback(listener, callId))
            } else {
                // The missing proxy is logged to Crashlytics as a non-fatal exception that names
                // the callId, for example FlexApi is not initialized when calling GET_FLEX_LOANS.
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("FlexApi is not initialized when calling $callId"))
                listener.onError(this.flexApi!!.getFlexLoans(), callId, "API Not initialized")
            }
        } else {
            // The Call passed to onError is freshly built and never enqueued; together with
            // callId, it identifies which request failed.
            listener.onError(this.flexApi!!.getFlexLoans(), callId, "No sessionId")
        }
    }

    /**
     * Calculate the details for a flex transaction loan
     */
    fun calculateFlexPlan(request: FlexTransactionCalculationRequest, listener: ApiListener, callId: String = FlexApi.CALCULATE_FLEX_PLAN) {
        // This follows the same flow as getFlexLoans and sends a PUT to account/flex/spend, which
        // returns a FlexCalculationResponse for one transaction.
        if (this.hasToken()) {
            val call = this.flexApi?.calculateFlexPlan(request)

            if(call != null) {
                call.enqueue(this.generateCallback(listener, callId))
            } else {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("FlexApi is not initialized when calling $callId"))
                listener.onError(this.flexApi!!.calculateFlexPlan(request), callId, "API Not initialized")
            }
        } else {
            listener.onError(this.flexApi!!.calculateFlexPlan(request), callId, "No sessionId")
        }
    }

    /**
     * Accept a flex loan offer
     */
    fun addFlexPlan(request: AddFlexSpendPlanRequest, listener: ApiListener, callId: String = FlexApi.ADD_FLEX_PLAN) {
        // The plan is submitted with a POST to the same path that calculation uses. The response
        // type is Void, so the listener learns only whether the request succeeded or failed.
        if (this.hasToken()) {
            val call = this.flexApi?.addFlexPlan(request)

            if(call != null) {
                call.enqueue(this.generateCallback(listener, callId))
            } else {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("FlexApi is not initialized when calling $callId"))
                listener.onError(this.flexApi!!.addFlexPlan(request), callId, "API Not initialized")
            }
        } else {
            listener.onError(this.flexApi!!.addFlexPlan(request), callId, "No sessionId")
        }
    }

    /**
     * Get all flex transactions
     */
    fun getFlexTransactions(listener: ApiListener, callId: String = FlexApi.GET_FLEX_TRANSACTIONS) {
        // Flex transactions are listed with a GET on account/flex/spend, and callId defaults to
        // GET_FLEX_TRANSACTIONS.
        if (this.hasToken()) {
            val call = this.flexApi?.getFlexTransactions()

            if(call != null) {
                call.enqueue(this.generateCallback(listener, callId))
            } else {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("FlexApi is not initialized when calling $callId"))
                listener.onError(this.flexApi!!.getFlexTransactions(), callId, "API Not initialized")
            }
        } else {
            listener.onError(this.flexApi!!.getFlexTransactions(), callId, "No sessionId")
        }
    }

    /**
     * Renegotiate an existing flex LOAN
     */
    fun renegotiateFlexPlan(request: RenegotiateFlexLoanCalculationRequest, listener: ApiListener, callId: String = FlexApi.RENEG_FLEX_PLAN) {
        // This PUT returns a FlexCalculationResponse. confirmRenegotiatedFlexPlan POSTs a
        // RenegotiateFlexLoanRequest to the same path, and the two requests are told apart by HTTP
        // verb and by callId.
        if (this.hasToken()) {
            val call = this.flexApi?.renegotiateFlexPlan(request)

            if(call != null) {
                call.enqueue(this.generateCallback(listener, callId))
            } else {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("FlexApi is not initialized when calling $callId"))
                listener.onError(this.flexApi!!.renegotiateFlexPlan(request), callId, "API Not initialized")
            }
        } else {
            listener.onError(this.flexApi!!.renegotiateFlexPlan(request), callId, "No sessionId")
        }
    }

    /**
     * Confirm the renegotiation of an existing flex LOAN
     */
    fun confirmRenegotiatedFlexPlan(request: RenegotiateFlexLoanRequest, listener: ApiListener, callId: String = FlexApi.CONFIRM_RENEG_PLAN) {
        // callId defaults to CONFIRM_RENEG_PLAN, so a listener that handles both renegotiation
        // requests can tell the calculation result from the confirmation.
        if (this.hasToken()) {
            val call = this.flexApi?.confirmRenegotiatedFlexPlan(request)

            if(call != null) {
                call.enqueue(this.generateCallback(listener, callId))
            } else {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("FlexApi is not initialized when calling $callId"))
                listener.onError(this.flexApi!!.confirmRenegotiatedFlexPlan(request), callId, "API Not initialized")
            }
        } else {
            listener.onError(this.flexApi!!.confirmRenegotiatedFlexPlan(request), callId, "No sessionId")
        }
    }

    /**
     * Cancel an existing flex loan / transaction
     */
    fun cancelFlexPlan(request: FlexCancellationRequest, listener: ApiListener, callId: String = FlexApi.CANCEL_FLEX_PLAN) {
        // Cancellation is a PUT to account/flex/cancel that carries a FlexCancellationRequest. As
        // with addFlexPlan, no response body is parsed.
        if (this.hasToken()) {
            val call = this.flexApi?.cancelFlexPlan(request)

            if(call != null) {
                call.enqueue(this.generateCallback(listener, callId))
            } else {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("FlexApi is not initialized when calling $callId"))
                listener.onError(this.flexApi!!.cancelFlexPlan(request), callId, "API Not initialized")
            }
        } else {
            listener.onError(this.flexApi!!.cancelFlexPlan(request), callId, "No sessionId")
        }
    }
    //endregion

    //region Flex Balance Loans
    /**
     * Calculate the details for a flex balance loan
     */
    fun calculateFlexPlan(type: FlexType, request: FlexCalculationRequest, listener: ApiListener, callId: String = FlexApi.CALCULATE_FLEX_PLAN) {
        // The type argument fills the {type} segment of account/flex/{type}/calculate. This
        // overload shares the default callId CALCULATE_FLEX_PLAN with the transaction overload, so
        // pass a distinct callId when both requests can be pending for one listener.
        if (this.hasToken()) {
            val call = this.flexApi?.calculateFlexPlan(type, request)

            if (call != null) {
                call.enqueue(this.generateCallback(listener, callId))
            } else {
                // The wording of the logged message here differs from the other methods, so a
                // search in Crashlytics has to match both forms.
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("FlexApi not initialized for $callId"))
                listener.onError(this.flexApi!!.calculateFlexPlan(type, request), callId, "API not initialized")
            }
        } else {
            listener.onError(this.flexApi!!.calculateFlexPlan(type, request), callId, "No sessionId")
        }
    }
    //endregion

}
