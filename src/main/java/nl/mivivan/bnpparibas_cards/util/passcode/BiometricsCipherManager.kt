/*
 * Callers get an encryption cipher on a freshly generated key, encrypt a string once the user has
 * authenticated, and keep the resulting bytes together with cipher.iv. Later they ask for a
 * decryption cipher with the same alias and that iv, then decrypt the bytes back. The key material
 * stays in the keystore; only the alias links encryption to decryption.
 */
package nl.mivivan.bnpparibas_cards.util.passcode

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * AES/GCM ciphers on keys kept in the Android Keystore. Each key needs the user's biometric
 * authentication for every use, so a cipher only works through BiometricPrompt's CryptoObject.
 */
class BiometricsCipherManager {

    companion object {
        private const val KEYSTORE = "AndroidKeyStore"
        /**
         * GCM authenticates the data: changed ciphertext or a wrong iv makes doFinal throw
         * AEADBadTagException instead of returning wrong text.
         */
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        /**
         * Length of the authentication tag that GCM appends to the ciphertext; decryption must use
         * the same length.
         */
        private const val TAG_LENGTH_BITS = 128
    }

    /**
     * Creates a new key under alias, replacing any earlier one, and returns an encryption cipher on
     * it; the cipher's iv is the one that decryption needs later.
     */
    fun getEncryptCipher(alias: String): Cipher {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // No iv is passed, so the keystore picks a random one; callers must read cipher.iv after
        // this call and store it with the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, createKey(alias))
        return cipher
    }

    /**
     * A decryption cipher on the key under alias with the given iv, or null when no key is stored
     * under alias.
     */
    fun getDecryptCipher(alias: String, iv: ByteArray): Cipher? {
        // load(null) opens the Android Keystore, which has no file or password.
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        // Casting to SecretKey? lets a missing alias give null and end the call early.
        val key = keyStore.getKey(alias, null) as SecretKey? ?: return null
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_LENGTH_BITS, iv))
        return cipher
    }

    fun encryptToBytes(plain: String, cipher: Cipher): ByteArray {
        return cipher.doFinal(plain.toByteArray(Charsets.UTF_8))
    }

    fun decryptToString(bytes: ByteArray, cipher: Cipher): String {
        return String(cipher.doFinal(bytes), Charsets.UTF_8)
    }

    private fun createKey(alias: String): SecretKey {
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
        // Generating under an existing alias overwrites that key, so data encrypted under the old
        // key can no longer be decrypted.
        generator.init(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setUserAuthenticationRequired(true)
                .build()
        )
        return generator.generateKey()
    }
}
