/*
 * Declares the Retrofit GET request on payments/settings that returns PaymentSettingsResponse,
 * plus a constant identifier for that request.
 */
package nl.mivivan.bnpparibas_cards.overview.payment

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.models.PaymentSettingsResponse
import retrofit2.Call
import retrofit2.http.GET

@Keep
interface PaymentApi {
    @GET("payments/settings")
    fun getPaymentSettings(): Call<PaymentSettingsResponse>

    companion object {
        const val GET_PAYMENT_SETTINGS_IDENTIFIER: String = "GET_PAYMENT_SETTINGS_IDENTIFIER"
    }
}
