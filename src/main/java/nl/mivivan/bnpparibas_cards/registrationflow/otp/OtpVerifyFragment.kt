/*
 * Runs the one-time-password (OTP) check for several flows, chosen by a FlowType passed as a
 * string argument. onCreate reads the flow, sets the title and screen name, picks OtpClientV2 for
 * card activation and OtpClient for every other flow, and registers an SMS receiver with the
 * navigator. onCreateView then configures the layout and sends the first OTP. Send and verify
 * results return through onResponse and onError, keyed by identifier; they update sendAttempts,
 * retriesLeft and resendEnabled, which decide what the resend link and the verify button do. A
 * successful verify updates the flow's shared view model, shows the success UI and then tracks an
 * event and navigates.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.otp

import android.app.AlertDialog
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import nl.mivivan.bnpparibas_cards.batch.BatchHelper
import nl.mivivan.bnpparibas_cards.batch.events.AnalyticsEvent
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentOtpVerifyBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.overview.cards.opc.OnlinePaymentCodeViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.OtpSettingsViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.activatecard.ActivateCardViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.UpdateAddressViewModel
import nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.SendOtpRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.SendOtpResponse
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.VerifyOtpRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.VerifyOtpResponse
import nl.mivivan.bnpparibas_cards.util.Logger
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.Navigator
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeInputView
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import retrofit2.Call
import retrofit2.Response

/**
 * Implements Navigator.SmsResultListener so onActivityResult can take an OTP delivered by SMS.
 * onCreate adds it to the navigator, and onDestroy removes it only when smsReceiver was created.
 */
class OtpVerifyFragment : BaseFragment(), Navigator.SmsResultListener {
    companion object {
        /**
         * newInstance stores the flow with toString and readFlowTypeArgument parses it with
         * FlowType.valueOf, so the stored string must be an exact constant name.
         */
        private const val PARAM_FLOW_TYPE = "PARAM_FLOW_TYPE"
        /**
         * The send and verify calls share one callback pair, and these identifiers let onError and
         * onResponse tell which request a result belongs to.
         */
        private const val OTP_SEND_IDENTIFIER = "OTP_SEND_IDENTIFIER"
        private const val OTP_VERIFY_IDENTIFIER = "OTP_VERIFY_IDENTIFIER"
        /**
         * Back-stack entry name passed to popBackStack after an address update or abort, so
         * navigation returns to the entry registered under this tag.
         */
        private const val SETTINGS_TAB_FRAGMENT_TAG = "4"
        private const val LOG_TAG = "FRAGMENT_OTP_VERIFY"

        @JvmStatic
        fun newInstance(flowType: FlowType): OtpVerifyFragment {
            val fragment = OtpVerifyFragment()
            val arguments = Bundle()
            arguments.putString(PARAM_FLOW_TYPE, flowType.toString())
            fragment.arguments = arguments

            return fragment
        }
    }

    /**
     * The three view models come from ViewModelProvider(requireActivity()), so they are
     * activity-scoped and their state (cards activated, setup finished) is seen by other screens
     * of the same activity.
     */
    private lateinit var registerFlowViewModel: RegistrationFlowViewModel
    private lateinit var activateCardViewModel: ActivateCardViewModel
    private lateinit var opcSetupViewModel: OnlinePaymentCodeViewModel
    /**
     * Created in configureBinding, so it exists only once the view is built. onActivityResult and
     * the verify path both depend on it.
     */
    private lateinit var passcodeHandler: PasscodeInputView
    /**
     * Set by readFlowTypeArgument in onCreate, before titles, the controller and configureBinding
     * read it.
     */
    private lateinit var flowType: FlowType
    /**
     * Chosen at the end of onCreate and used by sendOtpRequest and verifyOtpRequest with this
     * fragment as the callback.
     */
    private lateinit var otpController: OtpController

    /**
     * Stays null when there is no listener or navigator, and onDestroy then skips both
     * unregistering and listener removal.
     */
    private var smsReceiver: SmsBroadcastReceiver? = null
    /**
     * The binding is read through the holder and is nullable, so callbacks that can arrive late
     * use safe calls on it.
     */
    private val bindingHolder = ViewBindingHolder<FragmentOtpVerifyBinding>()
    val binding: FragmentOtpVerifyBinding?
        get() = bindingHolder.binding

    /**
     * Koin activity-shared models, created on first use only. With LazyThreadSafetyMode.NONE they
     * must be read from the main thread, which every use here is.
     */
    private val updateAddressViewModelLazy = lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<UpdateAddressViewModel>() }
    private val settingsViewModelLazy = lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<OtpSettingsViewModel>() }
    /**
     * Used only for the delayed automatic verify in onActivityResult, so
     * removeCallbacksAndMessages(null) in onVerifyButtonClick cancels just that. The delayed
     * success steps in onOtpVerified use their own Handlers and are not cancelled.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Counts sends that requestOtp let through. The first send leaves it at 1, and any value above
     * 1 marks a resend for the toasts.
     */
    private var sendAttempts = 0
    /**
     * Reset to 3 by a successful send and overwritten by each verify response. At 0, the verify
     * button shows the one-retry dialog instead of verifying.
     */
    private var retriesLeft = 3
    /**
     * Cleared by a TOO_MANY_ATTEMPTS send status and never set again here. Once false, requestOtp
     * does nothing and the verify button only shows the no-retries dialog.
     */
    private var resendEnabled = true

    /**
     * Passed to bindView from onCreateView, so it needs flowType and the view models from
     * onCreate. It ends by sending an OTP, so each configured view triggers a send.
     */
    private fun configureBinding(binding: FragmentOtpVerifyBinding) {
        // This text goes on btVerifySuccessful, which stays hidden until onOtpSuccessUi shows
        // layoutButtonVerifySuccessful. The registration and forgotten-passcode flows get an empty
        // label.
        val title: String =
            when (flowType) {
                // activatingPrimaryCard selects the main-card wording; otherwise the supplemental
                // cards are the ones being activated.
                FlowType.ACTIVATE_CARD -> if (activateCardViewModel.activatingPrimaryCard) getString(R.string.activate_card_main_activated) else getString(R.string.activate_card_supplemental_activated)
                FlowType.UPDATE_EMAIL_ADDRESS -> getString(R.string.update_email_button_updated)
                FlowType.SET_ONLINE_PAYMENT_CODE -> getString(R.string.setup_opc_completed)
                FlowType.UPDATE_HOME_PHONE_NUMBER,  FlowType.UPDATE_MOBILE_PHONE_NUMBER -> getString(R.string.number_updated)
                FlowType.UPDATE_ADDRESS -> getString(R.string.address_updated)
                else -> ""
            }
        binding.btVerifySuccessful.text = title

        // Only the in-app flows configure the toolbar and FAQ button; REGISTER and the
        // forgot-passcode flows leave the toolbar as it is.
        if (flowType == FlowType.ACTIVATE_CARD || flowType == FlowType.UPDATE_EMAIL_ADDRESS || flowType == FlowType.SET_ONLINE_PAYMENT_CODE ||
            flowType == FlowType.UPDATE_HOME_PHONE_NUMBER || flowType == FlowType.UPDATE_MOBILE_PHONE_NUMBER || flowType == FlowType.UPDATE_ADDRESS) {
            ToolbarHelper.findToolbarAndSetTitle(binding.root, R.id.toolbarTitle, getTitle())
            ToolbarHelper.setToolbarVisibility(binding.root, R.id.toolbarTitle, true)
            ToolbarHelper.configureFaqButton(binding.root, R.id.toolbarTitle, true) {
                getListener()?.openFragment(
                    FaqOverviewFragment.create(), "FRAGMENT_FAQ", true)
            }
        }

        // Back during payment-code setup reports an unfinished setup and clears itself, so the
        // next back press gets default handling. A successful verify clears it earlier in
        // handleVerifyOtpResponse.
        if (flowType == FlowType.SET_ONLINE_PAYMENT_CODE) {
            getListener()?.setOnBackPressedAction {
                opcSetupViewModel.onSetupFinished(false)
                getListener()?.setOnBackPressedAction(null)
                hideKeyboardAndNotify()
            }
        }

        // Back during an address change resets the pending address and pops to the settings tag
        // with an abort message. onOtpVerified clears this action once the change succeeds.
        if(flowType == FlowType.UPDATE_ADDRESS) {
            getListener()?.setOnBackPressedAction {
                updateAddressViewModelLazy.value.reset()
                getListener()?.setOnBackPressedAction(null)
                showMessageAndNavigate(
                    getResourceHelper().getString(R.string.change_address_aborted),
                    true,
                    SETTINGS_TAB_FRAGMENT_TAG)
            }
        }
                
        passcodeHandler = PasscodeInputView(requireActivity(), binding.includeLayoutPasscodeVerify.root, true)
        passcodeHandler.setupClickListener()
        passcodeHandler.setNotifyOnComplete(false)

        // The value shown in the subtitle: activation shows the view model's footer text, and
        // every other flow shows a mobile number from its own view model.
        val text: Any?
        when (flowType) {
            FlowType.ACTIVATE_CARD -> text = activateCardViewModel.footerText
            FlowType.FORGOT_PASSCODE,
            FlowType.FORGOT_PASSCODE_WITHIN_APP,
            FlowType.REGISTER -> text = registerFlowViewModel.getMobileNumber()
            FlowType.UPDATE_EMAIL_ADDRESS,
            FlowType.UPDATE_HOME_PHONE_NUMBER,
            FlowType.UPDATE_MOBILE_PHONE_NUMBER,
            FlowType.UPDATE_ADDRESS -> text = settingsViewModelLazy.value.getOtpSettings()?.mobileNumber
            FlowType.SET_ONLINE_PAYMENT_CODE -> text = opcSetupViewModel.mobileNumber
            else -> throw NoSuchMethodException("UNKNOWN FLOWTYPE")
        }
        binding.tvOtpVerifySubtitle.text = String.format(getString(R.string.otp_verify_subtitle_manual), text)

        // Only a manual tap goes through the digit-count and retry checks in onVerifyButtonClick.
        binding.btOtpVerifyContinue.setOnClickListener { onVerifyButtonClick() }
        binding.btVerifySuccessful.setOnClickListener { hideKeyboardAndNotify() }

        binding.layoutHintBubble.setText(getString(R.string.otp_verify_hints))
        binding.layoutHintBubble.visibility = View.VISIBLE
        // The resend link goes through requestOtp, so it is silently ignored once resendEnabled is
        // false.
        binding.tvResendOtp.setOnClickListener { requestOtp() }

        // The first call finds sendAttempts at 0, so no "sending" toast appears, and it leaves the
        // count at 1.
        requestOtp()
    }

    /**
     * Acts only when at least 6 digits are entered. The no-retries block is checked before the
     * zero-retries prompt. Example: a verify response reporting 0 retries left makes the next tap
     * show the one-retry dialog. Choosing resend there calls requestOtp, and a successful send
     * sets retriesLeft back to 3.
     */
    private fun onVerifyButtonClick() {
        if (passcodeHandler.getPasscode().length >= 6) {
            // Drops any automatic verify still pending from onActivityResult before the manual path
            // decides what to do.
            handler.removeCallbacksAndMessages(null)
            when {
                !resendEnabled -> showNoRetriesDialog()
                retriesLeft == 0 -> showOneRetryDialogBuilder()
                else -> verifyOtpRequest()
            }
        } else {
            Toast.makeText(requireContext(), getString(R.string.otp_insufficient_numbers), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The counter is raised before sending, and the toast depends on the old value. Example: the
     * first call sees 0, shows nothing and stores 1; a later tap sees 1, shows the toast and
     * stores 2, and handleSendOtpResponse then shows the resent toast because 2 > 1.
     */
    private fun requestOtp() {
        if (resendEnabled) {
            if (sendAttempts > 0) {
                Toast.makeText(requireContext(), getString(R.string.otp_verify_sending_sms), Toast.LENGTH_SHORT).show()
            }
            sendAttempts++

            sendOtpRequest()
        }
    }

    /**
     * Shown after a TOO_MANY_ATTEMPTS send status and for any verify tap afterwards. It only
     * dismisses, leaving the screen blocked for further sends.
     */
    private fun showNoRetriesDialog() {
        val builder = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
            .setTitle(requireContext().getString(R.string.otp_verify_dialog_no_retries_title))
            .setMessage(String.format(requireContext().getString(R.string.otp_verify_dialog_no_retries_text), getString(R.string.error_phone_number)))
            .setNeutralButton(requireContext().getString(R.string.otp_verify_dialog_no_retries_ok)) { dialogInterface, _ -> dialogInterface.dismiss() }
            .show()
        // AlertDialog.getButton returns a button only after the dialog is shown, so the colour is
        // set after show().
        builder.getButton(AlertDialog.BUTTON_NEUTRAL)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
    }

    /**
     * Offered when retriesLeft is 0. Resend goes through requestOtp, so it still respects
     * resendEnabled.
     */
    private fun showOneRetryDialogBuilder() {
        val dialog = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
            .setTitle(requireContext().getString(R.string.otp_verify_dialog_one_retry_title))
            .setMessage(requireContext().getString(R.string.otp_verify_dialog_one_retry_text))
            .setPositiveButton(requireContext().getString(R.string.otp_verify_dialog_one_retry_resend)) { _, _ ->
                requestOtp()
            }
            .setNegativeButton(requireContext().getString(R.string.otp_verify_dialog_one_retry_cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .show()

        // (re)set the color of the buttons
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
    }

    private fun sendOtpRequest() {
        // startSmsUserConsent(null) listens for one incoming SMS from any sender. It runs before
        // the send request so an SMS that arrives quickly is still caught by the registered
        // receiver.
        val smsRetriever = SmsRetriever.getClient(requireContext())
        smsRetriever.startSmsUserConsent(null)
        // Only the flow name is sent, as the string form of flowType.
        val sendOtpRequest = SendOtpRequest()
        sendOtpRequest.flow = flowType.toString()

        otpController.sendOtp(sendOtpRequest, this, OTP_SEND_IDENTIFIER)
    }

    /**
     * Reached both from a button tap and from the delayed post in onActivityResult. The context
     * guard covers the delayed case after the fragment has detached.
     */
    private fun verifyOtpRequest() {
        if (getContext() == null) return

        // The button stays in its loading state until onError, onResponse or a failed status
        // resets it.
        LoaderUtils.setButtonLoading(requireContext(), binding?.btOtpVerifyContinue, true)
        activity?.let { InputUtils.hideKeyboard(it) }

        // Verifies whatever digits the passcode view holds now, including ones filled in by
        // onActivityResult.
        val verifyOtpRequest = VerifyOtpRequest()
        verifyOtpRequest.otp = passcodeHandler.getPasscode()
        verifyOtpRequest.flow = flowType.toString()

        otpController.verifyOtp(verifyOtpRequest, this, OTP_VERIFY_IDENTIFIER)
    }

    /**
     * Runs only after a SUCCESS verify status and, for REGISTER and payment-code setup, after
     * handleVerifyOtpResponse has updated the shared state.
     */
    private fun onOtpVerified() {
        getAppState().announce(getResourceHelper().getString(R.string.otp_verify_success_announcement))

        when (flowType) {
            FlowType.ACTIVATE_CARD -> {
                val confirmationText =  if (activateCardViewModel.activatingPrimaryCard) {
                    getString(R.string.activate_primary_card_successful)
                } else {
                    getString(R.string.activate_secondary_card_successful)
                }

                // Card activation tracks the confirmation text as the event name and stays on the
                // success screen. Tapping the success button then calls hideKeyboardAndNotify.
                trackEvent(confirmationText, null)
                onOtpSuccessUi()
            }
            FlowType.FORGOT_PASSCODE,
            FlowType.FORGOT_PASSCODE_WITHIN_APP,
            FlowType.REGISTER -> {
                val confirmationText =  if (flowType == FlowType.FORGOT_PASSCODE || flowType == FlowType.FORGOT_PASSCODE_WITHIN_APP) {
                    getString(R.string.passcode_forgotten_otp_successfully)
                } else {
                    getString(R.string.registration_otp_successfully)
                }

                // The registration and forgotten-passcode flows move on at once, with navigateBack
                // left false, so the back stack is not popped.
                showMessageAndNavigate(confirmationText)
            }
            FlowType.UPDATE_EMAIL_ADDRESS -> {
                onOtpSuccessUi()
                // The settings-type flows show the success UI first and after 1000 ms track
                // analytics and navigate. These posts are not tied to the field handler and are
                // not cancelled here.
                Handler(Looper.getMainLooper()).postDelayed({ showEmailUpdated() }, 1000)
            }
            FlowType.SET_ONLINE_PAYMENT_CODE -> {
                onOtpSuccessUi()
                // The event text is read before posting, and the delayed lambda uses that string.
                val analyticsEventName = getString(R.string.setup_opc_successful)
                Handler(Looper.getMainLooper()).postDelayed({ showOpcSetupSuccess(analyticsEventName) }, 1000)
            }
            FlowType.UPDATE_HOME_PHONE_NUMBER,  FlowType.UPDATE_MOBILE_PHONE_NUMBER -> {
                onOtpSuccessUi()
                Handler(Looper.getMainLooper()).postDelayed({ showPhoneUpdated() }, 1000)
            }
            FlowType.UPDATE_ADDRESS -> {
                onOtpSuccessUi()
                // Without this, pressing back after a successful change would still run the abort
                // action set in configureBinding.
                getListener()?.setOnBackPressedAction(null)
                Handler(Looper.getMainLooper()).postDelayed({ showAddressUpdated() }, 1000)
            }
            else -> throw NoSuchMethodException("UNKNOWN FLOWTYPE")
        }
    }

    /**
     * Each of these four helpers records its analytics event and passes a success message to
     * showMessageAndNavigate. Email, phone and address pop the back stack; payment-code setup does
     * not.
     */
    private fun showEmailUpdated() {
        BatchHelper.trackEvent(AnalyticsEvent.personalDetailsChanged)
        showMessageAndNavigate(getResourceHelper().getString(R.string.update_email_successful), true)
    }

    private fun showOpcSetupSuccess(analyticsEventName: String) {
        BatchHelper.trackEvent(AnalyticsEvent.onlinePaymentCode)
        showMessageAndNavigate(analyticsEventName, false)
    }

    private fun showPhoneUpdated() {
        BatchHelper.trackEvent(AnalyticsEvent.personalDetailsChanged)
        showMessageAndNavigate(getResourceHelper().getString(R.string.change_phone_number_success), true)
    }

    private fun showAddressUpdated() {
        BatchHelper.trackEvent(AnalyticsEvent.personalDetailsChanged)
        showMessageAndNavigate(getResourceHelper().getString(R.string.update_address_successful), true, SETTINGS_TAB_FRAGMENT_TAG)
    }

    /**
     * The message doubles as the tracked event name. isStateSaved is checked because popping the
     * back stack after the state is saved throws IllegalStateException.
     */
    private fun showMessageAndNavigate(message: String, navigateBack: Boolean = false, customTag: String? = null) {
        trackEvent(message, null)
        // hideKeyboardAndNotify always runs first. The back stack pop comes on top of it only when navigateBack
        // is set.
        hideKeyboardAndNotify()

        // Pop back to the given tag, or a single step when no tag is given
        if(navigateBack && !isStateSaved) {
            // With flag 0, popBackStack(customTag, 0) removes the entries above the one named
            // customTag and keeps that entry.
            if(customTag != null) {
                activity?.supportFragmentManager?.popBackStack(customTag, 0)
            } else {
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    /**
     * Swaps the continue button for the success button, hides the keyboard, moves focus to the
     * success button and locks input so the code cannot be changed after it has been accepted.
     */
    private fun onOtpSuccessUi() {
        binding?.layoutButtonVerifySuccessful?.visibility = View.VISIBLE
        binding?.btOtpVerifyContinue?.visibility = View.GONE
        binding?.ivOtpVerifyContinueDrawable?.visibility = View.GONE

        InputUtils.hideKeyboard(requireActivity())
        binding?.btVerifySuccessful?.requestFocus()
        passcodeHandler.setInputEnabled(false)

        // For card activation, this also records the activation in the shared view model before
        // the screen is left.
        when (flowType) {
            FlowType.ACTIVATE_CARD -> {
                if (activateCardViewModel.activatingPrimaryCard) {
                    // Only the primary card is marked when activatingPrimaryCard is true, and the
                    // supplemental cards keep their state.
                    activateCardViewModel.primaryCard.activated = true
                    binding?.btVerifySuccessful?.announceForAccessibility(getString(R.string.activate_card_main_activated))
                } else {
                    // With activatingPrimaryCard false, all supplemental cards are marked activated
                    // together.
                    for (card in activateCardViewModel.supplementalCards) {
                        card.activated = true
                    }
                    binding?.btVerifySuccessful?.announceForAccessibility(getString(R.string.activate_card_supplemental_activated))
                }
            }
            FlowType.UPDATE_EMAIL_ADDRESS -> binding?.btVerifySuccessful?.announceForAccessibility(getString(R.string.update_email_button_updated))
            FlowType.SET_ONLINE_PAYMENT_CODE -> binding?.btVerifySuccessful?.announceForAccessibility(getString(R.string.set_online_payment_code_success_announcement))
            FlowType.UPDATE_HOME_PHONE_NUMBER,  FlowType.UPDATE_MOBILE_PHONE_NUMBER -> binding?.btVerifySuccessful?.announceForAccessibility(getString(R.string.change_phone_number_success_announcement))
            FlowType.UPDATE_ADDRESS -> {
                val confirmationText = getResourceHelper().getString(R.string.address_changed_successfully_announce)
                binding?.btVerifySuccessful?.announceForAccessibility(confirmationText)
            }
            else -> {}
        }
    }

    /**
     * Requires the fragment to be built with newInstance. Without arguments flowType stays
     * uninitialised and the first read of it throws.
     */
    private fun readFlowTypeArgument() {
        if (arguments != null) {
            val flowTypeArgument = arguments?.getString(PARAM_FLOW_TYPE)
            // A missing value turns into an empty name, and FlowType.valueOf throws
            // IllegalArgumentException for it as for any unknown name.
            flowType = FlowType.valueOf(flowTypeArgument ?: "")
        }
    }

    /**
     * Hands the binding and configure callback to ViewBindingHolder, which sets the binding this
     * class reads later.
     */
    fun bindView(binding: FragmentOtpVerifyBinding, fragment: BaseFragment, configureBinding: ((FragmentOtpVerifyBinding) -> Unit)?): View {
        return bindingHolder.initBinding(binding, fragment, configureBinding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // View models come first because the title below already reads
        // activateCardViewModel.activatingPrimaryCard.
        registerFlowViewModel = ViewModelProvider(requireActivity()).get(RegistrationFlowViewModel::class.java)
        activateCardViewModel = ViewModelProvider(requireActivity()).get(ActivateCardViewModel::class.java)
        opcSetupViewModel = ViewModelProvider(requireActivity()).get(OnlinePaymentCodeViewModel::class.java)

        // Register the SMS receiver to retrieve the OTP automatically
        getListener()?.getNavigator()?.run {
            // Registers this fragment for SMS results before the receiver exists, so a result
            // cannot arrive without a listener.
            addListener(this@OtpVerifyFragment)
            // The receiver gets the navigator's launcher, and results launched through it come
            // back to onActivityResult below.
            smsReceiver = SmsBroadcastReceiver(launcher)
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            // From API 26 the overload with flags is used, and RECEIVER_EXPORTED lets the SMS
            // broadcast from outside the app arrive. Both branches demand
            // SmsRetriever.SEND_PERMISSION from the sender.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requireActivity().registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
            } else {
                requireActivity().registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
            }
        }

        // Must run before every flowType read below and before onCreateView.
        readFlowTypeArgument()
        val title: String =
            when (flowType) {
                FlowType.ACTIVATE_CARD -> getString(if (activateCardViewModel.activatingPrimaryCard) R.string.activate_card_main_title else R.string.activate_card_supplemental_title)
                FlowType.FORGOT_PASSCODE, FlowType.FORGOT_PASSCODE_WITHIN_APP -> getString(R.string.forgot_passcode_title)
                FlowType.REGISTER -> getString(R.string.otp_verify_title)
                FlowType.UPDATE_EMAIL_ADDRESS -> getString(R.string.update_email_title)
                FlowType.SET_ONLINE_PAYMENT_CODE -> getString(R.string.confirm_opc_title)
                FlowType.UPDATE_HOME_PHONE_NUMBER,  FlowType.UPDATE_MOBILE_PHONE_NUMBER -> getString(R.string.confirm_new_number_title)
                FlowType.UPDATE_ADDRESS -> getString(R.string.confirm_new_address)
                else -> ""
            }
        setTitle(title)

        val screenName: String =
            when (flowType) {
                FlowType.ACTIVATE_CARD -> getString(R.string.activate_card_view)
                FlowType.FORGOT_PASSCODE, FlowType.FORGOT_PASSCODE_WITHIN_APP -> getString(R.string.forgot_passcode_view)
                FlowType.REGISTER -> getString(R.string.otp_verify_view_registration)
                FlowType.UPDATE_EMAIL_ADDRESS -> getString(R.string.update_email_view)
                FlowType.SET_ONLINE_PAYMENT_CODE -> getString(R.string.opc_confirmation_view)
                FlowType.UPDATE_HOME_PHONE_NUMBER,  FlowType.UPDATE_MOBILE_PHONE_NUMBER -> getString(R.string.new_number_confirm_view)
                FlowType.UPDATE_ADDRESS -> getString(R.string.new_address_confirm_view)
                else -> ""
            }
        setScreenName(screenName)

        // Activation keeps the shared footer visible; payment-code setup also sets this flag after
        // a successful verify.
        if (flowType == FlowType.ACTIVATE_CARD) {
            activateCardViewModel.showFooter = true
        }

        // Card activation is the only flow that uses the V2 client.
        otpController = if (flowType == FlowType.ACTIVATE_CARD) OtpClientV2.create() else OtpClient.create()
    }

    /**
     * Inflates with the fragment's own layoutInflater, not the passed-in inflater.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentOtpVerifyBinding.inflate(layoutInflater, container, false)
        return bindView(binding, this) { configureBinding(it) }
    }

    /**
     * Undoes the onCreate registration only when smsReceiver was created, which avoids
     * unregistering a receiver that was never registered.
     */
    override fun onDestroy() {
        if (smsReceiver != null) {
            getListener()?.getNavigator()?.removeListener(this)
            activity?.unregisterReceiver(smsReceiver)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Focuses the code field and opens the keyboard only when accessibility is off.
        if (!getAppState().isAccessibilityEnabled) {
            binding?.includeLayoutPasscodeVerify?.passcodeEdittext?.requestFocus()
            InputUtils.showKeyboard(requireActivity())
        }
    }

    // Variant of error handling when a network failure occurs.
    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        // Guards against callbacks that arrive after the fragment has detached, since
        // requireContext would throw.
        if(getContext() == null) return
        Logger.log(LOG_TAG, "$identifier - API call failure: $message")
        super.onError(call, identifier, message)

        // Handles network failures only; the counters are left as they are. A failed verify is
        // reset for another try, while a failed send just shows a toast.
        when (identifier) {
            OTP_SEND_IDENTIFIER -> Toast.makeText(requireContext(), getString(R.string.otp_verify_send_sms_failed), Toast.LENGTH_SHORT).show()
            OTP_VERIFY_IDENTIFIER -> {
                LoaderUtils.setButtonLoading(requireContext(), binding?.btOtpVerifyContinue, false)
                Toast.makeText(requireContext(), getString(R.string.otp_verify_verification_failed), Toast.LENGTH_SHORT).show()
                passcodeHandler.clear()
                activity?.let { InputUtils.showKeyboard(it) }
            }
        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        if(getContext() == null) return
        // Both the loading reset and the body casts run only after the base class has handled the
        // response.
        super.onResponse(response, identifier)

        when (identifier) {
            // The body is cast directly, so a response for these calls is expected to carry
            // the typed body.
            OTP_SEND_IDENTIFIER -> handleSendOtpResponse(response.body() as SendOtpResponse)
            OTP_VERIFY_IDENTIFIER -> {
                LoaderUtils.setButtonLoading(requireContext(), binding?.btOtpVerifyContinue, false)
                handleVerifyOtpResponse(response.body() as VerifyOtpResponse)
            }
        }
    }

    /**
     * Decides from the send status whether resending stays possible and resets the verify
     * allowance.
     */
    private fun handleSendOtpResponse(response: SendOtpResponse) {
        if(getContext() == null) return

        when (response.sendOtpStatus) {
            SendOtpResponse.SendOtpStatus.SUCCESS -> {
                // A new code brings back the full allowance, so the zero-retries dialog disappears
                // after a successful resend.
                retriesLeft = 3
                // Only resends confirm success; the first send stays silent.
                if (sendAttempts > 1) {
                    Toast.makeText(requireContext(), getString(R.string.otp_verify_passcode_resent_successful), Toast.LENGTH_SHORT).show()
                }
            }
            SendOtpResponse.SendOtpStatus.FAILED -> Toast.makeText(requireContext(), getString(R.string.otp_verify_send_sms_failed), Toast.LENGTH_SHORT).show()
            SendOtpResponse.SendOtpStatus.TOO_MANY_ATTEMPTS -> {
                // Stops further sends and, through onVerifyButtonClick, further verifies.
                resendEnabled = false
                showNoRetriesDialog()
            }
            else -> {}
        }
    }

    /**
     * SUCCESS first updates the flow's shared state and then calls onOtpVerified. The failure
     * statuses clear the input and reset the button.
     */
    private fun handleVerifyOtpResponse(response: VerifyOtpResponse) {
        if(getContext() == null) return

        when (response.verifyOtpStatus) {
            VerifyOtpResponse.VerifyOtpStatus.SUCCESS -> {
                // REGISTER stores the returned email and passcode availability, treating missing
                // values as "" and false.
                if (flowType == FlowType.REGISTER) {
                    registerFlowViewModel.setEmail(response.emailAddress ?: "")
                    registerFlowViewModel.setPasscodeAvailable(response.passcodeAvailable ?: false)
                    // Setup steps are kept only when a passcode is available and this is not the
                    // forgotten-passcode route. Example: passcodeAvailable true and
                    // isForgotPasscode false keeps them, and every other combination calls
                    // removeSetupSteps.
                    if (!(registerFlowViewModel.isPasscodeAvailable() && !registerFlowViewModel.isForgotPasscode())) {
                        registerFlowViewModel.removeSetupSteps()
                    }
                }
                else if(flowType == FlowType.SET_ONLINE_PAYMENT_CODE) {
                    // Footer, back-press action and OPC state are settled before onOtpVerified so the
                    // success screen sees the finished setup.
                    activateCardViewModel.showFooter = true
                    getListener()?.setOnBackPressedAction(null)
                    opcSetupViewModel.onSetupFinished(true)
                }

                onOtpVerified()
            }
            VerifyOtpResponse.VerifyOtpStatus.FAILED,
            VerifyOtpResponse.VerifyOtpStatus.INVALID,
            VerifyOtpResponse.VerifyOtpStatus.TOO_MANY_ATTEMPTS -> {
                LoaderUtils.setButtonLoading(requireContext(), binding?.btOtpVerifyContinue, false)
                Toast.makeText(requireContext(), getString(R.string.otp_verify_verification_failed), Toast.LENGTH_SHORT).show()
                passcodeHandler.clear()
            }
            else -> {}
        }
        // Set for every status, SUCCESS included, so a reported 0 changes what the next verify tap
        // does.
        retriesLeft = response.numberOfVerificationRetriesLeft
    }

    /**
     * Fills the passcode view from the SMS result and verifies after a delay. A manual tap in the
     * meantime cancels the pending verify through handler.removeCallbacksAndMessages.
     */
    override fun onActivityResult(result: ActivityResult) {
        if (activity == null) return
        Log.d(LOG_TAG, "Activity result received, parsing data")
        // A result with no data or no code in the extra is ignored, and the code field is left as
        // it was.
        val data = result.data ?: return
        val otp = data.getStringExtra("SFGHWRGKHSH") ?: return
        Log.d(LOG_TAG, "Received OTP")
        Log.d(LOG_TAG, "Invoking otpReceivedCallback")
        passcodeHandler.setPasscode(otp)
        // The delay comes from resources, with 1000 ms when the activity or its resources are
        // unavailable.
        val delay = activity?.resources?.getInteger(R.integer.sms_received_delay_ms)?.toLong() ?: 1000L
        // The automatic path calls verifyOtpRequest directly, without the digit-count and retry
        // checks that onVerifyButtonClick makes.
        handler.postDelayed({ verifyOtpRequest() }, delay)
    }
}
