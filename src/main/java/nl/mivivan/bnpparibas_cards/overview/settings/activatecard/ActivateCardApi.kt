/*
 * Wraps Retrofit services for OTP settings and card endpoints, so callers pass a listener and an
 * identifier and get results through ApiListener callbacks; create() must build a client before
 * either request method runs.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.activatecard

import nl.mivivan.bnpparibas_cards.overview.cards.CardsApi
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpApi
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsRequest
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class ActivateCardApi : ApiClient() {
    private var otpApi: OtpApi? = null
    private var cardsApi: CardsApi? = null

    fun requestOtpSettings(
        otpSettingsRequest: OtpSettingsRequest,
        listener: ApiListener,
        identifier: String
    ) {
        otpApi!!.postOtpSettings(otpSettingsRequest).enqueue(
            generateCallback(listener, identifier, isRegistrationFlow(otpSettingsRequest.flowType))
        )
    }

    fun activateCard(cardId: Int, listener: ApiListener, identifier: String) {
        if (hasToken()) {
            // Without a token nothing is sent: the listener gets onError at once with a call that
            // was built but not enqueued, and the message "No sessionId".
            cardsApi!!.putCardActivate(cardId).enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(cardsApi!!.putCardActivate(cardId), identifier, "No sessionId")
        }
    }

    companion object {

        private var instance: ActivateCardApi? = null

        /**
         * Each call makes a new client, replaces instance with it and builds both services from
         * its own Retrofit, which the force-unwraps above rely on.
         */
        fun create(): ActivateCardApi {
            instance = ActivateCardApi()
            instance!!.otpApi = instance!!.createRetrofit().create(OtpApi::class.java)
            instance!!.cardsApi = instance!!.createRetrofit().create(CardsApi::class.java)
            return instance!!
        }
    }
}
