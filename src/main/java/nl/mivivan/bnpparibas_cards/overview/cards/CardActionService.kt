/*
 * Sends card requests to the server for listing all cards, ordering a replacement and reporting a
 * card. Each method checks hasToken() first: with a token it enqueues the Retrofit call with a
 * callback from generateCallback, and without one it hands the unsent call straight to
 * listener.onError with "No sessionId". Build instances only through create(), which sets
 * cardsApi.
 */
package nl.mivivan.bnpparibas_cards.overview.cards

import nl.mivivan.bnpparibas_cards.overview.cards.models.ReplaceCardRequest
import nl.mivivan.bnpparibas_cards.overview.cards.models.ReportCardRequest
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class CardActionService : ApiClient() {

  // Api variable
  private var cardsApi: CardsApi? = null

  fun loadCards(listener: ApiListener, identifier: String) {
    if (hasToken()) {
      cardsApi!!.getCards().enqueue(generateCallback(listener, identifier))
    } else {
      // On this path the call object is created but never enqueued; the listener gets it together
      // with the identifier and the message.
      listener.onError(cardsApi!!.getCards(), identifier, "No sessionId")
    }
  }

  fun replaceCard(cardId: Int, request: ReplaceCardRequest, listener: ApiListener, identifier: String) {
    if (hasToken()) {
      cardsApi!!.putCardReplace(cardId, request).enqueue(generateCallback(listener, identifier))
    } else {
      listener.onError(cardsApi!!.putCardReplace(cardId, request), identifier, "No sessionId")
    }
  }

  fun reportCard(cardId: Int, request: ReportCardRequest, listener: ApiListener, identifier: String) {
    if (hasToken()) {
      cardsApi!!.putCardReport(cardId, request).enqueue(generateCallback(listener, identifier))
    } else {
      listener.onError(cardsApi!!.putCardReport(cardId, request), identifier, "No sessionId")
    }
  }

  companion object Factory {

    // Shared instance, replaced on every create()
    private var instance: CardActionService? = null

    fun create(): CardActionService {
      instance = CardActionService()

      instance!!.cardsApi = instance!!.createRetrofit().create(CardsApi::class.java)

      return instance!!
    }
  }
}
