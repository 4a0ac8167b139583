/*
 * ApiCallback reports through this interface. It gives a context for signing and dialogs, passes
 * errors and responses by call identifier, and signals an invalid session.
 */
package nl.mivivan.bnpparibas_cards.util.api

import android.content.Context
import retrofit2.Call
import retrofit2.Response

interface ApiListener {
    fun getContext(): Context?

    fun <T> onError(call: Call<T>, identifier: String, errorBody: String?)

    fun <T> onResponse(response: Response<T>, identifier: String)

    fun onInvalidSession()
}
