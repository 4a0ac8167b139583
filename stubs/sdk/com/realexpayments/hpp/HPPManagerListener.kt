// Stand-in for the hosted payment page SDK (com.realexpayments.hpp), which no registry here serves.
// Not the vendor's code: written from the app's calls, with only the members the app uses.
package com.realexpayments.hpp

/**
 * Told how the payment page ended. The host activity (or the page's parent fragment) implements it;
 * [T] is the type of the payment result.
 */
interface HPPManagerListener<T> {
    fun hppManagerCompletedWithResult(result: T?)

    fun hppManagerFailedWithError(error: HPPError?)

    fun hppManagerCancelled()
}
