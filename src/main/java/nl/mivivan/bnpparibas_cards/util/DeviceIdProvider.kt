/*
 * Produces a device identifier by hashing the platform ANDROID_ID with a random salt that is
 * generated once, stored in SharedPreferences and cached in memory. On first use, getDeviceId
 * reads the salt through getOrCreateSalt and hashes with hashWithSalt. resetSalt replaces both the
 * stored and the cached salt, so every later identifier changes. When DebugFlags.enabled is set,
 * no hashing happens and the cached identifier field is returned instead.
 */
package nl.mivivan.bnpparibas_cards.util

import android.content.Context
import android.provider.Settings
import androidx.core.content.edit
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import nl.mivivan.bnpparibas_cards.DebugFlags

class DeviceIdProvider {

    companion object {
        private const val ANDROID_ID_KEY: String = "android_id"
        private const val SALT_STORAGE_KEY = "JW2XzKwZMs"
        private const val SALT_LENGTH = 50
        private const val HASH_ITERATIONS = 1000

        private var cachedDeviceId: String? = null
        private var cachedSalt: ByteArray? = null

        private fun generateSalt(): ByteArray {
            val rng = SecureRandom()
            val salt = ByteArray(SALT_LENGTH)
            rng.nextBytes(salt)
            return salt
        }

        private fun getOrCreateSalt(context: Context): ByteArray {
            val prefs = context.getSharedPreferences(SALT_STORAGE_KEY, Context.MODE_PRIVATE)
            val saltString: String? = prefs.getString(SALT_STORAGE_KEY, null)
            return if (saltString != null) {
                // The salt is stored as the text from contentToString, for example [12, -3, 45];
                // stripping the brackets and splitting on comma-space turns it back into the bytes
                // 12, -3 and 45.
                saltString.substring(1, saltString.length - 1)
                    .split(", ")
                    .map { it.toByte() }
                    .toByteArray()
            } else {
                val salt = generateSalt()
                prefs.edit {
                    putString(SALT_STORAGE_KEY, salt.contentToString())
                }
                salt
            }
        }

        private fun hashWithSalt(plainText: String, salt: ByteArray, iterations: Int): String {
            try {
                val digest = MessageDigest.getInstance("SHA-256").apply {
                    reset()
                    // The salt is fed in only before the first round; digest() resets the
                    // MessageDigest, so later rounds hash the previous 32-byte result alone.
                    update(salt)
                }
                var input = plainText.toByteArray()
                for (i in 0 until iterations) {
                    input = digest.digest(input)
                    digest.reset()
                }
                val hashString = StringBuffer()
                for (element in input) {
                    var byte = element
                    // Negative bytes are negated before hex conversion, so -16 becomes 10 rather
                    // than f0 and -128 stays 80. Each byte yields two digits, 64 in all, and
                    // altering this would change every identifier.
                    if (byte < 0) {
                        byte = (0 - byte).toByte()
                    }
                    var strByte = Integer.toString((byte).toInt() and 0xFF, 16)
                    if (strByte.length < 2) {
                        strByte = "0$strByte"
                    }
                    hashString.append(strByte)
                }
                return hashString.toString()
            } catch (ex: NoSuchAlgorithmException) {
                throw RuntimeException("Algorithm for SHA hashing not found", ex)
            } catch (ex: UnsupportedEncodingException) {
                throw RuntimeException("Encoding not supported", ex)
            }
        }

        private fun hashWithOptionalSalt(value: String, salt: ByteArray?): String {
            return hashWithSalt(
                value,
                salt ?: generateSalt(),
                HASH_ITERATIONS
            )
        }

        fun getDeviceId(c: Context): String {
            return if (DebugFlags.enabled) {
                getStoredDeviceId() ?: ""
            } else {
                val deviceId = Settings.Secure.getString(c.contentResolver, ANDROID_ID_KEY)
                // The salt is loaded from preferences at most once per process and then reused, so
                // the identifier stays stable until resetSalt runs.
                cachedSalt = cachedSalt ?: getOrCreateSalt(c)
                hashWithOptionalSalt(deviceId, cachedSalt)
            }
        }

        fun getStoredDeviceId(): String? {
            return cachedDeviceId
        }

        fun resetSalt(c: Context) {
            val salt = generateSalt()
            val prefs = c.getSharedPreferences(SALT_STORAGE_KEY, Context.MODE_PRIVATE)
            prefs.edit {
                putString(SALT_STORAGE_KEY, salt.contentToString())
            }
            cachedSalt = salt
        }

    }
}
