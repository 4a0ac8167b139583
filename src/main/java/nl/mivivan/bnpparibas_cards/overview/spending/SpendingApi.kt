/*
 * Declares the Retrofit endpoints for statements and spending cycles. Each method returns an
 * unsent Call that a client enqueues, with paths resolved against the Retrofit base URL.
 */
package nl.mivivan.bnpparibas_cards.overview.spending

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.spending.models.SpendingResponse
import nl.mivivan.bnpparibas_cards.overview.spending.statements.models.StatementsResponse
import nl.mivivan.bnpparibas_cards.overview.spending.statements.models.UpdateStatementsSettingsRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

@Keep()
interface SpendingApi {
    @GET(value = "statements")
    fun getAllStatements(): Call<StatementsResponse>

    /**
     * Returns the raw ResponseBody, so the caller reads the statement content itself.
     */
    @GET(value = "statements/{statementId}")
    fun getSpecificStatement(@Path(value = "statementId")
    statementId : Int): Call<ResponseBody>

    @PUT(value = "statements/settings")
    fun putStatementsEnabled(@Body updateStatementsSettingsRequest: UpdateStatementsSettingsRequest): Call<Any>

    @GET(value = "spending/{cycle}")
    fun getSpendingCycle(@Path(value = "cycle")
    cycle: Int): Call<SpendingResponse>


    /**
     * Identifier strings passed along with a request, as SpendingService does, so one ApiListener
     * can tell which call a result or error belongs to.
     */
    companion object SpendingApiHolder {
        const val GET_SPECIFIC_STATEMENT_IDENTIFIER = "SINGLE_STATEMENT_ID"
        const val PUT_STATEMENTS_ENABLED_IDENTIFIER = "STATEMENTS_ENABLED_ID"
        const val GET_ALL_STATEMENTS_IDENTIFIER = "ALL_STATEMENTS_ID"
        const val SPENDING_CYCLE_IDENTIFIER = "SPENDING_CYCLE_IDENTIFIER"
    }
}
