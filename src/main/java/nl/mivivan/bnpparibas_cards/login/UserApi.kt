/*
 * Declares the Retrofit endpoints for login, logout, keep-alive, pending-login status, card
 * verification, passcode validation and verification, and finishing the registration and
 * forgot-passcode flows. Retrofit builds the implementation at runtime. Each method returns an
 * unexecuted Call that the caller must execute or enqueue, with paths resolved against the
 * Retrofit base URL. Request bodies are serialized from the @Body models, and responses are parsed
 * into the typed models.
 */
package nl.mivivan.bnpparibas_cards.login

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.login.models.ForgotPasscodeRequest
import nl.mivivan.bnpparibas_cards.login.models.LoginResponse
import nl.mivivan.bnpparibas_cards.login.models.PendingLoginStatusResponse
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.ChangePasscodeResponse
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeRequest
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeResponse
import nl.mivivan.bnpparibas_cards.registrationflow.cardnumber.models.VerifyCardRequest
import nl.mivivan.bnpparibas_cards.registrationflow.cardnumber.models.VerifyCardResponse
import nl.mivivan.bnpparibas_cards.registrationflow.models.RegistrationRequest
import nl.mivivan.bnpparibas_cards.registrationflow.models.RegistrationResponse
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.models.ValidatePasscodeRequest
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.models.ValidatePasscodeResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

@Keep
interface UserApi {

    /**
     * There is one constant per endpoint, matched by method name, and each value equals the
     * constant's own name.
     */
    companion object {
        const val LOGIN_IDENTIFIER = "LOGIN_IDENTIFIER"
        const val LOGOUT_IDENTIFIER = "LOGOUT_IDENTIFIER"
        const val LOGIN_PENDING_IDENTIFIER = "LOGIN_PENDING_IDENTIFIER"
        const val KEEP_ALIVE_IDENTIFIER = "KEEP_ALIVE_IDENTIFIER"
        const val FINISH_REGISTRATION_FLOW_IDENTIFIER = "FINISH_REGISTRATION_FLOW_IDENTIFIER"
        const val FINISH_FORGOT_PASSCODE_FLOW_IDENTIFIER = "FINISH_FORGOT_PASSCODE_FLOW_IDENTIFIER"
        const val VERIFY_CARD_IDENTIFIER = "VERIFY_CARD_IDENTIFIER"
        const val VALIDATE_PASSCODE_IDENTIFIER = "VALIDATE_PASSCODE_IDENTIFIER"
        const val VERIFY_PASSCODE_IDENTIFIER = "VERIFY_PASSCODE_IDENTIFIER"
    }

    @POST("users/login")
    fun login(): Call<LoginResponse>

    /**
     * This is the only GET, and it sends no body.
     */
    @GET("users/login/pending")
    fun loginPending(): Call<PendingLoginStatusResponse>

    /**
     * Call<Any> gives the response body no dedicated model.
     */
    @POST("users/logout")
    fun logout(): Call<Any>

    @POST("users/keepalive")
    fun keepAlive(): Call<Any>

    @POST("users/registration/finish")
    fun finishRegistrationFlow(
        @Body registrationRequest: RegistrationRequest
    ): Call<RegistrationResponse>

    @POST("users/forgotpasscode/finish")
    fun finishForgotPasscodeFlow(
        @Body forgotPasscodeRequest: ForgotPasscodeRequest
    ): Call<ChangePasscodeResponse>

    @POST("users/registration/passcode/validate")
    fun validateRegistrationFlowPasscode(
        @Body validatePasscodeRequest: ValidatePasscodeRequest
    ): Call<ValidatePasscodeResponse>

    @POST("users/card/verify")
    fun verifyCreditCardNumber(
        @Body verifyCardRequest: VerifyCardRequest
    ): Call<VerifyCardResponse>

    /**
     * The request and response types come from the change-passcode settings models, not the
     * registration ones.
     */
    @POST("users/registration/passcode/verify")
    fun verifyRegistrationFlowPasscode(
        @Body verifyPasscodeRequest: VerifyPasscodeRequest
    ): Call<VerifyPasscodeResponse>
}
