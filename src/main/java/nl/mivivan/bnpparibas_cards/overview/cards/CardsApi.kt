/*
 * Declares the card endpoints as a Retrofit interface, with each path relative to the client's
 * base URL. Every method returns an unexecuted Call that the caller enqueues or executes. The card
 * id fills the {id} segment of each path. The constants in the companion tag requests, so the
 * result callbacks can tell which of a screen's calls answered.
 */
package nl.mivivan.bnpparibas_cards.overview.cards

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.cards.models.CardsResponse
import nl.mivivan.bnpparibas_cards.overview.cards.models.PinReminderRequest
import nl.mivivan.bnpparibas_cards.overview.cards.models.PinReminderResponse
import nl.mivivan.bnpparibas_cards.overview.cards.models.ReplaceCardRequest
import nl.mivivan.bnpparibas_cards.overview.cards.models.ReplaceCardResponse
import nl.mivivan.bnpparibas_cards.overview.cards.models.ReportCardRequest
import nl.mivivan.bnpparibas_cards.overview.cards.models.ReportCardResponse
import nl.mivivan.bnpparibas_cards.overview.settings.activatecard.models.ActivateCardResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

@Keep
internal interface CardsApi {

    @GET("cards")
    fun getCards(
    ): Call<CardsResponse>

    /**
     * The request body is serialized by whichever converter the Retrofit instance was built with.
     */
    @PUT("cards/{id}/pinreminder")
    fun putPinReminder(
        @Path("id") id: Int,
        @Body request: PinReminderRequest
    ): Call<PinReminderResponse>

    /**
     * Activation sends no body. The response type comes from the settings activatecard models
     * rather than this package.
     */
    @PUT("cards/{id}/activate")
    fun putCardActivate(
        @Path("id") id: Int
    ): Call<ActivateCardResponse>

    @PUT("cards/{id}/replace")
    fun putCardReplace(
        @Path("id") id: Int,
        @Body request: ReplaceCardRequest
    ): Call<ReplaceCardResponse>

    @PUT("cards/{id}/report")
    fun putCardReport(
        @Path("id") id: Int,
        @Body request: ReportCardRequest
    ): Call<ReportCardResponse>

    /**
     * Disable and enable send no body and declare Call<Any>, so callers can only rely on whether
     * the call succeeded, not on a typed body.
     */
    @PUT("cards/{id}/status/disable")
    fun putCardDisable(
        @Path("id") id: Int
    ): Call<Any>

    @PUT("cards/{id}/status/enable")
    fun putCardEnable(
        @Path("id") id: Int
    ): Call<Any>

    /**
     * Request tags passed alongside a call and handed back in the callbacks, so one screen
     * can tell which of its requests a result belongs to.
     */
    companion object {
        // Each value equals its own constant name, so a logged identifier matches the constant
        // that produced it.
        const val CARDS_ACTIVATE_PRIMARY_IDENTIFIER = "CARDS_ACTIVATE_PRIMARY_IDENTIFIER"
        const val CARDS_ACTIVATE_SUPPLEMENTAL_IDENTIFIER = "CARDS_ACTIVATE_SUPPLEMENTAL_IDENTIFIER"
        const val CARDS_GET_IDENTIFIER = "CARDS_GET_IDENTIFIER"
        const val CARDS_PIN_REMINDER_IDENTIFIER = "CARDS_PIN_REMINDER_IDENTIFIER"
        const val CARDS_REPLACE_IDENTIFIER = "CARDS_REPLACE_IDENTIFIER"
        const val CARDS_REPORT_IDENTIFIER = "CARDS_REPORT_IDENTIFIER"
        const val CARDS_ENABLE_IDENTIFIER = "CARDS_ENABLE_IDENTIFIER"
        const val CARDS_DISABLE_IDENTIFIER = "CARDS_DISABLE_IDENTIFIER"
    }
}
