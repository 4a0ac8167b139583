/*
 * Asks the server to send a PIN reminder for one card. With a token, the Retrofit call is enqueued
 * with a generated callback; without one, the unsent call goes to listener.onError with "No
 * sessionId". Obtain instances through create(), which sets cardsApi.
 */
package nl.mivivan.bnpparibas_cards.overview.cards

import nl.mivivan.bnpparibas_cards.overview.cards.models.PinReminderRequest
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class CardPinReminderService : ApiClient() {

  // Api variable
  private var cardsApi: CardsApi? = null

  fun requestPinReminder(
      cardId: Int,
      request: PinReminderRequest,
      listener: ApiListener,
      identifier: String
  ) {
    if (hasToken()) {
      cardsApi!!.putPinReminder(cardId, request).enqueue(generateCallback(listener, identifier))
    } else {
      // The call is built only so that the listener receives it; it is never executed here.
      listener.onError(cardsApi!!.putPinReminder(cardId, request), identifier, "No sessionId")
    }
  }

  companion object Factory {

    // Shared instance, replaced on every create()
    private var instance: CardPinReminderService? = null

    fun create(): CardPinReminderService {
      instance = CardPinReminderService()

      instance!!.cardsApi = instance!!.createRetrofit().create(CardsApi::class.java)

      return instance!!
    }
  }
}
