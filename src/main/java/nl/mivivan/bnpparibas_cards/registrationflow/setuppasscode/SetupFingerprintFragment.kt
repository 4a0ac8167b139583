/*
 * Lets the user decide during registration whether biometric unlock is used. The choice is stored
 * in the activity-scoped RegistrationFlowViewModel and copied into PasscodeInputView's peeking
 * setting. onCreateView wires up the shared BiometricsHandler taken from RegisterFlowActivity. The
 * continue button either starts a registration authentication or moves straight on. The handler's
 * result callback advances the flow, and its error callback opens one of two dialogs. Both dialogs
 * end by switching biometrics and peeking off and then advancing. onCreateView must run before any
 * handler callback fires, because the lateinit view model and handler are set there.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode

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

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentSetupFingerprintBinding
import nl.mivivan.bnpparibas_cards.registrationflow.RegisterFlowActivity
import nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.passcode.BiometricsHandler
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeInputView
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class SetupFingerprintFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun create(): SetupFingerprintFragment {
            return SetupFingerprintFragment()
        }
    }

    /**
     * Scoped to the activity, so every registration step shares the same instance.
     */
    private lateinit var flowViewModel: RegistrationFlowViewModel
    private val bindingHolder = ViewBindingHolder<FragmentSetupFingerprintBinding>()
    /**
     * Taken from RegisterFlowActivity; this fragment only replaces its two callbacks.
     */
    private lateinit var biometricsHandler: BiometricsHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.setup_fingerprint_title)
        screenName = getString(R.string.setup_touch_id_view_registration)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSetupFingerprintBinding.inflate(layoutInflater, container, false)
        // The block runs with the binding as receiver, so names such as switchEnableFingerprinting
        // are binding fields.
        return initBinding(binding) {
            // init view model
            flowViewModel = ViewModelProvider(requireActivity()).get(RegistrationFlowViewModel::class.java)

            // This screen sets the flag to false, while SetupPasscodeFragment sets it to true.
            flowViewModel.setAccountExists(false)

            biometricsHandler = (requireActivity() as RegisterFlowActivity).biometricsHandler
            // A successful authentication advances the flow through the same call as the skip
            // path.
            biometricsHandler.onResultCallback = {
                hideKeyboardAndNotify()
            }
            // Codes outside the two groups below match no branch, so no dialog appears and the
            // user stays on this screen.
            biometricsHandler.onErrorCallback = {
                when (biometricsHandler.consumeErrorCode()) {
                    // These codes post the error dialog, whose OK button turns biometrics off.
                    3, 7, 9,
                    -> postErrorDialog()

                    // requireContext() is evaluated when the callback runs, not after the delay,
                    // so it throws if the fragment is detached at that moment.
                    5, 13, 10,
                    -> showCanceledDialogDelayed(requireContext())
                }
            }

            buttonSetupFingerprintingContinue.setOnClickListener {
                trackEvent(getString(R.string.registration_touch_id), null)
                // Reads the view model rather than the switch, so the default set at the end of
                // this block applies if the switch was never touched.
                if (flowViewModel.isBiometricsEnabled()) {
                    biometricsHandler.authenticateForRegistration()
                } else hideKeyboardAndNotify()
            }

            // Each toggle updates both the view model flag and the peeking setting.
            switchEnableFingerprinting.setOnCheckedChangeListener { _, newState ->
                flowViewModel.setBiometricsEnabled(newState)
                PasscodeInputView.setPeekingAllowed(requireContext(), newState)
            }

            layoutHintBubble.setText(getString(R.string.setup_fingerprint_hints))

            // peeking
            flowViewModel.setBiometricsEnabled(true) // default
            // Both start enabled, so pressing continue without touching the switch starts
            // authentication.
            PasscodeInputView.setPeekingAllowed(requireContext(), true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackEvent(getString(R.string.registration_biometrics_screen), null)
    }

    // region error/warning/message dialogs for fingerprinting

    private fun postErrorDialog() {
        // Posting to the main looper builds the dialog on the UI thread, whichever thread
        // delivered the error.
        Handler(Looper.getMainLooper()).post { buildErrorDialog() }
    }

    private fun buildErrorDialog() {
        try {
            val builder = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))

            // The button color is set only after show(), because getButton returns the button only
            // once the dialog is shown.
            builder.setPositiveButton(getString(R.string.OK)) { dialog: DialogInterface, _: Int -> onFingerprintDisabled(dialog) }
                .setTitle(getString(R.string.fingerprint_error_title))
                .setMessage(R.string.registration_failed_biometrics_auth)
                .show()
                .getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
        } catch (ignored: IllegalStateException) {
            // not attached to a context; skip the dialog
        }
    }

    /**
     * Dismisses the dialog, turns biometrics and peeking off, then advances, so registration goes
     * on without biometrics.
     */
    private fun onFingerprintDisabled(dialog: DialogInterface) {
        dialog.dismiss()
        flowViewModel.setBiometricsEnabled(false)
        PasscodeInputView.setPeekingAllowed(requireContext(), false)
        hideKeyboardAndNotify()
    }

    private fun showCanceledDialogDelayed(context: Context) {
        // The context captured when the error arrived is passed along, so building the dialog 500
        // ms later does not call requireContext().
        Handler(Looper.getMainLooper()).postDelayed({ buildCanceledDialog(context) }, 500)
    }

    private fun buildCanceledDialog(context: Context) {
        val canceledDialog = AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogTheme))
            .setTitle(R.string.canceled_biometrics_auth_title)
            .setMessage(R.string.registration_canceled_biometrics_auth_message)
            .setPositiveButton(R.string.OK) { dialog, _ -> onCanceledDialogOk(dialog) }
            .show()
        // The color is set after show() for the same reason as in buildErrorDialog.
        canceledDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.dialog_button))
    }

    /**
     * Same steps as onFingerprintDisabled, so both failure and cancellation continue the flow with
     * biometrics off.
     */
    private fun onCanceledDialogOk(dialog: DialogInterface) {
        dialog.dismiss()
        flowViewModel.setBiometricsEnabled(false)
        PasscodeInputView.setPeekingAllowed(requireContext(), false)
        hideKeyboardAndNotify()
    }

    // endregion

    // region view binding

    fun initBinding(binding: FragmentSetupFingerprintBinding, onBindingCreated: (FragmentSetupFingerprintBinding.() -> Unit)?): View {
        // Delegates to the holder, passing this fragment along with the setup block.
        return bindingHolder.initBinding(binding, this, onBindingCreated)
    }

    // endregion

}
