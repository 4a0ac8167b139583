/*
 * Drives fingerprint login end to end. One test registers with the fingerprint step and then logs
 * in by finger twice. The other registers without it and turns it on in Settings. Before each test
 * the device is made to look secured with an enrolled finger, and the in-memory keystore provider
 * is installed; teardown removes it and drops any prompt left waiting. The Prompt shadow only
 * records each authenticate call as a pending action, and touch() is the one place a test answers
 * it. So every prompt the app raises must be matched by exactly one touch, in the order the app
 * asks.
 */
package nl.mivivan.bnpparibas_cards.login

import android.app.KeyguardManager
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.view.View
import androidx.test.core.app.ApplicationProvider
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.Executor
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.overview.settings.fingerprintsettings.FingerprintEnableFragment
import nl.mivivan.bnpparibas_cards.overview.settings.fingerprintsettings.FingerprintSettingsFragment
import nl.mivivan.bnpparibas_cards.registrationflow.confirmestatements.ConfirmEStatementsFragment
import nl.mivivan.bnpparibas_cards.registrationflow.setupemail.SetupEmailFragment
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.SetupFingerprintFragment
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.SetupPasscodeFragment2
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Fingerprint login on a device with an enrolled finger. Robolectric has no Android Keystore and its prompt answers without the
 * cipher it was given, so the test brings both: AES keys by alias in memory, and a prompt that a [touch] answers
 * with the cipher the app handed it, as the system prompt does after a recognised finger.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [FingerprintLoginTest.Prompt::class])
class FingerprintLoginTest {
    /**
     * Created for each test instance; nothing starts until a test launches or registers.
     */
    private val run = AppRun()

    @Before
    fun fingerprintDevice() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A secure keyguard and a positive canAuthenticate together are what make the device look
        // fingerprint-capable.
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        // Added at the end of the provider list under the name "AndroidKeyStore", which is the
        // name teardown removes it by.
        Security.addProvider(Keystore())
    }

    @After
    fun tearDown() {
        run.finish()
        Security.removeProvider("AndroidKeyStore")
        // A prompt left unanswered must not carry over into the next test.
        Prompt.pending = null
    }

    /** Answers the prompt on screen with a recognised finger. */
    private fun touch() {
        // Polls, because the app raises the prompt only after its own steps. The screen dump
        // explains a failure.
        assertTrue("no fingerprint prompt\n${run.screen()}", run.waitFor { Prompt.pending != null })
        // Cleared before invoking, so a prompt that the success callback raises right away is kept
        // rather than wiped out.
        Prompt.pending!!.also { Prompt.pending = null }.invoke()
    }

    @Test
    fun logsInWithTheFingerprintAndStoresTheIdOfEachLogin() {
        // registration with the fingerprint step on: the id the registration's finish brings is stored under the finger's key
        run.startRegistration()
        run.enterCard(AppRun.CARD_NUMBER, AppRun.CARD_EXPIRY, AppRun.DATE_OF_BIRTH)
        run.enterOtp(run.waitForOtp())
        run.waitForFragment(SetupEmailFragment::class.java)
        run.click(R.id.buttonSetupEmailContinue)
        // The first passcode entry. The next wait asks for a SetupPasscodeFragment2 other than
        // this one, which is the repeat entry.
        val first = run.waitForFragment(SetupPasscodeFragment2::class.java)
        run.type(R.id.passcode_edittext, AppRun.PASSCODE).click(R.id.buttonSetupPasscodeContinue)
        run.waitForFragment(SetupPasscodeFragment2::class.java, other = first)
        run.type(R.id.passcode_edittext, AppRun.PASSCODE).click(R.id.buttonSetupPasscodeContinue)
        run.waitForFragment(SetupFingerprintFragment::class.java)
        run.click(R.id.buttonSetupFingerprintingContinue)
        // The fingerprint setup step raises a prompt; touch fails if it doesn't.
        touch()
        run.waitForFragment(ConfirmEStatementsFragment::class.java)
        run.click(R.id.bConfirmEstatementsContinue)
        // Registration has finished only once OverviewActivity is reached; the longer wait covers
        // the finish call.
        assertTrue(run.screen(), run.waitFor(20_000) { run.activity is OverviewActivity<*> })
        // single() also asserts that the backend knows exactly one device.
        val device = run.backend.state.devices.values.single()
        val registered = device.biometricsId
        assertNotNull(registered)

        // the passcode screen asks for the finger; the login brings a new id, stored after another touch
        repeat(2) { loginByFingerprint() }
        // The id is read again from the same device entry that was taken after registration.
        assertNotEquals(registered, device.biometricsId)

        // turned off behind the passcode (past the notifications consent the overview opens with), the next passcode login asks for no finger
        run.clickText("Allow")
        switchFingerprint(on = false)
        run.login()
        // Checked after the passcode login: any prompt raised on the way would still be pending
        // here, since nothing answered it.
        assertNull(run.screen(), Prompt.pending)
    }

    /** Turned on in Settings on a device registered without it, the next passcode login stores the id it brings; the launch after that logs in by finger. */
    @Test
    fun fingerprintLoginTurnedOnInSettingsLogsInByFingerprint() {
        // no screen lock while registering: no fingerprint step
        val keyguard = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(KeyguardManager::class.java))
        keyguard.setIsKeyguardSecure(false)
        run.overview()
        // Made secure again before Settings, so the device counts as fingerprint-capable when
        // fingerprint login is turned on.
        keyguard.setIsKeyguardSecure(true)
        switchFingerprint(on = true)

        // A fresh start of the app, now with fingerprint login turned on.
        run.close().launch()
        run.waitForFragment(PasscodeFragment::class.java)
        run.keypad(AppRun.PASSCODE)
        // With fingerprint on, this passcode login raises one prompt, and answering it stores the
        // id the login brings.
        touch()
        assertTrue(run.screen(), run.waitFor(20_000) { run.activity is OverviewActivity<*> })

        // Read after that login, so the next fingerprint login must change it.
        val stored = run.backend.state.devices.values.single().biometricsId
        loginByFingerprint()
        assertNotEquals(stored, run.backend.state.devices.values.single().biometricsId)
    }

    /** A new start that logs in by finger: the passcode screen's prompt, then the one that stores the id the login brings. */
    private fun loginByFingerprint() {
        run.close().launch()
        run.waitForFragment(PasscodeFragment::class.java)
        touch()
        // Each touch waits for its own prompt, so this second one succeeds only once the app
        // raises the storing prompt after logging in.
        touch()
        assertTrue(run.screen(), run.waitFor(20_000) { run.activity is OverviewActivity<*> })
    }

    /** Settings, "Fingerprint login", the screen that turns it [on] or off, then the passcode. */
    private fun switchFingerprint(on: Boolean) {
        run.openSettingsRow(R.string.settings_item_fingerprint)
        run.waitForFragment(FingerprintEnableFragment::class.java)
        // The title shows whether the screen opened to enable or to disable, before its single
        // button is tapped.
        assertTrue(run.screen(), run.activity.getString(if (on) R.string.fingerprint_enable_title else R.string.fingerprint_disable_title) in run.texts())
        run.click(R.id.fingerprintEnableButton)
        run.waitForFragment(FingerprintSettingsFragment::class.java)
        run.type(R.id.passcode_edittext, AppRun.PASSCODE).click(R.id.fingerprintEnableVerifyButton)
        // run.view throws while the view is absent, so runCatching turns it into a polled presence
        // check.
        assertTrue(run.screen(), run.waitFor { runCatching { run.view<View>(R.id.fingerprintEnabledButton) }.isSuccess })
    }

    /** The system prompt: a [touch] answers it with the cipher it was given. */
    @Implements(BiometricPrompt::class)
    class Prompt {
        /**
         * Replaces only the four-argument authenticate that takes a CryptoObject. The call returns
         * at once and answers nothing.
         */
        @Implementation
        protected fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
            // Builds the success result by reflection around the same CryptoObject the app passed
            // in, so the app gets its own cipher back. The callback runs through the app's
            // executor, as the real prompt delivers it.
            pending = {
                val result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
                    ClassParameter.from(BiometricPrompt.CryptoObject::class.java, crypto),
                    ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC))
                executor.execute { callback.onAuthenticationSucceeded(result) }
            }
        }

        companion object {
            /**
             * Volatile because the test polls it while the app's authenticate sets it. Only one
             * prompt is held at a time, so a newer call replaces an unanswered one.
             */
            @Volatile var pending: (() -> Unit)? = null
        }
    }

    /** The Android Keystore as the app uses it: AES keys by alias, kept in memory. */
    class Keystore : Provider("AndroidKeyStore", 1.0, "AES keys by alias in memory") {
        init {
            // The JCA looks up the engine classes by these names and creates them by reflection,
            // so they stay nested classes with no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", Generator::class.java.name)
        }

        /**
         * Key size and random source are ignored. Only the init that takes parameters matters, and
         * it must get a KeyGenParameterSpec, whose alias names the key.
         */
        class Generator : KeyGeneratorSpi() {
            private var alias = ""
            override fun engineInit(random: SecureRandom?) {}
            override fun engineInit(keysize: Int, random: SecureRandom?) {}
            override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
                // Any other parameter type throws ClassCastException here.
                alias = (params as KeyGenParameterSpec).keystoreAlias
            }
            /**
             * The key material comes from the JDK's SunJCE AES generator at 256 bits. It is then
             * recorded under the alias so that Store can return it.
             */
            override fun engineGenerateKey(): SecretKey =
                KeyGenerator.getInstance("AES", "SunJCE").apply { init(256) }.generateKey().also { keys[alias] = it }
        }

        /**
         * A key store backed by the shared map. It has no certificates and no persistence, and
         * load and store do nothing, so keys live only in that map.
         */
        class Store : KeyStoreSpi() {
            override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
            override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
            override fun engineGetCertificate(alias: String): Certificate? = null
            override fun engineGetCreationDate(alias: String): Date? = null
            override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key as SecretKey }
            /**
             * Raw byte entries and certificate entries are refused.
             */
            override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
            override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
            override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
            /**
             * Takes a copy of the aliases, so the enumeration doesn't follow later changes to the
             * map.
             */
            override fun engineAliases() = Collections.enumeration(keys.keys.toList())
            override fun engineContainsAlias(alias: String) = alias in keys
            override fun engineSize() = keys.size
            override fun engineIsKeyEntry(alias: String) = alias in keys
            override fun engineIsCertificateEntry(alias: String) = false
            override fun engineGetCertificateAlias(cert: Certificate): String? = null
            override fun engineStore(stream: OutputStream?, password: CharArray?) {}
            override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        }

        companion object {
            /**
             * Shared by Generator, Store and every KeyStore instance made from this provider.
             */
            val keys = mutableMapOf<String, SecretKey>()
        }
    }
}
