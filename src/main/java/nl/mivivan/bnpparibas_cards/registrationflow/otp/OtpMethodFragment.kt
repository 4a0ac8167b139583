/*
 * A screen whose title, analytics screen name, toolbar, subtitle and button behaviour all depend
 * on the FlowType passed through newInstance. onCreate reads that flow type from the arguments,
 * then takes three view models from the activity scope, so their state is shared with other
 * screens in the same activity. onCreateView fills the subtitle with either the card footer text
 * or a mobile number. A tap on buttonOtpMethodTypeManually picks a message and passes it to
 * handleFlowResult, which either tracks the message and notifies the host or replaces this screen
 * with OtpVerifyFragment.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentOtpMethodBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.overview.cards.opc.OnlinePaymentCodeViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.activatecard.ActivateCardViewModel
import nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class OtpMethodFragment : BaseFragment() {

    private val bindingHolder = ViewBindingHolder<FragmentOtpMethodBinding>()
    private lateinit var registerFlowViewModel: RegistrationFlowViewModel
    private lateinit var activateCardViewModel: ActivateCardViewModel
    private lateinit var opcSetupViewModel: OnlinePaymentCodeViewModel
    /**
     * Set only by readFlowTypeArgument; if the fragment has no arguments it stays uninitialised,
     * and the first read in onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var flowType: FlowType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.registerFlowViewModel =
            ViewModelProvider(requireActivity()).get(RegistrationFlowViewModel::class.java)
        this.activateCardViewModel =
            ViewModelProvider(requireActivity()).get(ActivateCardViewModel::class.java)
        this.opcSetupViewModel =
            ViewModelProvider(requireActivity()).get(OnlinePaymentCodeViewModel::class.java)
        // Must run before the when blocks below, because they all read flowType.
        readFlowTypeArgument()

        // For example, ACTIVATE_CARD with activatingPrimaryCard true gives
        // activate_card_main_title, otherwise the supplemental title; flow types not listed here
        // throw NoSuchMethodException.
        title = when (flowType) {
            FlowType.ACTIVATE_CARD -> getString(
                if (activateCardViewModel.activatingPrimaryCard) {
                    R.string.activate_card_main_title
                } else {
                    R.string.activate_card_supplemental_title
                }
            )
            FlowType.FORGOT_PASSCODE, FlowType.FORGOT_PASSCODE_WITHIN_APP -> getString(R.string.forgot_passcode_title)
            FlowType.REGISTER -> getString(R.string.otp_method_title)
            FlowType.SET_ONLINE_PAYMENT_CODE -> getString(R.string.confirm_opc_title)
            else -> throw NoSuchMethodException("UNKNOWN FLOWTYPE")
        }

        screenName = when (flowType) {
            FlowType.ACTIVATE_CARD -> getString(R.string.activate_card_view)
            FlowType.FORGOT_PASSCODE, FlowType.FORGOT_PASSCODE_WITHIN_APP -> getString(R.string.forgot_passcode_view)
            FlowType.REGISTER -> getString(R.string.otp_method_view_registration)
            FlowType.SET_ONLINE_PAYMENT_CODE -> getString(R.string.opc_confirmation_view)
            else -> throw NoSuchMethodException("UNKNOWN FLOWTYPE")
        }

        // Only the register and online-payment-code flows enable the close button; the rest keep
        // the value BaseFragment gives titleCloseEnabled.
        if (flowType == FlowType.REGISTER || flowType == FlowType.SET_ONLINE_PAYMENT_CODE) {
            titleCloseEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return initBinding(FragmentOtpMethodBinding.inflate(layoutInflater, container, false), this) {
            // Only these flows get the in-layout toolbar, with the title computed in onCreate and
            // an FAQ button.
            if (flowType == FlowType.ACTIVATE_CARD || flowType == FlowType.UPDATE_EMAIL_ADDRESS) {
                ToolbarHelper.findToolbarAndSetTitle(
                    root,
                    R.id.toolbarTitle,
                    title
                )
                ToolbarHelper.setToolbarVisibility(
                    root, R.id.toolbarTitle, true
                )
                ToolbarHelper.configureFaqButton(
                    root, R.id.toolbarTitle, true
                ) {
                    // listener is nullable, so the tap does nothing when no listener is set;
                    // "FRAGMENT_FAQ" is the tag for the opened fragment.
                    listener?.openFragment(
                        FaqOverviewFragment.create(),
                        "FRAGMENT_FAQ",
                        true
                    )
                }
            }

            // Card activation shows the view model's footer text; every other handled flow shows a
            // mobile number, taken from the registration view model or, for the online payment
            // code, from its own view model.
            val footerText: String = when (flowType) {
                FlowType.ACTIVATE_CARD -> activateCardViewModel.footerText
                FlowType.FORGOT_PASSCODE, FlowType.FORGOT_PASSCODE_WITHIN_APP -> registerFlowViewModel.getMobileNumber()
                FlowType.REGISTER -> registerFlowViewModel.getMobileNumber()
                FlowType.SET_ONLINE_PAYMENT_CODE -> opcSetupViewModel.mobileNumber
                else -> throw NoSuchMethodException("UNKNOWN FLOWTYPE")
            }
            // The subtitle resource is a format string, and footerText fills its placeholder.
            textViewOtpMethodSubtitle.text =
                String.format(getString(R.string.otp_method_subtitle), footerText)

            // The message is picked in priority order: forgotten passcode, then an ongoing
            // online-payment-code flow, then the registration text.
            buttonOtpMethodTypeManually.setOnClickListener {
                if (registerFlowViewModel.isForgotPasscode()) {
                    handleFlowResult(getString(R.string.passcode_forgotten_otp_manually))
                } else if (opcSetupViewModel.state == OnlinePaymentCodeViewModel.FlowState.ONGOING) {
                    handleFlowResult(getString(R.string.setup_opc_confirmation))
                } else {
                    handleFlowResult(getString(R.string.registration_otp_manually))
                }
            }

            layoutHintBubble.setText(getString(R.string.otp_method_hints))
        }
    }

    /**
     * Passes the inflated binding, this fragment and the optional onBound block to bindingHolder,
     * and returns the View that the holder gives back.
     */
    fun initBinding(
        binding: FragmentOtpMethodBinding,
        fragment: BaseFragment,
        onBound: (FragmentOtpMethodBinding.() -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    /**
     * The message is only used by the register and forgotten-passcode branches, which track it as
     * an event before calling hideKeyboardAndNotify.
     */
    private fun handleFlowResult(message: String) {
        when (flowType) {
            FlowType.REGISTER -> {
                trackEvent(message, null)
                hideKeyboardAndNotify()
            }

            FlowType.SET_ONLINE_PAYMENT_CODE -> {
            }

            FlowType.ACTIVATE_CARD -> {
                // The top back-stack entry is popped before OtpVerifyFragment opens, so when that
                // entry is this screen, going back from the verify screen skips it.
                requireActivity().supportFragmentManager.popBackStack()
                listener?.openFragment(
                    OtpVerifyFragment.newInstance(flowType),
                    "FRAGMENT_OTP_VERIFY", true
                )
            }

            FlowType.FORGOT_PASSCODE, FlowType.FORGOT_PASSCODE_WITHIN_APP-> {
                trackEvent(message, null)
                hideKeyboardAndNotify()
            }

            else -> throw NoSuchMethodException("UNKNOWN FLOWTYPE")
        }
    }

    /**
     * Stores the flow type as a string under "PARAM_FLOW_TYPE"; readFlowTypeArgument reads it back
     * with FlowType.valueOf, so the stored text must match a constant's name.
     */
    companion object Factory {
        @JvmStatic
        fun newInstance(flowType: FlowType): OtpMethodFragment {
            val fragment = OtpMethodFragment()
            with(Bundle()) {
                putString("PARAM_FLOW_TYPE", flowType.toString())
                fragment.arguments = this
            }
            return fragment
        }
    }

    private fun readFlowTypeArgument() {
        if (arguments != null) {
            // A missing key falls back to an empty string, which valueOf rejects with
            // IllegalArgumentException.
            flowType =
                FlowType.valueOf(arguments?.getString("PARAM_FLOW_TYPE") ?: "")
        }
    }
}
