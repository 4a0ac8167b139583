/*
 * Loads the card list and switches a card on or off by its id. Each request is enqueued with a
 * generated callback when hasToken() is true, and is otherwise passed unsent to listener.onError
 * with "No sessionId". Only instances from create() have cardsApi set.
 */
package nl.mivivan.bnpparibas_cards.overview.cards

import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class CardStatusService : ApiClient() {

  // Api variable
  private var cardsApi: CardsApi? = null

  fun loadCards(listener: ApiListener, identifier: String) {
    if (hasToken()) {
      cardsApi!!.getCards().enqueue(generateCallback(listener, identifier))
    } else {
      listener.onError(cardsApi!!.getCards(), identifier, "No sessionId")
    }
  }

  /**
   * Disable and enable both send only the card id, with no request body.
   */
  fun disableCard(cardId: Int, listener: ApiListener, identifier: String) {
    if (hasToken()) {
      cardsApi!!.putCardDisable(cardId).enqueue(generateCallback(listener, identifier))
    } else {
      listener.onError(cardsApi!!.putCardDisable(cardId), identifier, "No sessionId")
    }
  }

  fun enableCard(cardId: Int, listener: ApiListener, identifier: String) {
    if (hasToken()) {
      cardsApi!!.putCardEnable(cardId).enqueue(generateCallback(listener, identifier))
    } else {
      listener.onError(cardsApi!!.putCardEnable(cardId), identifier, "No sessionId")
    }
  }

  companion object Factory {

    // Shared instance, replaced on every create()
    private var instance: CardStatusService? = null

    fun create(): CardStatusService {
      // Each call makes a fresh instance and overwrites the stored one, so callers holding an
      // earlier instance keep their own.
      instance = CardStatusService()

      instance!!.cardsApi = instance!!.createRetrofit().create(CardsApi::class.java)

      return instance!!
    }
  }
}
