/*
 * Second passcode step of registration: the user re-enters a passcode, which LoginApiClient sends
 * for verification with FlowType.REGISTER. The continue button checks the length locally, then
 * starts the request. It passes this fragment as the callback together with a string identifier.
 * The overridden onResponse and onError route results by that identifier. On SUCCESS the passcode
 * is stored in the activity-scoped RegistrationFlowViewModel and the flow advances. On FAILED the
 * input is cleared and a toast is shown. Results that arrive while the fragment has no context are
 * dropped.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentSetupPasscodeConfirmationBinding
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeRequest
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeResponse
import nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeInputView
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

import retrofit2.Call
import retrofit2.Response

class SetupPasscodeFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun create(): SetupPasscodeFragment {
            return SetupPasscodeFragment()
        }
    }

    private lateinit var flowViewModel: RegistrationFlowViewModel
    private val bindingHolder = ViewBindingHolder<FragmentSetupPasscodeConfirmationBinding>()
    private lateinit var passcodeHandler: PasscodeInputView
    private lateinit var userController: LoginApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.setup_passcode_title_second)
        screenName = getString(R.string.setup_passcode_view_registration)
        // Created in onCreate, before onCreateView installs the click listener that uses it.
        userController = LoginApiClient.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSetupPasscodeConfirmationBinding.inflate(inflater, container, false)
        return initBinding(binding) {
            // init view model
            flowViewModel = ViewModelProvider(requireActivity()).get(RegistrationFlowViewModel::class.java)

            // Marks the account as existing in the shared view model; SetupFingerprintFragment
            // sets the same flag to false.
            flowViewModel.setAccountExists(true)

            // init passcode input
            passcodeHandler = PasscodeInputView(requireActivity(), passcodeLayout.root, false).apply {
                setNotifyOnComplete(false)
                setupClickListener()
            }

            continueButton.setOnClickListener {
                // Entries shorter than 6 characters only show a toast. An entry of 6 or more
                // characters, for example 7, is sent unchanged.
                if (passcodeHandler.getPasscode().length < 6) {
                    Toast.makeText(requireContext(), getString(R.string.setup_passcode_entered_too_short), Toast.LENGTH_SHORT).show()
                } else {
                    // The identifier string must match the one checked in onResponse and
                    // onResponse, or the result is silently ignored.
                    userController.verifyRegistrationCardNumberPasscode(
                        VerifyPasscodeRequest(
                            passcodeHandler.getPasscode(),
                            FlowType.REGISTER,
                        ),
                        this@SetupPasscodeFragment,
                        "VERIFY_PASSCODE_IDENTIFIER",
                    )
                }
            }

            // The hint bubble is made visible here, so it appears only once the binding is set up.
            hintBubble.apply {
                setText(getString(R.string.forgot_passcode_hint))
                visibility = View.VISIBLE
            }
        }
    }

    // ask for keyboard
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is read through safe calls, so a null binding skips the focus request but
        // the keyboard is still requested.
        binding?.passcodeLayout?.passcodeEdittext?.requestFocus()
        InputUtils.showKeyboard(requireActivity())
    }

    // region view binding

    val binding get() = bindingHolder.binding

    fun initBinding(
        binding: FragmentSetupPasscodeConfirmationBinding,
        onBindingCreated: (FragmentSetupPasscodeConfirmationBinding.() -> Unit)?,
    ): View {
        return bindingHolder.initBinding(binding, this, onBindingCreated)
    }

    // endregion

    // region network request handling

    override fun <T> onError(call: Call<T>, identifier: String, errorResponse: String?) {
        // context is null once the fragment is detached; returning first keeps requireContext()
        // below from throwing.
        if (context == null) {
            return
        }

        // Identifiers other than the verify request are ignored.
        when (identifier) {
            "VERIFY_PASSCODE_IDENTIFIER" -> {
                Toast.makeText(requireContext(), getString(R.string.setup_passcode_confirmation_failed), Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        // Same detached check as in onError; late responses are dropped.
        if (context == null) {
            return
        }

        when (identifier) {
            "VERIFY_PASSCODE_IDENTIFIER" -> {
                // The generic T carries no type here, so the body is cast because the identifier
                // names the verify request.
                val verifyPasscodeResponse: VerifyPasscodeResponse = response.body() as VerifyPasscodeResponse
                // Status values other than SUCCESS and FAILED leave the screen unchanged.
                when (verifyPasscodeResponse.verifyPasscodeStatusEnum) {
                    VerifyPasscodeResponse.VerifyPasscodeStatus.SUCCESS -> {
                        // The passcode is read from the input when the response arrives, not when
                        // the request was sent; the two match unless the input changed in the
                        // meantime.
                        flowViewModel.setCode(passcodeHandler.getPasscode())
                        hideKeyboardAndNotify()
                    }
                    VerifyPasscodeResponse.VerifyPasscodeStatus.FAILED -> {
                        // Clearing the input before the toast lets the user type the passcode
                        // again.
                        passcodeHandler.clear()
                        Toast.makeText(requireContext(), getString(R.string.setup_passcode_confirmation_failed), Toast.LENGTH_SHORT).show()
                    }
                    else -> {}
                }
            }
        }
    }

    // endregion

}
