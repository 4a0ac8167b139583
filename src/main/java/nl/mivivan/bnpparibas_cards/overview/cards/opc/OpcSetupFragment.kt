/*
 * Runs a two-entry setup of a five-digit online payment code, sharing its progress through an
 * activity-scoped view model. The view model's onlinePaymentCode decides the step: while it is
 * empty, an entry that passes the local passcode rules is stored and sent to the repository for
 * verification; once it is set, the screen shows the confirmation text and a matching entry
 * triggers an OTP settings request. Both network results return through onResponse or onError,
 * told apart by the two identifiers in the companion object. Failures are shown in dialogs whose
 * buttons either re-enable input or stop the flow through hideKeyboardAndNotify.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.opc

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentSetupOpcBinding
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpClient
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpController
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsResponse
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeInputView
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeResult
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeRules
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Call
import retrofit2.Response

class OpcSetupFragment : BaseFragment() {

    /**
     * Holds the binding made in onCreateView; binding reads through it and can be null, so
     * onViewCreated reaches the views with safe calls.
     */
    private val bindingHolder = ViewBindingHolder<FragmentSetupOpcBinding>()

    val binding: FragmentSetupOpcBinding?
        get() = bindingHolder.binding

    /**
     * Hands the binding, the owning fragment and the setup lambda to the holder, and returns the
     * view that onCreateView gives back to the framework.
     */
    fun initBinding(
        binding: FragmentSetupOpcBinding,
        fragment: BaseFragment,
        onBound: ((FragmentSetupOpcBinding) -> Unit)?
    ): View = bindingHolder.initBinding(binding, fragment, onBound)

    companion object {
        // Each identifier tags one request so onResponse knows which body type to expect; the
        // string passed with a call must match the one it is compared against.
        private const val VERIFY_OPC_IDENTIFIER = "VERIFY_OPC_IDENTIFIER"
        private const val OTP_SETTINGS_IDENTIFIER = "OTP_SETTINGS_IDENTIFIER"
    }

    /**
     * The view model and passcode input are assigned inside the setup lambda in onCreateView, so
     * the dialog buttons and network callbacks that use them depend on that lambda having run.
     */
    private lateinit var opcViewModel: OnlinePaymentCodeViewModel
    private lateinit var opcPasscodeHandler: PasscodeInputView
    private lateinit var opcController: OnlinePaymentCodeRepository
    private lateinit var otpController: OtpController

    /**
     * Back-press and tab-selected actions are dropped before notifying, so the listener does not keep callbacks
     * that point at this fragment after it leaves.
     */
    override fun hideKeyboardAndNotify() {
        listener?.setOnBackPressedAction(null)
        listener?.setOnTabSelectedAction(null)
        super.hideKeyboardAndNotify()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.setup_opc_title)
        screenName = getString(R.string.setup_opc_view)

        // The repository and OTP client are set in onCreate, before any view exists, so the
        // continue button can use them as soon as it is wired.
        opcController = OnlinePaymentCodeRepository.getInstance
        otpController = OtpClient.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSetupOpcBinding.inflate(inflater, container, false)
        return initBinding(binding, this) { d ->
            opcViewModel = ViewModelProvider(requireActivity()).get(OnlinePaymentCodeViewModel::class.java)
            opcViewModel.markOngoing()

            // With a first entry already stored, back restarts the flow; with nothing stored it
            // just stops it.
            listener?.setOnBackPressedAction {
                if (opcViewModel.onlinePaymentCode.isNotEmpty()) {
                    opcViewModel.restart()
                } else {
                    opcViewModel.markStopped()
                }
                hideKeyboardAndNotify()
            }
            // Switching tabs always stops the flow, even during confirmation.
            listener?.setOnTabSelectedAction {
                opcViewModel.markStopped()
                hideKeyboardAndNotify()
            }

            val root = d.includeLayoutPasscodeSetupOpc.root

            // Submission happens only through the continue button below, which does its own
            // five-digit length check before validation.
            opcPasscodeHandler = PasscodeInputView(requireActivity(), root, true, length = 5).apply {
                this.setNotifyOnComplete(false)
                setupClickListener()
                setValidator(PasscodeRules())
            }

            d.btSetupOpcContinue.setOnClickListener {
                // A short entry gets only a toast; PasscodeRules are not consulted until five
                // digits are present, and input stays enabled.
                if(opcPasscodeHandler.getPasscode().length < 5) {
                    showToast(getString(R.string.opc_number_requirement))
                }else {
                    validateAndSubmitPasscode(opcPasscodeHandler.getPasscode())
                }
            }

            val subtitle = getString(R.string.setup_opc_subtitle)
            val card: Card? = opcViewModel.getCurrentCard()
            d.tvSetupOpcSubtitle.text = String.format(subtitle, card?.creditCardNumber)

            // A blank stored code means the first entry, so the warning with its icon is shown;
            // otherwise the screen switches to confirmation text and hides the warning and the
            // message.
            if(opcViewModel.onlinePaymentCode.isBlank()){

                // Of the three leading spaces, the span over index 0 to 1 draws the warning icon
                // in place of the first, and the other two separate it from the text.
                val prependedSpannableString = SpannableString("   ${getString(R.string.setup_opc_warning)}")
                val imageSpan =
                    ImageSpan(requireContext(), R.drawable.ic_icon_warning)
                prependedSpannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                d.tvOpcWarning.text = prependedSpannableString
            }else{

                // title is changed before the toolbar calls below, so the toolbar shows the repeat
                // title on the confirmation step.
                title = getString(R.string.repeat_payment_code)

                d.tvSetupOpcSubtitle.text = getString(R.string.setup_opc_confirm_subtitle)
                d.tvOpcWarning.visibility = View.GONE
                d.tvSetupOpcMessage.visibility = View.GONE
            }

            ToolbarHelper.setToolbarVisibility(d.root, R.id.toolbarTitle, true)
            ToolbarHelper.findToolbarAndSetTitle(d.root, R.id.toolbarTitle, title)

            ToolbarHelper.configureFaqButton(d.root, R.id.toolbarTitle, true) {
                loadFaqFragment()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The input takes focus while the keyboard is hidden, so typing starts only when the user
        // opens it.
        binding?.includeLayoutPasscodeSetupOpc?.passcodeEditText?.requestFocus()
        InputUtils.hideKeyboard(requireActivity())
    }

    /**
     * A null result is not a rule failure; it means the confirmation did not match the stored
     * first entry.
     */
    private fun showInvalidPasscodeDialog(result: PasscodeResult?) {
        var errorMessage: String
        when(result) {
            null -> {
                errorMessage = getString(R.string.opc_not_equal_to_first) }
            PasscodeResult.NONE -> errorMessage = getString(R.string.setup_passcode_error_incorrect_passcode)
            PasscodeResult.INSUFFICIENT_LENGTH -> errorMessage = getString(R.string.opc_insufficient_numbers)
            PasscodeResult.INSUFFICIENT_UNIQUE_CHARS -> errorMessage = getString(R.string.opc_insufficient_distinct_numbers)
            PasscodeResult.REPEATED_NUMBERS -> errorMessage = getString(R.string.setup_opc_repeating_sequences)
            PasscodeResult.SEQUENTIAL -> errorMessage = getString(R.string.opc_sequential_order)
        }

        val d = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
            .setTitle(requireContext().getString(R.string.dialog_invalid_opc_title))
            .setMessage(String.format(requireContext().getString(R.string.dialog_invalid_opc_message), errorMessage))
            .setPositiveButton(requireContext().getString(R.string.dialog_invalid_opc_button_positive)) { dialog, i -> resetPasscodeAndDismiss(dialog, i) }
            .show()
        // The button colour is set after show(), since AlertDialog only returns its buttons once
        // the dialog has been created.
        d.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
    }

    /**
     * Clears the typed digits but keeps the stored first entry, so the user retries the same step.
     */
    private fun resetPasscodeAndDismiss(dialog: DialogInterface, i: Int) {
        opcPasscodeHandler.clear()
        opcPasscodeHandler.setInputEnabled(true)
        dialog.dismiss()
    }

    private fun showPasscodeStatusDialog(status: SetOnlinePaymentCodeResponse.SetOnlinePaymentCodeStatus) {
        // Verify results can arrive after the fragment is detached; without a context no dialog is
        // built.
        if(context == null) return

        var errorMessage: String
        when(status) {
            // onResponse calls this only with the three failure statuses, so the empty SUCCESS
            // message is never shown from there.
            SetOnlinePaymentCodeResponse.SetOnlinePaymentCodeStatus.SUCCESS -> errorMessage = ""
            SetOnlinePaymentCodeResponse.SetOnlinePaymentCodeStatus.RECENTLY_USED -> errorMessage = getString(R.string.setup_opc_same_as_current)
            SetOnlinePaymentCodeResponse.SetOnlinePaymentCodeStatus.INVALID_FORMAT -> errorMessage = getString(R.string.setup_opc_invalid_format)
            SetOnlinePaymentCodeResponse.SetOnlinePaymentCodeStatus.CONTAINS_DATE_OF_BIRTH -> errorMessage = getString(R.string.setup_opc_contains_dob)
        }

        val d = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
            .setTitle(requireContext().getString(R.string.dialog_invalid_opc_title))
            .setMessage(String.format(requireContext().getString(R.string.dialog_invalid_opc_message), errorMessage))
            .setPositiveButton(requireContext().getString(R.string.dialog_invalid_opc_button_positive)) { dialog, i -> clearPasscodeAndDismiss(dialog, i) }
            .show()
        d.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
    }

    /**
     * Unlike resetPasscodeAndDismiss, this also empties the stored code, so the next Continue is
     * treated as a new first entry and verified again.
     */
    private fun clearPasscodeAndDismiss(dialog: DialogInterface, i: Int) {
        opcPasscodeHandler.setInputEnabled(true)
        opcPasscodeHandler.clear()
        opcViewModel.onlinePaymentCode = ""
        dialog.dismiss()
    }

    private fun showOpcFlowFailedDialog(messageRes: Int) {
        if(context == null) return

        val d = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
            .setTitle(resourceHelper.getString(R.string.dialog_opc_flow_failed_title))
            .setMessage(resourceHelper.getString(messageRes))
            .setPositiveButton(resourceHelper.getString(R.string.dialog_invalid_opc_button_positive)) { dialog, i -> stopFlow(dialog, i) }
            .show()
        d.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
    }

    /**
     * The dialog is not dismissed here; an AlertDialog's positive button closes it by default.
     */
    private fun stopFlow(dialog: DialogInterface, i: Int) {
        opcViewModel.markStopped()
        hideKeyboardAndNotify()
    }

    // The first entry is sent for verification; the second entry must repeat it before the OTP settings are requested.
    private fun validateAndSubmitPasscode(passcode: String) {
        // Rules run before the step check, so both the first entry and the confirmation must pass
        // PasscodeRules.
        if (!opcPasscodeHandler.isValid()) {
            showInvalidPasscodeDialog(opcPasscodeHandler.getValidationResult())
            opcPasscodeHandler.clear()
            return
        }
        if (opcViewModel.onlinePaymentCode.isEmpty()) {
            opcViewModel.onlinePaymentCode = passcode
            // Input stays disabled while verification is pending; it is re-enabled only when a
            // status dialog is dismissed, or the screen is left on success.
            opcPasscodeHandler.setInputEnabled(false)
            // When there is no current card, -1 is sent as the card id. The result comes back
            // through the callbacks under VERIFY_OPC_IDENTIFIER, so that identifier must match the
            // one checked in onResponse.
            opcController.verifyOnlinePaymentCode(opcViewModel.getCurrentCard()?.id ?: -1, SetOnlinePaymentCodeRequest(passcode), this, VERIFY_OPC_IDENTIFIER)
        } else if (passcode == opcViewModel.onlinePaymentCode) {
            // A matching confirmation sends no code again; it only asks for OTP settings under the
            // SET_ONLINE_PAYMENT_CODE flow.
            val request = OtpSettingsRequest()
            request.flow = FlowType.SET_ONLINE_PAYMENT_CODE.str
            otpController.updateOtpSettings(request, this, OTP_SETTINGS_IDENTIFIER)
        } else {
            // On a mismatch the stored first entry is kept, and the dialog's button only clears
            // the typed digits.
            showInvalidPasscodeDialog(null)
        }
    }

    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        // A failure of either request stops the flow and shows the general failure dialog, whose
        // button calls stopFlow.
        super.onError(call, identifier, message)
        opcViewModel.markStopped()
        showOpcFlowFailedDialog(R.string.dialog_opc_flow_failed_message)
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        super.onResponse(response, identifier)
        if (identifier == VERIFY_OPC_IDENTIFIER) {
            // The body is cast to the type expected for this identifier, so each identifier must
            // be used only with its own request.
            val response = response.body() as SetOnlinePaymentCodeResponse
            val activateCardStatus = response.activateCardStatus
            when (activateCardStatus) {
                SetOnlinePaymentCodeResponse.SetOnlinePaymentCodeStatus.SUCCESS -> {
                    // Success records the event and leaves the screen, with the first entry still
                    // stored in the view model.
                    trackEvent(resourceHelper.getString(R.string.setup_opc_initial), null)

                    hideKeyboardAndNotify()
                }
                SetOnlinePaymentCodeResponse.SetOnlinePaymentCodeStatus.RECENTLY_USED,
                SetOnlinePaymentCodeResponse.SetOnlinePaymentCodeStatus.INVALID_FORMAT,
                SetOnlinePaymentCodeResponse.SetOnlinePaymentCodeStatus.CONTAINS_DATE_OF_BIRTH -> showPasscodeStatusDialog(response.activateCardStatus)
            }
        } else if (identifier == OTP_SETTINGS_IDENTIFIER) {
            trackEvent(resourceHelper.getString(R.string.setup_opc_otp), null)
            val response: OtpSettingsResponse = response.body() as OtpSettingsResponse
            val mobileNumber = response.mobileNumber

            // The mobile number is stored in the view model, and an empty string stands in for a
            // null number.
            opcViewModel.mobileNumber = mobileNumber ?: ""

            // Without an available mobile number the flow stops and a dedicated failure dialog is
            // shown; otherwise the screen is left.
            if (!response.mobileNumberAvailable) {
                opcViewModel.markStopped()
                showOpcFlowFailedDialog(R.string.dialog_opc_flow_failed_no_mobile_number)
            } else {
                hideKeyboardAndNotify()
            }
        }
    }

}
