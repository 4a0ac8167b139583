/*
 * Sorts a Retrofit response by status code; 500 to 599 inclusive counts as a server error.
 */
package nl.mivivan.bnpparibas_cards.util.extensionfunctions

import retrofit2.Response

/**
 * True for an HTTP 5xx response.
 */
fun <T> isServerError(response: Response<T>): Boolean {
    return response.code() in 500..599
}
