/*
 * Carries the status of a card activation as a string and converts it to an enum on request.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.activatecard.models

import androidx.annotation.Keep

@Keep
class ActivateCardResponse {
	@Keep
	enum class ActivateCardStatus(val str: String) {
		SUCCESS("SUCCESS"),
		NOT_ACTIVATABLE("NOT_ACTIVATABLE"),
		ONLINE_ACTIVATION_UNAVAILABLE("ONLINE_ACTIVATION_UNAVAILABLE");
	}

	var activateCardStatus: String = ""

	/**
	 * valueOf throws for any string that is not one of the three names, including the default
	 * empty string.
	 */
	fun getActivateCardStatusEnum(): ActivateCardStatus = ActivateCardStatus.valueOf(activateCardStatus)
}
