/*
 * Wraps the spending Retrofit API for statements: listing them all, fetching one by id and
 * updating the delivery settings. When hasToken() is true, each method enqueues the call with a
 * callback from generateCallback for the listener and identifier. Otherwise it builds the call
 * without sending it and hands it to the listener's onError with "No sessionId".
 */
package nl.mivivan.bnpparibas_cards.overview.spending.statements

import nl.mivivan.bnpparibas_cards.overview.spending.SpendingApi
import nl.mivivan.bnpparibas_cards.overview.spending.statements.models.UpdateStatementsSettingsRequest
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

class StatementsService : ApiClient() {

	/**
	 * Stays null on an instance that does not come from create(), and then every method throws at
	 * the !! use.
	 */
	private var api: SpendingApi? = null

	fun fetchAllStatements(listener: ApiListener, identifier: String) {
		if (hasToken()) {
			api!!.getAllStatements().enqueue(generateCallback(listener, identifier))
		} else {
			listener.onError(api!!.getAllStatements(), identifier, "No sessionId")
		}
	}

	fun fetchStatement(statementId: Int, listener: ApiListener, identifier: String) {
		if (hasToken()) {
			api!!.getSpecificStatement(statementId).enqueue(generateCallback(listener, identifier))
		} else {
			listener.onError(api!!.getSpecificStatement(statementId), identifier, "No sessionId")
		}
	}

	fun updateStatementsSettings(
		updateStatementsSettingsRequest: UpdateStatementsSettingsRequest, listener: ApiListener, identifier: String
	) {
		if (hasToken()) {
			api!!.putStatementsEnabled(updateStatementsSettingsRequest)
				.enqueue(generateCallback(listener, identifier))
		} else {
			listener.onError(api!!.putStatementsEnabled(updateStatementsSettingsRequest),
				identifier, "No sessionId")
		}
	}

	companion object {
		private var instance: StatementsService? = null

		/**
		 * Each call builds a new service, overwrites instance and sets api from createRetrofit()
		 * before returning it.
		 */
		fun create(): StatementsService {
			instance = StatementsService()
			instance!!.api = instance!!.createRetrofit().create(SpendingApi::class.java)
			return instance!!
		}
	}
}
