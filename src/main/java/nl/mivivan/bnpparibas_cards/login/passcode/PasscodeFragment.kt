/*
 * Shows the passcode login screen: it greets the stored user name, adds a keypad child fragment
 * and, when every biometric check passes, also starts a biometric prompt. Both paths end in
 * hideKeyboardAndNotify. The passcode input view calls it when entry completes, and the biometric
 * result callback calls it after storing the returned id. loginType is the shared state that tells
 * hideKeyboardAndNotify which credential to pass to LoginFragment, so each path sets it just
 * before calling. onCreateView must build passcodeHandler before onViewCreated sets up biometrics
 * and adds the keypad, because keypad presses are forwarded to passcodeHandler.
 */
package nl.mivivan.bnpparibas_cards.login.passcode

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.PasscodeBinding
import nl.mivivan.bnpparibas_cards.login.LoginFragment
import nl.mivivan.bnpparibas_cards.registrationflow.NimbusHandler
import nl.mivivan.bnpparibas_cards.util.DeviceTypeChecker.BrandManager
import nl.mivivan.bnpparibas_cards.util.CustomerReviewTimer
import nl.mivivan.bnpparibas_cards.util.dialogs.AlertDialogs
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.fragment.FragmentListener
import nl.mivivan.bnpparibas_cards.util.passcode.BiometricsHandler
import nl.mivivan.bnpparibas_cards.util.passcode.FingerprintKeyboardListener
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeInputView
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeKeyboardFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import kotlin.jvm.JvmStatic

class PasscodeFragment : BaseFragment(), FingerprintKeyboardListener {
    private val bindingHolder = ViewBindingHolder<PasscodeBinding>()
    private lateinit var biometricsHandler: BiometricsHandler

    /**
     * Must equal one of the two strings matched in hideKeyboardAndNotify; any other value makes it
     * open nothing.
     */
    private var loginType = "LOGIN_TYPE_PASSCODE"
    private var biometricsId: String? = null
    /**
     * Set to true only after the decryption cipher initialises and just before the prompt starts,
     * so the first keypad gets the biometric flag only on that path.
     */
    private var biometricsKeyboard: Boolean = false
    /**
     * Nothing in this class resets it, so once one attempt fails, every later error can show a
     * dialog.
     */
    private var biometricFailed = false

    /**
     * Assigned in onCreateView; onKeyPressed and hideKeyboardAndNotify would throw if they ran
     * before that.
     */
    private lateinit var passcodeHandler: PasscodeInputView

    private val isBiometricsShowing: Boolean
        get() = biometricsKeyboard

    companion object {
        @JvmStatic
        fun newInstance(): PasscodeFragment {
            return PasscodeFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(resourceHelper.getString(R.string.login_passcode_title))
        setTitleCloseEnabled(true)

        screenName = resourceHelper.getString(R.string.login_view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PasscodeBinding.inflate(layoutInflater, container, false)
        return initBinding(binding, this) {
            binding.forgotPasscodeText.setOnClickListener {
                listener?.onForgotPasscode()
            }

            val userName = BrandManager.getUserName(requireContext())
            binding.userNameText.text = String.format(resourceHelper.getString(R.string.login_greeting_text), userName)

            val layout = binding.passcodeLayout.root

            passcodeHandler = PasscodeInputView(requireActivity(), layout, false)
            // Resetting loginType here means an earlier biometric result cannot make a finished
            // passcode entry send the biometric id.
            passcodeHandler.setOnCompleteListener {
                loginType = "LOGIN_TYPE_PASSCODE"
                hideKeyboardAndNotify()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the keypad is added so that isBiometricsShowing already reflects whether a
        // prompt was started.
        setupBiometrics()
        showKeyboardFragment(isBiometricsShowing)
    }

    fun initBinding(binding: PasscodeBinding, fragment: BaseFragment, onBound: (PasscodeBinding.() -> Unit)?): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    private fun setupBiometrics() {
        val contextSafe = requireContext()

        biometricsHandler = BiometricsHandler(contextSafe, this)

        if (context == null) {
            return
        }

        // Captured once, so the callbacks below use this context for the listener fallback and the
        // error dialog even when they fire later.
        val callbackContext = requireContext()

        biometricsHandler.onResultCallback = {
            trackEvent(resourceHelper.getString(R.string.login_touch_id_successful), null)
            biometricsId = it
            loginType = "LOGIN_TYPE_BIOMETRICS"

            if (this.listener == null) {
                // The listener may be null when the callback arrives, so it is restored from the
                // context captured at setup; the cast throws if that context does not implement
                // FragmentListener.
                this.listener = callbackContext as FragmentListener
            }

            hideKeyboardAndNotify()
        }

        biometricsHandler.onFailedCallback = {
            trackEvent(resourceHelper.getString(R.string.login_biometric_auth_failure), null)
            biometricFailed = true
        }

        biometricsHandler.onErrorCallback = setOnErrorCallback@{
            // Read at the start of every error callback, before it checks biometricFailed or the
            // cancel codes.
            val errorInt = biometricsHandler.consumeErrorCode()

            // Show the error dialog only after an earlier failed attempt
            if (biometricFailed) {
                try {
                    // Posted to the main looper with a 500 ms delay; an IllegalStateException
                    // thrown while posting is ignored.
                    Handler(Looper.getMainLooper())
                            .postDelayed({ showFingerprintError(callbackContext, errorInt) }, 500)
                } catch (e: IllegalStateException) {
                }
            }

            if (errorInt == BiometricPrompt.ERROR_USER_CANCELED || errorInt == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorInt == BiometricPrompt.ERROR_CANCELED) {
                // Cancelled by the user: keep the current keyboard
                return@setOnErrorCallback
            }

            // Any other error adds a keypad without the biometric flag and replaces the result and
            // error callbacks with no-ops, so later biometric events do nothing.
            showKeyboardFragment(false)
            biometricsHandler.onResultCallback = {  }
            biometricsHandler.onErrorCallback = { }
        }

        // When any condition fails, the static enabled flag is set to true and no prompt starts,
        // so biometricsKeyboard stays false.
        if (!canUseBiometrics()) {
            BiometricsHandler.isBiometricsEnabled = true
            return
        }

        if (!biometricsHandler.isBiometricsAvailable()) {
            // An unavailable handler shows the revalidate dialog only while
            // NimbusHandler.isActive.
            if (NimbusHandler.isActive) {
                showRevalidateDialog(requireContext())
            }
            return
        }

        // If cipher initialisation fails, setup returns here and the keypad stays passcode-only.
        if (!biometricsHandler.initDecryptionCipher()) return
        biometricsKeyboard = true
        biometricsHandler.authenticateForLogin()
    }

    private fun showFingerprintError(context: Context, errorCode: Int) {
        // For example, ERROR_LOCKOUT shows the too-many-attempts message, code 0 and the three
        // cancel codes show nothing, and any other code shows the generic message.
        val messageId = when (errorCode) {
            0, BiometricPrompt.ERROR_CANCELED -> return
            BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> R.string.fingerprint_error_too_many_attempts
            BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_USER_CANCELED -> return
            else -> R.string.fingerprint_error_generic
        }
        AlertDialogs.showInfoDialog(context, R.string.fingerprint_error_title, messageId)
    }

    private fun showKeyboardFragment(isBiometricsAvailable: Boolean) {
        val keyboardFragment = PasscodeKeyboardFragment.newInstance()
        keyboardFragment.setKeyboardListener(this)

        val args = Bundle()
        // The keypad reads its biometric flag from its arguments under this key.
        args.putBoolean("BIOMETRICS_KEYBOARD_KEY", isBiometricsAvailable)
        keyboardFragment.arguments = args

        // add rather than replace is used, so each call puts another keypad fragment into
        // keyboard_container.
        childFragmentManager
                .beginTransaction()
                .add(R.id.keyboard_container, keyboardFragment)
                .commit()
    }

    private fun canUseBiometrics(): Boolean {
        // All five checks must hold. Because && short-circuits, consumeErrorCode runs only when
        // the first four pass.
        return !BiometricsHandler.isBiometricsSuppressed
                && BiometricsHandler.isBiometricsEnabled
                && PasscodeInputView.isPeekingAllowed(requireContext())
                && biometricsHandler.getAvailabilityCode() == 1
                && biometricsHandler.consumeErrorCode() == 0
    }

    override fun onKeyPressed(keyVal: Int) {
        // Key value -2 restarts the prompt, and it is still forwarded to passcodeHandler like any
        // other key.
        if (keyVal == -2) {
            restartBiometrics()
        }

        passcodeHandler.onKeyPressed(keyVal)
    }

    private fun restartBiometrics() {
        // Only the availability code is checked again here, not the cipher or the suppressed and
        // enabled flags.
        if (biometricsHandler.getAvailabilityCode() != 1) {
            return
        }

        biometricsHandler.authenticateForLogin()
    }

    private fun showRevalidateDialog(contextSafe: Context) {
        AlertDialogs.showInfoDialog(contextSafe, R.string.revalidate_biometric_login, R.string.revalidate_biometric_login_message)
    }

    override fun hideKeyboardAndNotify() {
        // Record a successful login
        if (context != null) {
            val reviewTimer = CustomerReviewTimer(requireContext())
            reviewTimer.recordSuccessfulLogin()
        }

        when (loginType) {
            "LOGIN_TYPE_PASSCODE" -> {
                // Opens LoginFragment with the entered passcode under the tag
                // FRAGMENT_LOGIN_PENDING; nothing opens if listener is null.
                listener?.openFragment(LoginFragment.newInstance("LOGIN_TYPE_PASSCODE", passcodeHandler.getPasscode()), "FRAGMENT_LOGIN_PENDING", false)
            }
            "LOGIN_TYPE_BIOMETRICS" -> {
                // If no biometric result has stored an id, an empty string is passed instead.
                listener?.openFragment(LoginFragment.newInstance("LOGIN_TYPE_BIOMETRICS", biometricsId ?: ""), "FRAGMENT_LOGIN_PENDING", false)
            }
        }
    }
}
