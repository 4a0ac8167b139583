/*
 * Creates and stores the device's signing key, builds JWT claim sets around the device id, and
 * signs them into compact tokens. A key has to be generated once before loadSigningKey can work,
 * because it throws otherwise. Callers build claims with createSessionClaims or createLoginClaims
 * and pass them, with the loaded key, to sign. The shared instance from getInstance keeps the last
 * session id between calls.
 */
package nl.mivivan.bnpparibas_cards.registrationflow

import android.content.Context
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.crypto.RSASSASigner
import com.nimbusds.jose.jwk.RSAKey
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT
import java.util.Date
import java.util.UUID
import nl.mivivan.bnpparibas_cards.util.DeviceIdProvider

/**
 * Keeps the device's RSA key pair (a JWK in the app's shared preferences) and signs the JWTs sent
 * as the login, session and forgot-passcode authorization values.
 */
class NimbusHandler {

    /**
     * Session id of the last session claims made; claims made without a session id use it.
     */
    private var lastSessionId: String? = null

    /**
     * Creates a new RSA key pair, stores it (private part included) and returns it. The public
     * half is sent to the server at registration.
     */
    fun generateAndStoreKeys(context: Context): RSAKey {
        // Each call makes a new random key id, so generating again replaces the stored key, and
        // new tokens carry a different kid.
        val rsaKey = RSAKeyGenerator(KEY_SIZE)
            .keyID(UUID.randomUUID().toString())
            .generate()
        with(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()) {
            putString(JWK_KEY, rsaKey.toJSONString())
            // apply writes in the background, so the key is in memory at once but may not yet be
            // on disk if the process dies right away.
            apply()
        }
        return rsaKey
    }

    /**
     * Loads the stored key pair; throws when none has been stored.
     */
    fun loadSigningKey(context: Context): RSAKey {
        val json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(JWK_KEY, null)
            ?: throw IllegalStateException("No signing key stored")
        // Parsing throws if the stored JSON is not a valid JWK.
        return RSAKey.parse(json)
    }

    /**
     * Claims for a session. A given session id is kept for later calls; with null, the session id
     * of the last session claims made is used (and none when there was none).
     */
    fun createSessionClaims(context: Context, sessionId: String?): JWTClaimsSet {
        // Example: a call with "s1" and then a call with null both put s1 in their claims; login
        // claims never carry a session id.
        if (sessionId != null) lastSessionId = sessionId
        return baseClaims(context, lastSessionId).build()
    }

    /**
     * Claims for a login: the login type and its credential (the passcode or the biometrics id).
     */
    fun createLoginClaims(loginType: LoginType, authValue: String, context: Context): JWTClaimsSet {
        return baseClaims(context, null)
            .claim(CLAIM_LOGIN_TYPE, loginType.value)
            .claim(CLAIM_CREDENTIAL, authValue)
            .build()
    }

    /**
     * Signs the claims with RS256 and returns the compact JWS.
     */
    fun sign(jwk: RSAKey, claims: JWTClaimsSet): String {
        // The key id in the header lets the receiver pick the matching public key.
        val header = JWSHeader.Builder(JWSAlgorithm.RS256).keyID(jwk.keyID).build()
        val jwt = SignedJWT(header, claims)
        jwt.sign(RSASSASigner(jwk))
        return jwt.serialize()
    }

    private fun baseClaims(context: Context, sessionId: String?): JWTClaimsSet.Builder {
        val now = Date()
        // Every token has the device id as its subject, expires five minutes after it is issued,
        // and gets a fresh random jti, so no two tokens share an id.
        val builder = JWTClaimsSet.Builder()
            .subject(DeviceIdProvider.getDeviceId(context))
            .issueTime(now)
            .expirationTime(Date(now.time + EXPIRY_MILLIS))
            .jwtID(UUID.randomUUID().toString())
        if (sessionId != null) builder.claim(CLAIM_SESSION_ID, sessionId)
        return builder
    }

    enum class LoginType(val value: String) {
        PASSCODE("PASSCODE"),
        BIOMETRICS("BIOMETRICS")
    }

    companion object {
        private const val PREFS_NAME = "NimbusHandler"
        private const val JWK_KEY = "RSA_JWK"
        private const val KEY_SIZE = 2048
        private const val EXPIRY_MILLIS = 5 * 60 * 1000L
        private const val CLAIM_SESSION_ID = "sessionId"
        private const val CLAIM_LOGIN_TYPE = "loginType"
        private const val CLAIM_CREDENTIAL = "credential"

        /**
         * Created with the class, so getInstance always returns this same object and its
         * lastSessionId.
         */
        private val instance = NimbusHandler()

        /**
         * Set when biometrics were expected but nothing is stored; read to decide whether stored
         * biometrics are cleared and the user is asked to revalidate.
         */
        var isActive = false

        private var registrationPending = false

        fun getInstance(): NimbusHandler {
            return instance
        }

        fun setRegistrationPending(pending: Boolean) {
            registrationPending = pending
        }
    }
}
