/*
 * Asks the user to re-enter a passcode of at least six digits before a phone-number or address
 * change, then routes to OTP verification or to the mobile-number-required screen. On view
 * creation it fetches OTP settings in the background and caches them in a view model shared with
 * the activity, while the continue button sends the passcode for verification. Both network calls
 * answer through onResponse and onError, told apart by their identifier strings. When the passcode
 * is accepted, handleOtpSettings uses the cached settings. If none are cached, a fresh settings
 * request is made, and awaitingOtpSettings makes its response trigger navigation. newInstance
 * supplies the flow type and the forgot-link flag as arguments.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updatephone

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.ChangePasscodeBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.overview.settings.OtpSettingsViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.ChangePasscodeClient
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeRequest
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeResponse
import nl.mivivan.bnpparibas_cards.registrationflow.mobilenumberrequired.MobileNumberRequiredFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpClient
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpController
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpVerifyFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsResponse
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeInputView
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Response

class UpdatePhoneFragment : BaseFragment() {

    /**
     * Parsed from the arguments in onCreateView, it is sent with both the passcode and the OTP
     * settings requests, and it picks the navigation branch in handleOtpSettings.
     */
    private lateinit var flowType: FlowType
    /**
     * Created in onCreateView; onViewCreated and setPasscodeInputEnabled rely on that having
     * happened first.
     */
    private lateinit var passcodeHandler: PasscodeInputView
    private val bindingHolder = ViewBindingHolder<ChangePasscodeBinding>()
    /**
     * Nullable, so callers such as setPasscodeInputEnabled reach views through safe calls.
     */
    val binding: ChangePasscodeBinding? get() = bindingHolder.binding

    private val passcodeApi: ChangePasscodeClient = ChangePasscodeClient.getInstance()
    private val otpSettingsApi: OtpController = OtpClient.create()
    /**
     * sharedViewModel scopes this to the host activity, so settings cached here outlive this
     * fragment and can be reused by other fragments in the same activity.
     */
    private val settingsViewModel: OtpSettingsViewModel by sharedViewModel()
    /**
     * Set only when a passcode has been verified but no settings were cached, so that the settings
     * response knows to navigate; the early fetch from onCreateView leaves it false.
     */
    private var awaitingOtpSettings = false

    /**
     * Delegates to bindingHolder; onCreateView passes its whole setup block as onBound.
     */
    fun initBinding(
        binding: ChangePasscodeBinding,
        fragment: BaseFragment,
        onBound: (ChangePasscodeBinding.() -> Unit)?
    ): View = bindingHolder.initBinding(binding, fragment, onBound)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return initBinding(ChangePasscodeBinding.inflate(layoutInflater), this) {
            title = getString(R.string.confirm_passcode_title)
            screenName = getString(R.string.confirm_passcode_view)
            ToolbarHelper.configureFaqButton(root, R.id.toolbarTitle, visible = true) {
                listener?.openFragment(FaqOverviewFragment.create(), "FRAGMENT_FAQ", true)
            }
            ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, title)

            // valueOf needs the stored string to equal a FlowType constant name, otherwise it
            // throws IllegalArgumentException.
            flowType = FlowType.valueOf(arguments?.getString("PARAM_FLOW_TYPE", "") ?: "")
            // Defaults to false when arguments are absent, though newInstance always writes it,
            // with true as its default.
            val showForgot = arguments?.getBoolean("SHOW_FORGOT") ?: false

            //Setup the passcode handler
            passcodeHandler = PasscodeInputView(requireActivity(), passcodeLayout.root, false, false)
            passcodeHandler.setupClickListener()
            changePasscodeText.text = getString(R.string.provide_your_passcode)
            changePasscodeText.setTypeface(null, Typeface.BOLD)
            hintBubble.visibility = View.GONE

            // The forgot-passcode link starts the in-app reset, and is only shown when SHOW_FORGOT
            // is true.
            currentPasscodeLayout.visibility = if (showForgot) View.VISIBLE else View.GONE
            if (showForgot) {
                newPasscodeText.setOnClickListener {
                    (activity as? OverviewActivity<*>)?.startForgotPasscode()
                }
            }
            // This screen asks for a single passcode, so the layout for entering a new one stays
            // hidden.
            newPasscodeLayout.visibility = View.GONE

            // Together with the initial disabled state set below, the button is usable only after
            // the input reports completion; clearing the input disables it again.
            passcodeHandler.setOnCompleteListener {
                continueButton.isEnabled = true
            }
            passcodeHandler.setOnClearListener {
                continueButton.isEnabled = false
            }
            continueButton.isEnabled = false
            // The click still rejects short codes even though the button is enabled only on
            // completion: a five-digit code shows a toast and never reaches verifyPasscode.
            continueButton.setOnClickListener {
                //Are all digit filled?
                val code = passcodeHandler.getPasscode()
                //Validate the user input
                if (code.length < 6) {
                    //Not enough numbers
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.passcode_insufficient_numbers),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    verifyPasscode(code)
                }
            }

            //Load otp settings, for determining if a phone number is set
            val otpSettingsRequest = OtpSettingsRequest()
            // This prefetch runs with awaitingOtpSettings false, so its response only fills the
            // view model cache and does not navigate.
            otpSettingsRequest.flow = flowType.str
            otpSettingsApi.updateOtpSettings(otpSettingsRequest, this@UpdatePhoneFragment, "OTP_SETTINGS_IDENTIFIER")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus is requested only when accessibility is off; the handler was built in
        // onCreateView, which runs before this method.
        if (!appState.isAccessibilityEnabled) {
            passcodeHandler.requestInputFocus()
        }
    }

    /**Utility methods*/
    private fun setPasscodeInputEnabled(enabled: Boolean) {
        // False hides the keyboard and puts the button into its loading state, true restores it.
        if (!enabled) {
            // The keyboard is hidden only when input is being disabled; re-enabling leaves it as
            // it is.
            InputUtils.hideKeyboard(requireActivity())
        }

        LoaderUtils.setButtonLoading(requireContext(), binding?.continueButton, !enabled)
        // Clearing runs in both directions, so a failed attempt leaves an empty input ready for a
        // retry.
        passcodeHandler.setInputEnabled(enabled)

        //Clear all dots
        passcodeHandler.clear()
    }

    private fun showPasscodeError(show: Boolean) {
        // Does nothing when show is false; every shown caller passes true.
        if (show) {
            Toast.makeText(
                requireContext(),
                requireContext().getString(R.string.login_passcode_incorrect),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**Request methods*/
    private fun verifyPasscode(passcode: String) {
        // Disabling first blocks another tap while the request is pending; both the non-success
        // branch and onError turn input back on.
        setPasscodeInputEnabled(false)
        val r = VerifyPasscodeRequest(passcode, flowType)
        // The identifier routes the reply to the matching branch in onResponse or onError.
        passcodeApi.verifyPasscode(r, this, "VERIFY_PASSCODE_IDENTIFIER")
    }

    private fun handleOtpSettings(otpSettings: OtpSettingsResponse) {
        when(flowType) {
            // Phone flows pop this fragment first, so going back from the next screen skips the
            // passcode step; the address flow keeps it on the back stack.
            FlowType.UPDATE_MOBILE_PHONE_NUMBER, FlowType.UPDATE_HOME_PHONE_NUMBER -> {
                //Remove current fragment from backstack
                requireActivity().supportFragmentManager.popBackStack()
                // For example, mobileNumberAvailable true opens OTP verification for the same
                // flow, and false opens the mobile-number-required screen with that flag set.
                if (otpSettings.mobileNumberAvailable) {
                    //Redirect to confirm mobile number
                    listener?.openFragment(OtpVerifyFragment.newInstance(flowType), "FRAGMENT_OTP_VERIFY", true)
                } else {
                    val f = MobileNumberRequiredFragment.newInstance().apply { setMobileNumberRequired(true) }
                    listener?.openFragment(f, "FRAGMENT_MOBILE_NUMBER_REQUIRED", true)
                }
            }
            FlowType.UPDATE_ADDRESS -> {
                if (otpSettings.mobileNumberAvailable) {
                    //Redirect to confirm mobile number
                    listener?.openFragment(OtpVerifyFragment.newInstance(flowType), "FRAGMENT_OTP_VERIFY", true)
                } else {
                    val f = MobileNumberRequiredFragment.newInstance().apply { setMobileNumberRequired(true) }
                    listener?.openFragment(f, "FRAGMENT_MOBILE_NUMBER_REQUIRED", true)
                }
            }
            else -> {
                // Other flow types only log to Crashlytics, and no navigation happens.
                FirebaseCrashlytics.getInstance().log("Unknown FlowType for loading OTP Verify Fragment in the ConfirmWithPasscode fragment.")
            }
        }
    }

    /**Response methods*/
    override fun <T> onResponse(response: Response<T>, identifier: String) {
        super.onResponse(response, identifier)

        //Which request is this a response to?
        when (identifier) {
            "VERIFY_PASSCODE_IDENTIFIER" -> {
                //Check response, is it successful?
                val verifyPasscodeResponse = response.body() as VerifyPasscodeResponse
                // Any status other than SUCCESS, including a null one, falls to the else branch.
                when (verifyPasscodeResponse.verifyPasscodeStatusEnum) {
                    //Yes! Passcode was correct redirect to fragment
                    VerifyPasscodeResponse.VerifyPasscodeStatus.SUCCESS -> {
                        //Check if OtpSettings are set, if not; do request
                        //Otherwise just redirect
                        val otpSettings = settingsViewModel.getOtpSettings()
                        // This is usually filled by the prefetch from onCreateView; if that reply
                        // has not arrived yet, a second settings request is sent.
                        if (otpSettings != null) {
                            handleOtpSettings(otpSettings)
                        } else {
                            val otpSettingsRequest = OtpSettingsRequest()
                            otpSettingsRequest.flow = flowType.str
                            // Navigation continues once the settings response arrives.
                            awaitingOtpSettings = true
                            otpSettingsApi.updateOtpSettings(otpSettingsRequest, this, "OTP_SETTINGS_IDENTIFIER")
                        }
                    }
                    else -> {
                        //Enable the continue button again, show an error message and clear input
                        setPasscodeInputEnabled(true)
                        showPasscodeError(true)
                    }
                }
            }
            "OTP_SETTINGS_IDENTIFIER" -> {
                //Set OtpSettings in viewmodel
                val otpSettingsResponse = response.body() as OtpSettingsResponse
                // Stores the settings for a later passcode success, and navigates when a verified
                // passcode is waiting for them.
                settingsViewModel.setOtpSettings(otpSettingsResponse)
                // Clearing the flag before navigating means that any later settings response only
                // updates the cache.
                if (awaitingOtpSettings) {
                    awaitingOtpSettings = false
                    handleOtpSettings(otpSettingsResponse)
                }
            }
        }
    }

    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        super.onError(call, identifier, message)
        // Only verification failures are handled here; a failed settings request goes only to the
        // base class, so nothing is cached.
        when (identifier) {
            "VERIFY_PASSCODE_IDENTIFIER" -> {
                //Enable the continue button again, show an error message and clear input
                setPasscodeInputEnabled(true)
                showPasscodeError(true)
            }
        }
    }

    companion object Factory {
        /**
         * Stores flowType.str under PARAM_FLOW_TYPE, which onCreateView reads back, along with the
         * forgot-link flag, which is shown unless the caller passes false.
         */
        fun newInstance(flowType: FlowType, showForgotPasscode: Boolean = true) =
            UpdatePhoneFragment().apply {
                arguments = Bundle().also {
                    it.putString("PARAM_FLOW_TYPE", flowType.str)
                    it.putBoolean("SHOW_FORGOT", showForgotPasscode)
                }
            }
    }
}
