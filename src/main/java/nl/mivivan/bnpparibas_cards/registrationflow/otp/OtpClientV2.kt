/*
 * Repeats OtpClient's request handling on its own OtpApi instance. Send and verify go out only
 * when hasToken() is true; otherwise the listener gets onError with an unsent Call and "No
 * sessionId". The settings update is always enqueued. Each callback carries the listener, the
 * caller's identifier and isRegistrationFlow of the request's flowType.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.otp

import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.SendOtpRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.VerifyOtpRequest
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class OtpClientV2 : OtpController() {

    /**
     * Each instance builds its own Retrofit service on construction.
     */
    private val api = createRetrofit().create(OtpApi::class.java)

    override fun verifyOtp(verifyOtpRequest: VerifyOtpRequest, listener: ApiListener, identifier: String) {
        if (hasToken()) {
            api.postOtpVerify(verifyOtpRequest).enqueue(generateCallback(listener, identifier, isRegistrationFlow(verifyOtpRequest.flowType)))
        } else {
            // The request is not sent; the listener gets the error instead
            listener.onError(api.postOtpVerify(verifyOtpRequest), identifier, errorBody = "No sessionId")
        }
    }

    override fun sendOtp(sendOtpRequest: SendOtpRequest, listener: ApiListener, identifier: String) {
        if (hasToken()) {
            api.postOtpSend(sendOtpRequest).enqueue(generateCallback(listener, identifier, isRegistrationFlow(sendOtpRequest.flowType)))
        } else {
            // This Call is never enqueued; it only fills the onError argument.
            listener.onError(api.postOtpSend(sendOtpRequest), identifier, errorBody = "No sessionId")
        }
    }

    /**
     * No token check here, so this request is sent whether or not a session exists.
     */
    override fun updateOtpSettings(otpSettingsRequest: OtpSettingsRequest, listener: ApiListener, identifier: String) {
        api.postOtpSettings(otpSettingsRequest).enqueue(generateCallback(listener, identifier, isRegistrationFlow(otpSettingsRequest.flowType)))
    }

    companion object {

        /**
         * Unlike OtpClient.create, this returns the concrete OtpClientV2 type.
         */
        fun create(): OtpClientV2 {
            return OtpClientV2()
        }
    }
}
