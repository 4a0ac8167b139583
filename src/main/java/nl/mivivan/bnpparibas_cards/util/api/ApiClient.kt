/*
 * Base for the app's Retrofit API classes: it builds a client whose interceptor adds JSON, OS,
 * app-version, auth and cookie headers to each request, and wraps each caller's listener in an
 * ApiCallback. Auth and cookie state live in the companion object, so all subclasses share them.
 * applyJwt or loadSession set the header name, prefix and token, and parseSetCookies refills the
 * cookie map from every response. generateCallback raises the idling counter and ApiCallback
 * lowers it once the response or failure is handled, after sorting the outcome into server error,
 * unexpected maintenance, success or client error.
 */
package nl.mivivan.bnpparibas_cards.util.api

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import javax.net.ssl.SSLHandshakeException
import java.util.concurrent.TimeUnit
import nl.mivivan.bnpparibas_cards.DebugFlags
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.registrationflow.NimbusHandler
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.splash.models.SystemStatusResponse
import nl.mivivan.bnpparibas_cards.util.IdlingResourceHolder
import nl.mivivan.bnpparibas_cards.util.SessionManager
import nl.mivivan.bnpparibas_cards.util.api.ApiClient.Companion.JwtType
import nl.mivivan.bnpparibas_cards.util.dialogs.AlertDialogs
import nl.mivivan.bnpparibas_cards.util.exceptions.BadGatewayException
import nl.mivivan.bnpparibas_cards.util.exceptions.GatewayTimeoutException
import nl.mivivan.bnpparibas_cards.util.exceptions.GenericServerException
import nl.mivivan.bnpparibas_cards.util.exceptions.InternalServerException
import nl.mivivan.bnpparibas_cards.util.exceptions.ServiceUnavailableException
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.isServerError
import okhttp3.ConnectionSpec
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Subclasses get the Retrofit instance from createRetrofit and a callback for each call from
 * generateCallback.
 */
abstract class ApiClient {

    companion object {
        /**
         * Until applyJwt runs, requests carry this placeholder header name with the prefix plus an
         * empty token as value.
         */
        var authHeaderName = "-"
        var tokenPrefix = ""
        var token = ""
        /**
         * Name of the response header that parseSetCookies reads cookies from.
         */
        var cookieHeaderName = "Set-Cookie"
        /**
         * Cookie name to value; a later cookie with the same name replaces the earlier one, and
         * all entries are sent together in one Cookie header.
         */
        val cookies = mutableMapOf<String, String>()


        /**
         * With a context, NimbusHandler loads the signing key, builds session claims (with
         * sessionId if given) and signs them; the signed result becomes the token. A null context
         * yields an empty string, so hasToken then reports false.
         */
        fun getAuthorizationValue(context: Context?, sessionId: String? = null): String {
            return if (context != null) {
                val nimbusHandler: NimbusHandler = NimbusHandler.getInstance()
                val jwk = nimbusHandler.loadSigningKey(context)
                val claims = nimbusHandler.createSessionClaims(context, sessionId)
                nimbusHandler.sign(jwk, claims)
            } else ""
        }

        /**
         * Puts every shared field back to its starting value and drops all cookies; since this
         * state is shared, all clients are affected.
         */
        fun reset() {
            authHeaderName = "-"
            tokenPrefix = ""
            token = ""
            cookieHeaderName = "Set-Cookie"
            cookies.clear()
        }

        /**
         * REGISTRATION sends the raw session id under preamble-sessionId with no prefix; LOGIN and
         * DEFAULT send it under Authorization with a Bearer prefix. For example, applyJwt(LOGIN,
         * "abc") produces the header Authorization: Bearer abc.
         */
        fun applyJwt(jwtType: JwtType, jwtTokenOrSessionId: String) {
            when (jwtType) {
                JwtType.REGISTRATION -> {
                    authHeaderName = "preamble-sessionId"
                    tokenPrefix = ""
                }
                JwtType.LOGIN, JwtType.DEFAULT -> {
                    authHeaderName = "Authorization"
                    tokenPrefix = "Bearer "
                }
            }
            token = jwtTokenOrSessionId
        }

        enum class JwtType {
            REGISTRATION,
            LOGIN,
            DEFAULT
        }
    }

    /**
     * Applies a freshly signed authorization value as the default JWT.
     */
    private fun loadSession(listener: ApiListener) {
        val session = getAuthorizationValue(listener.getContext())
        // This replaces whatever applyJwt set earlier, so a registration session id or login token
        // survives only if the call passes customJwT = true to generateCallback.
        applyJwt(JwtType.DEFAULT, session)
    }

    private fun handleInvalidSession(error: String, listener: ApiListener) {
        // The match is case-insensitive anywhere in the error body; the caller still calls onError
        // afterwards either way.
        if (error.contains("Invalid session", ignoreCase = true)) {
            listener.onInvalidSession()
        }
    }

    /**
     * Returns true only if the response parses as a SystemStatusResponse with a non-null
     * maintenance and the identifier is not STATUS_IDENTIFIER. The success body or the error body
     * is parsed, depending on isSuccessful. That exception lets the status call itself take the
     * normal path. For example, identifier "CARDS" with maintenance set gives true, while
     * STATUS_IDENTIFIER with maintenance gives false.
     */
    private fun <T> detectMaintenance(response: Response<T>, error: String, identifier: String, isSuccessful: Boolean): Boolean {
        var statusResponse: SystemStatusResponse? = null
        val gson = Gson()
        if (isSuccessful) {
            // The body is turned back into JSON and parsed again, so any response type can be
            // checked for a maintenance field.
            statusResponse = gson.fromJson(gson.toJson(response.body()), SystemStatusResponse::class.java)
        } else {
            try {
                statusResponse = gson.fromJson(error, SystemStatusResponse::class.java)
                if (statusResponse != null) {
                    if (statusResponse.maintenance != null) {
                        // A message made of digits only is logged as a possible gateway ID before
                        // the unexpected maintenance is recorded.
                        if (statusResponse.maintenance!!.message != null && TextUtils.isDigitsOnly(statusResponse.maintenance!!.message)) {
                            FirebaseCrashlytics.getInstance().log("Possible F5/ASM error detected. ID: " + statusResponse.maintenance!!.message)
                        }
                        FirebaseCrashlytics.getInstance().recordException(RuntimeException("Unexpected maintenance received for identifier: $identifier\n${statusResponse.prettyPrint()}\nerrorBody: $error\nrawResponse: ${response.raw()}"))
                    } else {
                        // Without maintenance the error body is only logged, not recorded as an
                        // exception.
                        FirebaseCrashlytics.getInstance().log("No maintenance received for identifier: $identifier\n${statusResponse.prettyPrint()}\nerrorBody: $error\nrawResponse: ${response.raw()}")
                    }
                }
            } catch (e: Exception) {
                // we expect the error Response body to be a SystemStatusResponse, but it isn't.
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("Exception : ${e.message}\n deserializing error body for identifier: $identifier\n$error"))
                // An error body that is not a status response counts as no maintenance, so the
                // call falls through to the normal error path.
                statusResponse = null
            }
        }
        if (statusResponse == null) return false
        return (statusResponse.maintenance != null && identifier != "STATUS_IDENTIFIER")
    }

    protected fun createRetrofit(): Retrofit {
        val httpClient = OkHttpClient.Builder()
        httpClient.addInterceptor(object : Interceptor {
            // Runs for each request and reads the shared fields at that moment, so applyJwt or
            // loadSession calls made after createRetrofit still apply to later requests.
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val original = chain.request()
                val requestBuilder = original.newBuilder()
                val osVersion = Build.VERSION.RELEASE
                val version = ""
                // header() replaces any value already set under the same name, so these values
                // override per-call headers of the same name.
                requestBuilder.header("Content-Type", "application/json")
                    .header("X-OS-User-Agent", "Android $osVersion")
                    .header("X-App-Version", version)
                    .header(authHeaderName, tokenPrefix + token)
                    .url(original.url())
                // Debug builds add an extra header asking for a testing session.
                if (DebugFlags.enabled) {
                    requestBuilder.header("useTestingSession", "true")
                }
                // The Cookie header is added only once at least one cookie has been stored from a
                // response.
                if (cookies.isNotEmpty()) {
                    requestBuilder.header("Cookie", buildCookieHeader())
                }
                return chain.proceed(requestBuilder.build())
            }
        }).readTimeout(60, TimeUnit.SECONDS)

        // Lenient parsing lets Gson accept JSON that strict mode would reject.
        val gson: Gson = GsonBuilder().setLenient().create()
        // Only the MODERN_TLS spec is allowed, so connections that need older TLS settings are
        // refused.
        var spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .build()

        val tlsTrustManager = TlsTrustManager("api.example")
        // The socket factory and the trust manager come from the same TlsTrustManager, so both use
        // the same trust setup.
        httpClient.connectionSpecs(listOf(spec)).sslSocketFactory(tlsTrustManager.sslSocketFactory(), tlsTrustManager)
        // A value in the api.baseUrl system property overrides the built-in base URL.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("api.baseUrl", "https://api.example/uk/cards_app/v6/"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient.build())
            .build()
    }

    /**
     * Joins entries in insertion order with no spaces and a trailing semicolon, for example {a=1,
     * b=2} gives "a=1;b=2;".
     */
    private fun buildCookieHeader(): String {
        var cookieHeader = ""
        for ((key, value) in cookies) {
            cookieHeader += ("$key=$value;")
        }
        return cookieHeader
    }

    /**
     * Runs on every response, including errors, and stores each name/value segment that contains
     * '=' into the shared map, replacing existing names.
     */
    private fun parseSetCookies(headers: Headers) {
        val rawCookies = headers.toMultimap()[cookieHeaderName]
        if (rawCookies != null) {
            for (rawCookie in rawCookies) {
                val cookieValues = rawCookie.split(*charArrayOf())
                for (cookieValue in cookieValues) {
                    if (cookieValue.contains('=')) {
                        val cookie = cookieValue.replace(Regex(""), "").split(*charArrayOf())
                        val name = cookie[0]
                        val value = cookie[1]
                        cookies[name] = value
                    }
                }
            }
        }
    }

    /**
     * Codes 500, 502, 503 and 504 get their own exception types and any other code gets the
     * generic one; each message carries the call identifier.
     */
    private fun recordServerException(errorCode: Int, identifier: String) {
        var exception: GenericServerException? = null
        when (errorCode) {
            500 -> exception = InternalServerException("For:  $identifier")
            502 -> exception = BadGatewayException("For:  $identifier")
            503 -> exception = ServiceUnavailableException("For:  $identifier")
            504 -> exception = GatewayTimeoutException("For:  $identifier")
            else -> exception = GenericServerException("For:  $identifier")
        }
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    protected fun hasToken(): Boolean {
        // True once a non-empty token has been stored; reset empties it again.
        return token.isNotEmpty()
    }

    /**
     * customJwT = true keeps the JWT the caller applied beforehand; otherwise a fresh default JWT
     * replaces it before the call.
     */
    protected fun <T> generateCallback(listener: ApiListener, identifier: String, customJwT: Boolean = false): Callback<T> {
        IdlingResourceHolder.increment()
        if (!customJwT) {
            loadSession(listener)
        }
        return ApiCallback(listener, this, identifier)
    }

    protected fun isRegistrationFlow(flowType: FlowType): Boolean {
        // The when has no else branch, so adding a FlowType forces a choice here. Only REGISTER
        // and FORGOT_PASSCODE count as registration.
        return when (flowType) {
            FlowType.REGISTER, FlowType.FORGOT_PASSCODE -> true
            FlowType.FORGOT_PASSCODE_WITHIN_APP, FlowType.ACTIVATE_CARD, FlowType.CHANGE_PASSCODE,
            FlowType.CHANGE_BIOMETRICS_SETTINGS, FlowType.UPDATE_EMAIL_ADDRESS,
            FlowType.SET_ONLINE_PAYMENT_CODE, FlowType.UPDATE_HOME_PHONE_NUMBER,
            FlowType.UPDATE_MOBILE_PHONE_NUMBER, FlowType.UPDATE_ADDRESS -> false
        }
    }

    /**
     * Each instance serves one call and reports its outcome to the listener under that call's
     * identifier.
     */
    internal class ApiCallback<T> internal constructor(
        private val listener: ApiListener,
        private val client: ApiClient,
        private val identifier: String
    ) : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // Cookies are stored before the status is checked, so error responses refresh them
            // too.
            client.parseSetCookies(response.headers())
            var error = ""
            val errorBody = response.errorBody()
            var exception: Throwable? = null
            val serverError = isServerError(response)
            val isSuccessful = response.isSuccessful
            if (errorBody != null) {
                // The error body can be read only once, so it is kept in error for every branch
                // below.
                error = errorBody.string()
            }
            // Server errors are checked first, so maintenance detection runs only on other
            // responses. The listener gets the HTTP reason phrase, not the body.
            if (serverError) {
                FirebaseCrashlytics.getInstance().log("Server error response body: $error")
                client.recordServerException(response.code(), identifier)
                listener.onError(call, identifier, response.message())
            } else if (client.detectMaintenance(response, error, identifier, isSuccessful)) {
                FirebaseCrashlytics.getInstance().log("Unexpected maintenance message received for API call: $identifier")
                // For successful responses the maintenance message becomes the error text. For
                // failed ones, error still holds the raw error body.
                if (isSuccessful) {
                    try {
                        val gson = Gson()
                        val statusResponse = gson.fromJson(gson.toJson(response.body()), SystemStatusResponse::class.java)
                        error = statusResponse.maintenance?.message ?: "No maintenance message"
                    } catch (e: JsonSyntaxException) {
                        FirebaseCrashlytics.getInstance().log("Exception: ${e.message}")
                        exception =
                            RuntimeException("Cast to SystemStatusResponse failed with response body: ${response.body()}")
                        FirebaseCrashlytics.getInstance().recordException(exception)
                    }
                }
                // Maintenance is reported under its own identifier instead of the call's, so
                // listeners handle it the same way for every call.
                listener.onError(call, "UNEXPECTED_MAINTENANCE_IDENTIFIER", error)
            } else {
                if (isSuccessful) {
                    // Only successful, non-maintenance responses mark the session as kept alive.
                    SessionManager.markKeepAlive()
                    listener.onResponse(response, identifier)
                } else {
                    // An invalid session triggers onInvalidSession first, and the regular onError
                    // still follows.
                    client.handleInvalidSession(error, listener)
                    listener.onError(call, identifier, response.message())
                }
            }
            IdlingResourceHolder.decrement()
        }

        override fun onFailure(call: Call<T>, error: Throwable) {
            // A TLS handshake failure shows an update dialog whose button opens the Play Store.
            // onError is called only if no context is available when the button is clicked.
            if (error is SSLHandshakeException) {
                AlertDialogs.showInfoDialog(
                    listener.getContext(),
                    R.string.update_required,
                    R.string.update_required_message,
                    R.string.update_required_button,
                    false
                ) { dialog, which ->
                    val context = listener.getContext()
                    if (context != null) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data =
                            Uri.parse(context.getString(R.string.playstore_url))
                        context.startActivity(intent)
                    } else {
                        FirebaseCrashlytics.getInstance()
                            .log("Unable to open Play Store on UPDATE click after SSLHandshakeException")
                        listener.onError(
                            call,
                            "DEEPLINK_PLAYSTORE_ERROR",
                            "Unable to open Play Store because ActiveContext is null"
                        )
                    }
                }
            } else {
                val identifier = "BAD_CONNECTION_ERROR_IDENTIFIER"
                // Any other failure goes out under a fixed bad-connection identifier, with the
                // exception message as the error.
                listener.onError(call, identifier, error.message)
            }
            // The counter goes down right away, without waiting for the dialog button to be
            // clicked.
            IdlingResourceHolder.decrement()
        }
    }
}
