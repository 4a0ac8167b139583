/*
 * The replacement of the bank server for the tests and the start (stubs/backend).
 * An HTTPS MockWebServer on 127.0.0.1 on a free port, with a certificate made at start, whose dispatcher
 * computes each answer from the request and the state seeded from stubs/backend/data.json.
 */
package nl.mivivan.bnpparibas_cards.backend

import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import okhttp3.Protocol
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/**
 * Serves the fake bank API over HTTPS on a loopback port chosen at start(), answering through
 * BackendDispatcher from the shared BackendState; the certificate is generated anew for each
 * instance, so a client trusts it only through the PKCS12 file that writeTrustStore() writes.
 */
class BackendServer(dataFile: File = File("stubs/backend/data.json")) {

    /** A PKCS12 trust store holding the server's certificate. */
    class TrustStore(val path: String, val password: String)

    val state = BackendState(dataFile)

    private val certificate: HeldCertificate = HeldCertificate.Builder()
        .commonName("localhost")
        .addSubjectAlternativeName("127.0.0.1")
        .addSubjectAlternativeName("localhost")
        .build()

    private val server = MockWebServer().apply {
        useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        // HTTP/1.1 only: the app reads the reason phrase ("No sessionId"), which HTTP/2 does not carry
        setProtocols(listOf(Protocol.HTTP_1_1))
        setDispatcher(BackendDispatcher(state))
    }

    /** After start(): the base URL the app's Retrofit calls are relative to, https://127.0.0.1:PORT/uk/cards_app/v6/ */
    val baseUrl: String get() = "https://127.0.0.1:${server.port}${BackendDispatcher.BASE_PATH}"

    fun start() = server.start(InetAddress.getByName("127.0.0.1"), 0)

    fun shutdown() = server.shutdown()

    /** How many requests reached the server. */
    val requestCount: Int get() = server.requestCount

    /** Writes the server's certificate into a new PKCS12 file (deleted when the JVM exits). */
    fun writeTrustStore(): TrustStore {
        val password = "changeit"
        val store = KeyStore.getInstance("PKCS12")
        store.load(null, null)
        store.setCertificateEntry("backend", certificate.certificate())
        val file = File.createTempFile("backend-truststore", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, password.toCharArray()) }
        return TrustStore(file.absolutePath, password)
    }
}
