/*
 * Holds the cards for the activation screens in LiveData, seeded from a CardsResponse and read by
 * the query methods below. Screens observe the list through observeCards and must detach with
 * removeObservers.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.activatecard

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card.CardType.PRIMARY
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card.CardType.SUPPLEMENTAL
import nl.mivivan.bnpparibas_cards.overview.cards.models.CardsResponse
import nl.mivivan.bnpparibas_cards.util.DisabledFunctionality

class ActivateCardViewModel : ViewModel() {
	val cardsLiveData = MutableLiveData<ArrayList<Card>>()
	var brandCode: String = ""
	var cardActivationType: CardsResponse.CardActivationType? = null
	var footerText: String = ""
	var showFooter: Boolean = true
	var activatingPrimaryCard: Boolean = true

	var cardsResponse: CardsResponse? = null
		set(value) {
			field = value
			value?.let {
				brandCode = it.brandCode
				cardActivationType = it.cardActivationTypeEnum
				// The brand code and activation type are updated on every assignment, but the
				// cards only when none are loaded yet, so a list set with setCards is not replaced
				// by a later response.
				if (cards.isNullOrEmpty()) {
					setCards(it.cards)
				}
			}
		}

	val cards: List<Card>?
		get() = cardsLiveData.value

	fun setCards(cardList: ArrayList<Card>) {
		cardsLiveData.value = cardList
	}

	fun observeCards(owner: LifecycleOwner, callback: (ArrayList<Card>) -> Unit) {
		// The callback fires only for a non-null list.
		cardsLiveData.observe(owner) { cardsLiveData.value?.also { callback(it) } }
	}

	fun removeObservers(owner: LifecycleOwner) {
		cardsLiveData.removeObservers(owner)
	}

	/**
	 * Both checks throw unless the cards are loaded.
	 */
	fun hasUnactivatedPrimaryCard(): Boolean =
		cardsLiveData.value!!.any { it.cardTypeEnum == PRIMARY && !it.activated }

	fun hasUnactivatedSupplementalCard(): Boolean =
		cardsLiveData.value!!.any { it.cardTypeEnum == SUPPLEMENTAL && !it.activated }

	/**
	 * No cards or an empty list gives false.
	 */
	fun hasDisabledCards(): Boolean {
		return cardsLiveData.value
			?.takeUnless { it.isEmpty() }
			?.any { !it.enabled }
			?: false
	}

	// A frozen primary card counts 1 and each frozen supplemental card 2, so 1 and 2 single out one kind
	fun getFrozenMessage(): String = when (
		cardsLiveData.value
			?.sumBy { if (!it.enabled) if (it.cardTypeEnum == PRIMARY) 1 else 2 else 0 }
	) {
		// No list loaded gives an empty message; a sum such as 3 (primary plus one additional) or
		// 4 (two additional) falls to else.
		null -> ""
		1 -> "Your main card is frozen"
		2 -> "Your additional card is frozen"
		else -> "Your cards are frozen"
	}

	/**
	 * This throws if there is no primary card.
	 */
	val primaryCard: Card get() = cardsLiveData.value!!.first { it.cardTypeEnum == PRIMARY }

	val supplementalCards: List<Card> get() = cardsLiveData.value!!.filter { it.cardTypeEnum == SUPPLEMENTAL }

	/**
	 * Falls back to the response's cards when none are loaded, then keeps cards with no online
	 * payment code set where that setting is not disabled.
	 */
	fun getCardsWithoutOnlinePayment(): List<Card> {
		return (
			cards ?: cardsResponse?.cards ?: emptyList())
			.filter { !it.onlinePaymentCodeSet && !DisabledFunctionality.isFunctionalityDisabledForCard("onlinePaymentsSettings", it) }
	}
}
