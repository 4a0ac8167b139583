/*
 * Sends one-time-password requests through an OtpApi built from the parent's createRetrofit and
 * reports each outcome to an ApiListener, tagged with the caller's identifier. Send and verify
 * first check hasToken(). Without a token, onError gets a newly built Call that is never enqueued,
 * with "No sessionId" as the body. The settings update skips that check. Each callback also gets
 * isRegistrationFlow of the request's flowType.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.otp

import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.SendOtpRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.VerifyOtpRequest
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class OtpClient : OtpController() {

    /**
     * Built once, when the client is constructed, and reused for every call.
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
            // The Call is created only to hand to onError, so the listener gets the same kind of
            // argument as on a real failure.
            listener.onError(api.postOtpSend(sendOtpRequest), identifier, errorBody = "No sessionId")
        }
    }

    /**
     * Unlike send and verify, this request is enqueued even when no token is present.
     */
    override fun updateOtpSettings(otpSettingsRequest: OtpSettingsRequest, listener: ApiListener, identifier: String) {
        api.postOtpSettings(otpSettingsRequest).enqueue(generateCallback(listener, identifier, isRegistrationFlow(otpSettingsRequest.flowType)))
    }

    companion object {

        /**
         * Returns the client typed as OtpController, so callers see only the parent's methods.
         */
        fun create(): OtpController {
            return OtpClient()
        }
    }
}
