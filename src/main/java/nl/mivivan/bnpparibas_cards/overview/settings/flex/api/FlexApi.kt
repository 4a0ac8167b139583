/*
 * Declares the Retrofit endpoints for flex plans and loans: calculating, creating, renegotiating,
 * cancelling and listing them. Retrofit builds an implementation of this interface at runtime, and
 * each method returns an unexecuted Call that the caller must enqueue. Several methods share one
 * path and differ only by HTTP verb: account/flex/spend serves PUT to calculate, POST to add and
 * GET to list, and account/flex/renegotiate serves PUT to calculate and POST to confirm. Endpoints
 * typed Void return no body to parse, so callers learn only success or failure.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.api

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.AddFlexSpendPlanRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculationRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculationResponse
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCancellationRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexLoansResponse
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexTransactionCalculationRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexTransactionsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexType
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.RenegotiateFlexLoanCalculationRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.RenegotiateFlexLoanRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

@Keep
@Suppress("unused")
interface FlexApi {
    /**
     * These are request identifiers, not URLs. FlexService uses them as default callId values, so
     * one listener can tell which request a result or error belongs to.
     */
    companion object {
        const val GET_FLEX_LOANS = "GET_FLEX_LOANS"
        /**
         * This identifier is the default for both calculateFlexPlan overloads, so the two requests
         * are not told apart unless the caller passes its own callId.
         */
        const val CALCULATE_FLEX_PLAN = "CALCULATE_FLEX_PLAN"
        const val ADD_FLEX_PLAN = "ADD_FLEX_PLAN"
        const val RENEG_FLEX_PLAN = "RENEG_FLEX_PLAN"
        const val CONFIRM_RENEG_PLAN = "CONFIRM_RENEG_PLAN"
        const val CANCEL_FLEX_PLAN = "CANCEL_FLEX_PLAN"
        const val GET_FLEX_TRANSACTIONS = "GET_FLEX_TRANSACTIONS"
    }

    /**
     * Calculates a flex plan for a transaction
     */
    @PUT("account/flex/spend")
    fun calculateFlexPlan(@Body request: FlexTransactionCalculationRequest): Call<FlexCalculationResponse?>

    /**
     * Calculates a new flex loan
     */
    @PUT("account/flex/{type}/calculate")
    fun calculateFlexPlan(@Path("type") type: FlexType, @Body request: FlexCalculationRequest): Call<FlexCalculationResponse?>

    /**
     * Creates a flex spending plan
     */
    @POST("account/flex/spend")
    fun addFlexPlan(@Body request: AddFlexSpendPlanRequest): Call<Void?>

    /**
     * Renegotiates the active flex LOAN
     */
    @PUT("account/flex/renegotiate")
    fun renegotiateFlexPlan(@Body request: RenegotiateFlexLoanCalculationRequest): Call<FlexCalculationResponse?>

    /**
     * Confirms a renegotiation of an active flex loan
     */
    @POST("account/flex/renegotiate")
    fun confirmRenegotiatedFlexPlan(@Body request: RenegotiateFlexLoanRequest): Call<Void?>

    /**
     * Cancel the active flex loan
     */
    @PUT("account/flex/cancel")
    fun cancelFlexPlan(@Body request: FlexCancellationRequest): Call<Void?>

    /**
     * Get a list of all flex loans
     */
    @GET("account/flex")
    fun getFlexLoans(): Call<FlexLoansResponse?>

    /**
     * Get a list of all flex transactions
     */
    @GET("account/flex/spend")
    fun getFlexTransactions(): Call<FlexTransactionsResponse?>
}
