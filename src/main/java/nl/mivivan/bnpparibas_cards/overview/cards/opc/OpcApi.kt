/*
 * Retrofit service for a card's online payment code and its online payment switch, where every
 * path takes the card id. The repository wraps each method, and the enable and disable calls
 * declare no typed response body.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.opc

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

@Keep
interface OpcApi {

    @GET("cards/{id}/onlinepaymentcode")
    fun getOnlinePaymentCode(@Path("id") id: Int): Call<OnlinePaymentCodeResponse>

    @PUT("cards/{id}/onlinepaymentcode")
    fun verifyOnlinePaymentCode(
        @Path("id") id: Int,
        @Body request: SetOnlinePaymentCodeRequest
    ): Call<SetOnlinePaymentCodeResponse>

    @PUT("cards/{id}/onlinepayments/enable")
    fun enableOnlinePayments(@Path("id") id: Int): Call<Any>

    @PUT("cards/{id}/onlinepayments/disable")
    fun disableOnlinePayments(@Path("id") id: Int): Call<Any>

    companion object {
        // The value of each constant equals its name.
        const val DISABLE_ONLINE_PAYMENTS = "DISABLE_ONLINE_PAYMENTS"
        const val ENABLE_ONLINE_PAYMENTS = "ENABLE_ONLINE_PAYMENTS"
        const val GET_OPC_IDENTIFIER = "GET_OPC_IDENTIFIER"
        const val VERIFY_OPC_IDENTIFIER = "VERIFY_OPC_IDENTIFIER"
    }
}
