/*
 * Hands client and server certificate checks, and the list of accepted issuers, to the platform's
 * default X509 trust manager. It also wraps itself in a fresh TLS SSLContext to provide a socket
 * factory, so connections made through that factory use exactly these checks.
 */
package nl.mivivan.bnpparibas_cards.util.api

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trust manager for the API host: trusts what the platform's default trust store trusts.
 */
class TlsTrustManager(private val host: String) : X509TrustManager {

    /**
     * init with a null KeyStore makes the factory load the system's default trust store; first()
     * takes the first X509 manager and throws NoSuchElementException if there is none.
     */
    private val platformTrustManager: X509TrustManager = TrustManagerFactory
        .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers
        .filterIsInstance<X509TrustManager>()
        .first()

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        platformTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        // Throws CertificateException when the chain does not lead to a trusted root, which aborts
        // the handshake.
        platformTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return platformTrustManager.acceptedIssuers
    }

    /**
     * Socket factory for connections to [host] that checks certificates with this trust manager.
     */
    fun sslSocketFactory(): SSLSocketFactory {
        // Builds a new context on every call; null key managers mean no client certificate is
        // offered, and a null random means the default SecureRandom is used.
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(this), null)
        return sslContext.socketFactory
    }
}
