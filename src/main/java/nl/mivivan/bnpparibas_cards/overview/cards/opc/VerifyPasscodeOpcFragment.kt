/*
 * Gates the online payment code flow behind a biometric or passcode check. onCreateView binds the
 * layout and wires the passcode input, then onViewCreated runs setupBiometrics before
 * showPasscodeKeyboard, so biometricsPending is already decided when the keyboard is built. A
 * completed passcode goes to ChangePasscodeClient with this fragment as callback, and onResponse
 * or onError, matched by request identifier, either unlock the code or re-enable input with a
 * toast. Biometric callbacks either unlock directly or, after most errors, swap in a plain
 * keyboard.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.opc

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentPasscodeVerifyBinding
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.ChangePasscodeClient
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeRequest
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeResponse
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.passcode.BiometricsHandler
import nl.mivivan.bnpparibas_cards.util.passcode.FingerprintKeyboardListener
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeInputView
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeKeyboardFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Call
import retrofit2.Response

/**
 * Asks for the user's passcode before the online payment code flow continues. It offers biometrics
 * first when allowed and falls back to the passcode keyboard. Unlocking the code in opcViewModel
 * is how success is reported to the shared activity-scoped view model.
 */
class VerifyPasscodeOpcFragment : BaseFragment(), FingerprintKeyboardListener {
    private val viewBindingHolder = ViewBindingHolder<FragmentPasscodeVerifyBinding>()
    private lateinit var passcodeHandler: PasscodeInputView
    private lateinit var opcViewModel: OnlinePaymentCodeViewModel
    private val changePasscodeService = ChangePasscodeClient.getInstance()

    private lateinit var biometricsHandler: BiometricsHandler
    /**
     * Set by onFailedCallback after a failed biometric attempt; onErrorCallback shows its error
     * dialog only when this is true, so an error before any failed attempt shows no dialog.
     */
    private var fallbackToPasscode: Boolean = false
    /**
     * True only when the cipher initialised and authenticateForPayment was started; onViewCreated
     * hands it to the keyboard as BIOMETRICS_KEYBOARD_KEY.
     */
    private var biometricsPending = false

    /**
     * Both directions clear the entered digits, so after a rejected passcode the user starts from
     * an empty field; disabling also hides the soft keyboard.
     */
    private fun updatePasscodeState(enabled: Boolean) {
        if(!enabled) InputUtils.hideKeyboard(requireActivity())
        passcodeHandler.setInputEnabled(enabled)
        passcodeHandler.clear()
    }

    /**
     * Returns true only if biometrics are not suppressed, are enabled, peeking is allowed for this
     * context, the availability code is 1 and consumeErrorCode returns 0; a mismatch at any step
     * gives false.
     */
    private fun canUseBiometrics(): Boolean {
        if (BiometricsHandler.isBiometricsSuppressed) return false
        if (!(BiometricsHandler.isBiometricsEnabled)) return false
        return if (PasscodeInputView.isPeekingAllowed(requireContext())) {
            var canUse = false
            if (biometricsHandler.getAvailabilityCode() == 1) {
                if (biometricsHandler.consumeErrorCode() == 0) {
                    canUse = true
                }
            }

            canUse
        } else false
    }

    /**
     * Codes 0, 5, 10 and 13 map to an empty message and show nothing, 7 and 9 show the
     * too-many-attempts text, and any other code the generic fingerprint error.
     */
    private fun showBiometricError(context: Context, errorCode: Int) {
        val message = when(errorCode){
            0, 5 -> ""
            7 -> getString(R.string.fingerprint_error_too_many_attempts)
            9 -> getString(R.string.fingerprint_error_too_many_attempts)
            10 -> ""
            13 -> ""
            else -> getString(R.string.fingerprint_error_opc)
        }

        if (message.isNotEmpty()) {
            // getString and requireContext throw IllegalStateException once the fragment is
            // detached; catching it keeps a late error from crashing.
            try {
                val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogTheme))
                val alertDialog = builder
                        .setNeutralButton(getString(R.string.OK)) { dialog, _ -> dialog.dismiss() }
                        .setTitle(getString(R.string.fingerprint_error_title))
                        .setMessage(message)
                        .show()
                // The button colour is set after show() because AlertDialog only returns its
                // buttons once the dialog has been created.
                alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
            } catch (ignored: IllegalStateException){}
        }
    }

    /**
     * The caller reads the passcode before this runs, so clearing the field in updatePasscodeState
     * does not affect the value sent.
     */
    private fun verifyPasscode(passcode: String){
        updatePasscodeState(false)

        // The result arrives asynchronously through onError or onResponse, matched by this
        // identifier. Input stays disabled until one of them re-enables it.
        changePasscodeService.verifyPasscode(
                VerifyPasscodeRequest(passcode, FlowType.SET_ONLINE_PAYMENT_CODE),
                this, "VERIFY_PASSCODE_IDENTIFIER")
    }

    /**
     * Starts login-style authentication only when the availability code is 1; otherwise the key
     * press has no biometric effect.
     */
    private fun restartBiometrics(){
        if (biometricsHandler.getAvailabilityCode() == 1)
            biometricsHandler.authenticateForLogin()
    }

    private fun setupBiometrics() {

        biometricsHandler = BiometricsHandler(requireContext(), this)

        // Captured once so the callbacks below, which can fire later, use this context for event
        // names and the error dialog.
        val context = this.context ?: return

        // A successful biometric check unlocks the code without any server passcode verification.
        biometricsHandler.onResultCallback = {

            trackEvent(context.getString(R.string.login_touch_id_successful), null)
            opcViewModel.setCodeUnlocked(true)
        }

        biometricsHandler.onFailedCallback = {
            trackEvent(context.getString(R.string.login_biometric_auth_failure), null)
            fallbackToPasscode = true
        }

        // The error code is consumed once and reused for both the dialog and the branch below. The
        // dialog is posted 500 ms later on the main looper and skipped if the fragment is no
        // longer added. Codes 5, 10 and 13 leave the current keyboard in place; any other code
        // replaces it with a non-biometric keyboard and blanks the result and error callbacks, so
        // later biometric events neither unlock nor reach this handler again.
        biometricsHandler.onErrorCallback = {
            val errorCode = biometricsHandler.consumeErrorCode()
            if(fallbackToPasscode) {
                try {
                    Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) showBiometricError(context, errorCode) }, 500)
                } catch (ignored: IllegalStateException) {
                }
            }

            when (errorCode) {
                5, 10, 13 -> {
                }
                else -> {
                    showPasscodeKeyboard(false)
                    biometricsHandler.onResultCallback = {}
                    biometricsHandler.onErrorCallback = {}
                }
            }
        }

        // When biometrics cannot be used, the shared isBiometricsEnabled flag is set to true, so
        // it does not block the check on a later call.
        if (canUseBiometrics()) {
            val cipherInit = biometricsHandler.initDecryptionCipher(BiometricsHandler.buildViewOpcPromptInfo(context))
            // If the cipher does not initialise, no prompt starts and biometricsPending stays
            // false, so a plain keyboard is shown.
            if (cipherInit) {
                biometricsPending = true
                biometricsHandler.authenticateForPayment()
            }
        } else  BiometricsHandler.isBiometricsEnabled = true
    }

    /**
     * replace() swaps whatever keyboard occupies keyboard_container_verify, which is how the error
     * callback exchanges the biometric keyboard for a plain one.
     */
    private fun showPasscodeKeyboard(biometricsKeyboard: Boolean){
        val keyboard = PasscodeKeyboardFragment.newInstance()
        keyboard.setKeyboardListener(this)
        val bundle = Bundle()
        bundle.putBoolean("BIOMETRICS_KEYBOARD_KEY", biometricsKeyboard)
        keyboard.arguments = bundle
        childFragmentManager.beginTransaction()
            .replace(R.id.keyboard_container_verify, keyboard)
            .commit()
    }

    /**
     * Both callers pass true, so every rejected or failed verification shows the
     * incorrect-passcode toast.
     */
    private fun showIncorrectPasscodeToast(show: Boolean){
        if(show) Toast.makeText(requireContext(),
                requireContext().getString(R.string.login_passcode_incorrect),
                Toast.LENGTH_SHORT).show()
    }
    override fun onKeyPressed(key: Int) {
        // Key -2 triggers restartBiometrics before the key is passed on to the passcode input.
        if(key == -2) restartBiometrics()
        passcodeHandler.onKeyPressed(key)
    }

    /**
     * Enables the close action and sets the screen name before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitleCloseEnabled(true)
        setScreenName(getString(R.string.login_passcode_verify))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPasscodeVerifyBinding.inflate(inflater, container, false)

        return createView(binding, this) {

            binding.tvVerifyPasscodeConfirmationSubtitle.text = getString(R.string.verify_passcode_before_opc)

            binding.tvForgotPasscode.setOnClickListener {
                listener?.onForgotPasscode()
            }

            // Scoped to the activity, so the other screens of the flow see the same unlock state;
            // this and passcodeHandler are lateinit and must be set here before onViewCreated or
            // any key press uses them.
            opcViewModel = ViewModelProvider(requireActivity()).get(OnlinePaymentCodeViewModel::class.java)

            passcodeHandler = PasscodeInputView(requireActivity(), binding.includeLayoutPasscodeConfirm.root, false)
            passcodeHandler.setOnCompleteListener { verifyPasscode(passcodeHandler.getPasscode()) }
        }
    }

    /**
     * setupBiometrics must run first, because it sets biometricsPending, which decides the
     * keyboard variant.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBiometrics()
        showPasscodeKeyboard(biometricsPending)
    }

    /**
     * Any error on the verify request is treated like a wrong passcode; other identifiers are left
     * to the base class.
     */
    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        super.onError(call, identifier, message)
        if(identifier == "VERIFY_PASSCODE_IDENTIFIER"){
            updatePasscodeState(true)
            showIncorrectPasscodeToast(true)
        }
    }

    /**
     * Delegates to ViewBindingHolder, which runs onBound against the binding and returns the root
     * view.
     */
    fun createView(binding: FragmentPasscodeVerifyBinding, fragment: BaseFragment,
                   onBound: (FragmentPasscodeVerifyBinding.() -> Unit)?): View {
        return viewBindingHolder.initBinding(binding, fragment, onBound)
    }

    /**
     * Only the SUCCESS status unlocks the code, and input stays disabled afterwards; any other
     * status re-enables input and shows the toast.
     */
    override fun <T> onResponse(response: Response<T>, identifier: String) {
        super.onResponse(response, identifier)
        if(identifier == "VERIFY_PASSCODE_IDENTIFIER"){
            val result = response.body() as VerifyPasscodeResponse

            if(result.verifyPasscodeStatusEnum === VerifyPasscodeResponse.VerifyPasscodeStatus.SUCCESS) {
                opcViewModel.setCodeUnlocked(true)
            }else{
                updatePasscodeState(true)
                showIncorrectPasscodeToast(true)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): VerifyPasscodeOpcFragment {
            return VerifyPasscodeOpcFragment()
        }
    }
}
