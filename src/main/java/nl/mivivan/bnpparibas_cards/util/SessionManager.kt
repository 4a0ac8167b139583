package nl.mivivan.bnpparibas_cards.util

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.api.ApiListener
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import retrofit2.Call
import retrofit2.Response
import java.util.Calendar

class SessionManager : ApiListener {

    private var context: Context? = null

    override fun getContext(): Context? {
        return context
    }

    var fragment: BaseFragment? = null

    override fun onInvalidSession() {
        // Without a fragment there is nowhere to show the dialog, so nothing happens.
        fragment ?: return

        ApiClient.cookies

        fragment!!.showSessionDialog()
    }

    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        Logger.log("SESSION KEEPALIVE CALL", "FAILED: $message")
    }

    /**
     * Only a response for the keep-alive call counts as proof the session is still alive.
     */
    override fun <T> onResponse(response: Response<T>, identifier: String) {
        // Mark the session as alive.
        if (identifier == "KEEP_ALIVE_IDENTIFIER") markKeepAlive()
    }

    companion object {

        private var lastActivityMillis: Long = 0
        /**
         * MAX_VALUE makes idleTime in touchSession negative until the first keep-alive is marked,
         * so no dialog or keep-alive is triggered before then.
         */
        private var lastKeepAliveMillis: Long = Long.MAX_VALUE
        private var instance : SessionManager? = null

        /**
         * Shared mutable clock; these static members are not synchronized.
         */
        private var now = Calendar.getInstance()

        /**
         * A lastActivityMillis of 0 always reads as expired, so the session is inactive until
         * touchSession is called.
         */
        fun isSessionActive(): Boolean {
            now = Calendar.getInstance()
            // Sessions expire after 5 minutes.
            if ( now.timeInMillis - lastActivityMillis >=
                300000L) {

                // Clear last activity.
                lastActivityMillis = 0
                // User was away for too long.
                ApiClient.cookies.clear()
                FirebaseCrashlytics.getInstance().log("User was away for too long, session is expired")
                return false
            }
            return true
        }

        /**
         * The first context is kept for the life of the instance; later contexts are ignored.
         */
        fun getOrCreate(context: Context): SessionManager {

            if (instance == null) {
                instance = SessionManager()
                instance!!.context = context
            }
            return instance!!
        }

        /**
         * Returns the last activity timestamp.
         */
        fun getLastActivityMillis(): Long {
            return lastActivityMillis
        }

        fun setLastActivityMillis(millis: Long) {
            lastActivityMillis = millis
        }

        fun resetActivity() {
            lastActivityMillis = 0
        }

        /** Should be called when new activity comes in. */
        fun touchSession(context: Context) {

            // Last activity is stored before the keep-alive gap is measured.
            now = Calendar.getInstance()
            // Set last activity.
            lastActivityMillis = now.timeInMillis
            // Check difference between keepAlive and last activity.
            val idleTime: Long = lastActivityMillis - lastKeepAliveMillis
            // If difference is still too much popup.
            if (idleTime >= 300000L) {
                instance?.onInvalidSession()
            }

            // Check if a new keep alive is needed (after 4 minutes).
            if (idleTime >= 240000L) {
                LoginApiClient.create().keepAlive(getOrCreate(context),
                    "KEEP_ALIVE_IDENTIFIER")
            }
        }

        /**
         * No-op until getOrCreate has created the instance.
         */
        fun setFragment(fragment: BaseFragment?) {
            this.instance?.fragment = fragment
        }

        fun markKeepAlive() {
            now = Calendar.getInstance()
            lastKeepAliveMillis = now.timeInMillis
        }
    }
}
