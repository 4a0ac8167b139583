// Stand-in for the Medallia feedback survey SDK (com.medallia.digital.mobilesdk), which no registry here serves.
// Not the vendor's code: written from the app's calls, with only the members the app uses.
package com.medallia.digital.mobilesdk

/** The outcome of a [MedalliaDigital] call. */
interface MDResultCallback {
    fun onSuccess()

    fun onError(error: MDExternalError?)
}
