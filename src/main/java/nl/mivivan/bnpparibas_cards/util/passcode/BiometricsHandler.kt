/*
 * Protects a stored id with a key-backed cipher that is released only through a BiometricPrompt,
 * and keeps the Base64 IV and ciphertext in the "Biometrics" SharedPreferences file. To store an
 * id, createMasterCipher prepares an encryption cipher and a prompt is shown. On success,
 * NewIdAuthCallback encrypts the id at once, while RegistrationAuthCallback keeps the
 * authenticated cipher until encryptBiometricsId is called. To read the id, initDecryptionCipher
 * must first return true, so that cryptoObject holds a decryption cipher built from the stored IV;
 * authenticateForLogin or authenticateForPayment then lets CryptoAuthCallback decrypt it. Results
 * reach the caller only through the three callback properties, and failures leave a code for
 * consumeErrorCode.
 */
package nl.mivivan.bnpparibas_cards.util.passcode

import android.app.KeyguardManager
import android.content.Context
import android.os.Looper
import android.util.Base64
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.Executors
import javax.crypto.Cipher
import nl.mivivan.bnpparibas_cards.DebugFlags
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.registrationflow.NimbusHandler
import nl.mivivan.bnpparibas_cards.util.Logger

/**
 * Class responsible for handling biometric fingerprint login encryption and decryption operations.
 *
 */
class BiometricsHandler(private val context: Context, private val parentFragment: Fragment? = null, private val fragmentActivity: FragmentActivity? = null) {

    /**
     * Holds the cipher handed to every prompt. It is set only by createMasterCipher or a
     * successful initDecryptionCipher, so calling an authenticate method before either one throws
     * because the lateinit property is uninitialized.
     */
    private lateinit var cryptoObject: BiometricPrompt.CryptoObject
    /**
     * Receives the decrypted id after a login or payment prompt, and null after registration or a
     * new-id encryption.
     */
    var onResultCallback: ((biometricsId: String?) -> Unit)? = null
    var onFailedCallback: (() -> Unit)? = null
    var onErrorCallback: (() -> Unit)? = null
    /**
     * Holds either the error code that BiometricPrompt reports or 8 after a failed cipher
     * operation. The value 0 means nothing is pending, and consumeErrorCode resets it.
     */
    private var errorCode = 0
    /**
     * Authenticated encryption cipher kept by RegistrationAuthCallback; encryptBiometricsId does
     * nothing while it is null.
     */
    private var cipher: Cipher? = null
    /**
     * Starts with the default prompt text. createMasterCipher switches it to the re-enable text
     * and initDecryptionCipher to its argument, and it keeps whichever was set last.
     */
    private var promptInfo: BiometricPrompt.PromptInfo = buildFingerprintPromptInfo(context)
    private val cipherHelper = BiometricsCipherManager()

    private fun putPreference(prefKey: String, value: String) {
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so an
        // immediate read sees the new value.
        context.getSharedPreferences("Biometrics", Context.MODE_PRIVATE).edit().putString(prefKey, value).apply()
    }

    /**
     * Encrypts with the cipher unlocked by the registration prompt. On failure only errorCode is
     * set and no callback runs, so the caller has to check consumeErrorCode.
     */
    fun encryptBiometricsId(biometricsId: String) {
        val cipherObject = cipher
        if(cipherObject != null) {
            try {
                encryptId(biometricsId, cipherObject)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // error code used for every failed cipher operation
                errorCode = 8
            }
        }
    }


    /**
     * Throws when the ciphertext preference is missing or the cipher cannot decrypt it;
     * CryptoAuthCallback catches both cases.
     */
    private fun decryptStoredId(cipher: Cipher): String {
        val encryptedId = getPreference("GWEUHXVLSEN")
        val biometricsIdBytes = Base64.decode(encryptedId, Base64.NO_WRAP)
        return cipherHelper.decryptToString(biometricsIdBytes, cipher)
    }

    /**
     * A missing key returns the "Default" fallback, which is turned into an exception, so a stored
     * value equal to that text also counts as missing. A blank value is returned but logged.
     */
    private fun getPreference(prefKey: String): String {
        return (context.getSharedPreferences("Biometrics", Context.MODE_PRIVATE)
                .getString(prefKey, "Default") ?: throw Exception("Preference exists but is null"))
                .also {
                    if(it == "Default") throw Exception("Preference with this key does not exist")
                }
                .also {
                    if(it.isBlank()) FirebaseCrashlytics.getInstance().log("Preference exists but is empty string")
                }
    }

    /**
     * Requires a prior successful initDecryptionCipher. A prompt needs a fragment or an activity;
     * with neither, the call is recorded and returns without invoking any callback.
     */
    fun authenticateForLogin() {
        val prompt = if (parentFragment != null) {
            // Each prompt gets its own single-thread executor, so the callbacks run on a
            // background thread rather than the main thread.
            BiometricPrompt(parentFragment, Executors.newSingleThreadExecutor(), CryptoAuthCallback(this))
        } else if(fragmentActivity != null) {
            BiometricPrompt(fragmentActivity, Executors.newSingleThreadExecutor(), CryptoAuthCallback(this))
        } else {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("authentication for Login Decryption called without fragment or fragmentActivity set"))
            return
        }
        FirebaseCrashlytics.getInstance().log("Authenticate for login")
        prompt.authenticate(promptInfo, cryptoObject)
    }

    /**
     * Encrypts the new id in the same step as authentication, using the cipher that the prompt
     * released.
     */
    class NewIdAuthCallback(private val newId: String, handler: BiometricsHandler): BaseAuthCallback(handler) {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // Executor threads start without a Looper; preparing one lets callback code that needs
            // a Looper on the current thread run there.
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
            try {
                val cipher = result.cryptoObject?.cipher
                // A missing cipher makes the !! throw inside the try, so it ends in the catch with
                // error code 8 like any other cipher failure.
                biometricsHandler.encryptId(newId, cipher!!)
                biometricsHandler.onResultCallback?.invoke(null)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                biometricsHandler.errorCode = 8
                biometricsHandler.onErrorCallback?.invoke()
            }
        }
    }

    /**
     * Shared by login and payment; the decrypted id is the only value it passes to
     * onResultCallback.
     */
    class CryptoAuthCallback (handler: BiometricsHandler): BaseAuthCallback(handler) {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
            // The cipher is read before the try so the catch block can log its block size,
            // algorithm, IV size and provider alongside the exception.
            val cipher = result.cryptoObject?.cipher!!
            try {
                val biometricsId =  biometricsHandler.decryptStoredId(cipher)
                biometricsHandler.onResultCallback?.invoke(biometricsId)
            } catch (e: Exception) {
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.log("Cipher block size: ${cipher.blockSize}")
                crashlytics.log("Cipher algorithm: ${cipher.algorithm}")
                crashlytics.log("Cipher IV size: ${cipher.iv.size}")
                crashlytics.log("Cipher Provider name: ${cipher.provider.name}")
                crashlytics.recordException(e)
                biometricsHandler.errorCode = 8
                biometricsHandler.onErrorCallback?.invoke()
            }
        }
    }

    /**
     * Shows a prompt only when an encryption cipher could be made. If createMasterCipher returns
     * false, nothing is recorded and no callback runs.
     */
    fun authenticateNewBiometricsId(newBiometricsId: String) {
        if(createMasterCipher()) {
            val prompt = if (parentFragment != null) {
                BiometricPrompt(parentFragment, Executors.newSingleThreadExecutor(), NewIdAuthCallback(newBiometricsId, this))
            } else if (fragmentActivity != null) {
                BiometricPrompt(fragmentActivity, Executors.newSingleThreadExecutor(), NewIdAuthCallback(newBiometricsId, this))
            } else {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("authentication for new Id encryption called without fragment or fragmentActivity set"))
                return
            }
            FirebaseCrashlytics.getInstance().log("Authenticate for new ID encryption")
            prompt.authenticate(promptInfo, cryptoObject)
        }
    }

    /**
     * Same flow as authenticateForLogin with a different log line; it also relies on
     * initDecryptionCipher having set cryptoObject.
     */
    fun authenticateForPayment() {
        val prompt = if (parentFragment != null) {
            BiometricPrompt(parentFragment, Executors.newSingleThreadExecutor(), CryptoAuthCallback(this))
        } else if(fragmentActivity != null) {
            BiometricPrompt(fragmentActivity, Executors.newSingleThreadExecutor(), CryptoAuthCallback(this))
        } else {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("authentication for Login Decryption called without fragment or fragmentActivity set"))
            return
        }
        FirebaseCrashlytics.getInstance().log("Authenticate for Online Payment Code")
        prompt.authenticate(promptInfo, cryptoObject)
    }

    /**
     * Unlike NewIdAuthCallback, it encrypts nothing; it keeps the authenticated cipher so that
     * encryptBiometricsId can be called later with the id.
     */
    class RegistrationAuthCallback(handler: BiometricsHandler) : BaseAuthCallback(handler) {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
            biometricsHandler.cipher = result.cryptoObject?.cipher
            biometricsHandler.onResultCallback?.invoke(null)
        }
    }

    /**
     * Prepares the encryption cipher and the re-enable prompt text; the id is supplied afterwards
     * through encryptBiometricsId.
     */
    fun authenticateForRegistration() {
        if(createMasterCipher()) {
            val prompt = if (parentFragment != null) {
                BiometricPrompt(parentFragment, Executors.newSingleThreadExecutor(), RegistrationAuthCallback(this))
            } else if (fragmentActivity != null) {
                BiometricPrompt(fragmentActivity, Executors.newSingleThreadExecutor(), RegistrationAuthCallback(this))
            } else {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("authentication for Registration encryption called without fragment or fragmentActivity set"))
                return
            }
            FirebaseCrashlytics.getInstance().log("Authenticate for registration")
            prompt.authenticate(promptInfo, cryptoObject)
        }
    }

    /**
     * Check if fingerprints are enabled and available.
     */

    fun isBiometricsAvailable(showToast: Boolean = false): Boolean {
        // With the debug flag on, biometrics are always reported as unavailable, before any system
        // check.
        if (DebugFlags.enabled) {
            return false
        }
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val biometricsManager: BiometricManager = BiometricManager.from(context)
        // The lock screen is checked first, so the toast appears only for that case; a missing
        // enrolment is only logged.
        if (!keyguardManager.isKeyguardSecure) {
            // Show a message that the user hasn't set up a fingerprint or lock screen.
            if (showToast) Toast.makeText(context, context.getString(R.string.biometrics_authentication_lockscreen_disabled), Toast.LENGTH_LONG).show()
            Logger.log("BIOMETRICS", "Biometrics login unavailable: Lock screen security not enabled in Settings")
            return false
        }

        if (biometricsManager.canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
            Logger.log("FINGERPRINT", "Fingerprint login unavailable: Register at least one fingerprint in Settings")
            return false
        }
        return true
    }

    /**
     * Reads and resets the code: after a cipher failure, the first call returns 8 and the next
     * returns 0.
     */
    fun consumeErrorCode(): Int {
        val tempErrorCode = errorCode
        errorCode = 0
        return tempErrorCode
    }

    /**
     * Both the IV and the ciphertext must be present, because one without the other cannot be
     * decrypted.
     */
    fun hasStoredBiometrics(): Boolean {
        with(context.getSharedPreferences("Biometrics", Context.MODE_PRIVATE)) {
            return contains("ADFGAJKWGSDF") && contains("GWEUHXVLSEN")
        }
    }

    /**
     * Maps availability to 1 or 0, without showing the toast.
     */
    fun getAvailabilityCode(): Int {
        return if(isBiometricsAvailable()) 1 else 0
    }

    /**
     * Returns true only when a decryption cipher was built from the stored IV. On true,
     * cryptoObject and promptInfo are replaced, ready for authenticateForLogin or
     * authenticateForPayment.
     */
    fun initDecryptionCipher(promptInfo: BiometricPrompt.PromptInfo = buildFingerprintPromptInfo(context)): Boolean {
        if(!hasStoredBiometrics()) {
            // With nothing stored, NimbusHandler.isActive is set and the method returns without an
            // error code or a callback.
            NimbusHandler.isActive = true
            return false
        }
        try {
            val encodedIv = getPreference("ADFGAJKWGSDF")
            val iv = Base64.decode(encodedIv, Base64.NO_WRAP)
            val cipherObj = cipherHelper.getDecryptCipher("BIOMETRICS_MASTER", iv)
            // A null cipher from the helper leaves errorCode untouched and falls through to the
            // clearing step below.
            if(cipherObj != null) {
                this.promptInfo = promptInfo
                this.cryptoObject = BiometricPrompt.CryptoObject(cipherObj)
                return true
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            // Unlike the null case, an exception sets error 8 and invokes onErrorCallback before
            // reaching the same clearing step.
            errorCode = 8
            onErrorCallback?.invoke()
        }
        if(NimbusHandler.isActive) clearStoredBiometrics(context) //clear stored if was previously active
        return false
    }

    /**
     * Returns false without touching cryptoObject or promptInfo when the helper gives no cipher.
     */
    private fun createMasterCipher(): Boolean {
        // A fresh encryption cipher produces a new IV, which encryptId stores under the IV key
        // together with the encrypted id so initDecryptionCipher can rebuild the matching
        // decryption cipher later.
        val cipherObj = cipherHelper.getEncryptCipher("BIOMETRICS_MASTER")
        if(cipherObj != null){
            this.promptInfo= buildReenablePromptInfo(context)
            this.cryptoObject = BiometricPrompt.CryptoObject(cipherObj)
            return true
        }
        return false
    }

    /**
     * The IV is read after encryption from the same cipher, so the stored IV matches the stored
     * ciphertext. Both preferences are replaced together, overwriting any earlier pair.
     */
    private fun encryptId(initialLoginId: String, cipher: Cipher) {
        val encryptedBiometricsId = Base64.encodeToString(cipherHelper.encryptToBytes(initialLoginId, cipher), Base64.NO_WRAP)
        putPreference("ADFGAJKWGSDF", Base64.encodeToString(cipher.iv, Base64.NO_WRAP))
        putPreference("GWEUHXVLSEN", encryptedBiometricsId)
    }

    /**
     * Handles errors and failures for all three success callbacks; each subclass adds only
     * onAuthenticationSucceeded.
     */
    open class BaseAuthCallback(val biometricsHandler: BiometricsHandler) : BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
            // Stores BiometricPrompt's own code, which consumeErrorCode then returns, so it can be
            // any value the library reports rather than 8.
            biometricsHandler.errorCode = errorCode
            biometricsHandler.onErrorCallback?.invoke()
        }

        /**
         * A rejected attempt does not end the prompt, so onFailedCallback may fire several times
         * before a success or an error.
         */
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
            biometricsHandler.onFailedCallback?.invoke()
        }


    }

    companion object {

       /**
        * These flags sit in the companion object, so every instance in the process shares them.
        */
       var isBiometricsSuppressed: Boolean = false
       var isBiometricsEnabled: Boolean = true

        private fun buildFingerprintPromptInfo(context: Context): BiometricPrompt.PromptInfo {
            val title = context.getString(R.string.dialog_fingerprint_title)
            return BiometricPrompt.PromptInfo.Builder()
                    .setTitle(String.format(title, context.getString(R.string.app_name)))
                    .setNegativeButtonText(context.getString(R.string.cancel))
                    .build()
        }

        /**
         * Public so that a caller can pass it to initDecryptionCipher instead of the default
         * prompt text.
         */
        fun buildViewOpcPromptInfo(context: Context): BiometricPrompt.PromptInfo {
            return BiometricPrompt.PromptInfo.Builder()
                    .setTitle(context.getString(R.string.biometric_auth_view_opc_title))
                    .setSubtitle(context.getString(R.string.biometric_auth_view_opc_subtitle))
                    .setNegativeButtonText(context.getString(R.string.view_opc_use_passcode))
                    .build()
        }

        private fun buildReenablePromptInfo(context: Context): BiometricPrompt.PromptInfo {
            return BiometricPrompt.PromptInfo.Builder()
                    .setTitle(context.getString(R.string.reenable_biometrics_title))
                    .setSubtitle(context.getString(R.string.reenable_biometrics_subtitle))
                    .setNegativeButtonText(context.getString(R.string.cancel))
                    .build()
        }

        /**
         * Runs the same lock-screen and enrolment checks as isBiometricsAvailable, but without the
         * debug flag, toast or logging, and without needing an instance.
         */
        fun isBiometricsUsable(context: Context): Boolean {
                val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                val biometricsManager = BiometricManager.from(context)
                if (!keyguardManager.isKeyguardSecure) {
                    return false
                }
                return biometricsManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        }

        /**
         * Remove stored IV and encrypted biometrics id from SharedPreferences.
         */

        fun clearStoredBiometrics(context: Context) {
            // Removing both keys makes hasStoredBiometrics false, so the next initDecryptionCipher
            // returns false early.
            with(context.getSharedPreferences("Biometrics", Context.MODE_PRIVATE)) {
                edit().remove("GWEUHXVLSEN").remove("ADFGAJKWGSDF").apply()
            }
        }
    }
}
