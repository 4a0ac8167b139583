/*
 * Declares the three OTP calls, verify, send and settings update, that a concrete ApiClient
 * subclass must implement; each takes its own request model, an ApiListener and a subUrl string
 * supplied by the caller on every call.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.otp

import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.SendOtpRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.VerifyOtpRequest
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

abstract class OtpController : ApiClient() {

    abstract fun verifyOtp(verifyOtpRequest: VerifyOtpRequest, apiListener: ApiListener, subUrl: String)
    abstract fun sendOtp(sendOtpRequest: SendOtpRequest, apiListener: ApiListener, subUrl: String)
    abstract fun updateOtpSettings(otpSettingsRequest: OtpSettingsRequest, apiListener: ApiListener, subUrl: String)
}
