/*
 * Declares three one-time-password calls as Retrofit POST endpoints, each sending its request
 * object as the body and typed to its own response class. Each method only builds a Call; nothing
 * goes out until the caller enqueues or executes it, as OtpClient and OtpClientV2 do with enqueue.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.otp

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsResponse
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.SendOtpRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.SendOtpResponse
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.VerifyOtpRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.VerifyOtpResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
interface OtpApi {

    /**
     * The path has no leading slash, so Retrofit resolves it under the path of the base URL the
     * instance was built with.
     */
    @POST("otp/send")
    fun postOtpSend(
        @Body sendOtpRequest: SendOtpRequest
    ): Call<SendOtpResponse>

    @POST("otp/verify")
    fun postOtpVerify(
        @Body verifyOtpRequest: VerifyOtpRequest
    ): Call<VerifyOtpResponse>

    @POST("otp/settings")
    fun postOtpSettings(
        @Body otpSettingsRequest: OtpSettingsRequest
    ): Call<OtpSettingsResponse>

    /**
     * Each constant's value is its own name, so the three strings are distinct.
     */
    companion object {
        const val OTP_SEND_IDENTIFIER = "OTP_SEND_IDENTIFIER"
        const val OTP_VERIFY_IDENTIFIER = "OTP_VERIFY_IDENTIFIER"
        const val OTP_SETTINGS_IDENTIFIER = "OTP_SETTINGS_IDENTIFIER"
    }
}
