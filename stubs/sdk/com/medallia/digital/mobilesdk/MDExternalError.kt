// Stand-in for the Medallia feedback survey SDK (com.medallia.digital.mobilesdk), which no registry here serves.
// Not the vendor's code: written from the app's calls, with only the members the app uses.
package com.medallia.digital.mobilesdk

/** An error reported through [MDResultCallback.onError]. */
class MDExternalError(error: ExternalError) {
    val errorCode = error.errorCode
    val message = error.message

    enum class ExternalError(val errorCode: Int, val message: String) {
        SDK_INITIALIZATION_IN_PROGRESS(1, "The SDK is being initialized"),
        SDK_IS_ALREADY_INITIALIZED(2, "The SDK is already initialized"),
        APP_IS_IN_BG(3, "The app is in the background")
    }
}
