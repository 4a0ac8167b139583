package nl.mivivan.bnpparibas_cards.splash

import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener

/**
 * Controller which is responsible for handling all http calls for the system
 *
 */

internal class SystemController : ApiClient() {

    /**
     * This is only set by create(). A controller constructed directly leaves it null, and the !!
     * calls below throw.
     */
    private var systemApi: SystemApi? = null

    // actual calls
    fun requestSecureConfiguration(listener: ApiListener, identifier: String) {
        // Without a token, the request is not sent and the listener gets onError with a fresh,
        // unexecuted call.
        if(hasToken()) {
            systemApi!!.secureConfiguration().enqueue(generateCallback(listener, identifier))
        } else {
            listener.onError(systemApi!!.secureConfiguration(), identifier, "No sessionId")
        }
    }

    fun requestConfiguration(listener: ApiListener, identifier: String) {
        // Both public system calls pass true as the third argument to generateCallback. The secure
        // call does not.
        systemApi!!.configuration().enqueue(generateCallback(listener, identifier, true))
    }

    fun requestStatus(listener: ApiListener, identifier: String) {
        systemApi!!.status().enqueue(generateCallback(listener, identifier, true))
    }

    /**
     * Factory for the controller.
     */
    companion object {

        private var instance: SystemController? = null

        /**
         * Each call builds a new controller and Retrofit API and replaces the stored instance.
         * Earlier instances keep working independently.
         */
        fun create(): SystemController {
            instance = SystemController()

            instance!!.systemApi = instance!!.createRetrofit().create(SystemApi::class.java)
            return instance!!
        }
    }
}
