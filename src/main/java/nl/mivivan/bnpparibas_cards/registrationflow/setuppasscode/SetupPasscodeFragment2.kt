/*
 * Runs the screen, in the registration and forgotten-passcode flows, where the user types a new
 * passcode and then types it again, with one fragment class serving both entries. The
 * activity-scoped RegistrationFlowViewModel decides which entry is shown: an empty stored code
 * means the first entry, which stores the code and, outside the forgotten-passcode flow, sends it
 * to LoginApiClient for validation. The second entry is compared with the stored code and either
 * moves on or, in the forgotten-passcode flow, sends a finish request. Server replies come back
 * through onResponse and onError, routed by identifier strings, and re-enable input before acting
 * on the result. Error dialogs pass errorStep to the view model when they close.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentSetupPasscodeBinding
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.login.models.ForgotPasscodeRequest
import nl.mivivan.bnpparibas_cards.login.models.ForgotPasscodeWithinAppRequest
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.ChangePasscodeResponse
import nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.models.ValidatePasscodeRequest
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.models.ValidatePasscodeResponse
import nl.mivivan.bnpparibas_cards.util.DeviceIdProvider
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeInputView
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeResult
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Call
import retrofit2.Response

/**
 *
 * Stap van de app registratie waarin de gebruiker gevraagd wordt een passcode in te voeren
 *  en deze daarna nogmaals in te voeren.
 *
 * Bij een mislukte validatie van de ingevoerde code wordt de foutmelding naar de gebruiker getoond.
 * Anders gaat de gebruiker naar de volgende stap.
 */
class SetupPasscodeFragment2 : BaseFragment() {

    /**
     * The factory takes no arguments, because every piece of state this screen reads comes from
     * the activity-scoped view model rather than from fragment arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(): SetupPasscodeFragment2 = SetupPasscodeFragment2()
    }

    /**
     * Obtained from the activity in onCreateView, so the code stored by the first-entry instance
     * is still visible to the second-entry instance.
     */
    private lateinit var registerFlowViewModel: RegistrationFlowViewModel
    private lateinit var passcodeHandler: PasscodeInputView
    /**
     * Created in onCreate, before any view exists, so it is ready when the continue button first
     * calls handlePasscodeEntry.
     */
    private lateinit var userController: LoginApiClient

    /**
     * Reads through bindingHolder each time, so it can be null; every use below goes through ?.
     * for that reason.
     */
    val binding: FragmentSetupPasscodeBinding?
        get() = bindingHolder.binding

    /**
     * Passed to buildPasscodeSteps whenever an error dialog closes. It starts at 2, and only the
     * INVALID_FORMAT and RECENTLY_USED validation results set it to 1; nothing here sets it back.
     */
    private var errorStep = 2


    /**
     * Handle incoming passcode validation response
     */
    private fun handleValidateResponse(response: ValidatePasscodeResponse) {

        // Statuses other than the three listed fall into the empty else branch. Input and the
        // button have already been restored by onResponse, so the user can simply try again.
        when (response.getPasscodeStatus()) {
            ValidatePasscodeResponse.PasscodeStatus.SUCCESS -> {
                hideKeyboardAndNotify()
            }
            ValidatePasscodeResponse.PasscodeStatus.INVALID_FORMAT -> {
                // For example, after INVALID_FORMAT the dialog's dismiss listener calls
                // buildPasscodeSteps(1), whereas a mismatch with no earlier failure calls
                // buildPasscodeSteps(2).
                errorStep = 1
                showErrorDialog(getString(R.string.change_passcode_error_invalid_format))
            }
            ValidatePasscodeResponse.PasscodeStatus.RECENTLY_USED -> {
                errorStep = 1
                showErrorDialog(getString(R.string.change_passcode_error_recently_used))
            }
            else -> {}
        }
    }

    /**
     * Handle the passcode filling by user.
     *
     * @param code the passcode filled
     */
    private fun handlePasscodeEntry(code: String) {

        // An empty stored code marks the first of the two entries. The second entry always finds
        // the code that was stored here.
        if (registerFlowViewModel.getCode().isEmpty()) {

            registerFlowViewModel.setCode(code)

            if (registerFlowViewModel.isRegistration()) {
                trackEvent(getString(R.string.registration_passcode_entry), null)
            }
            if (registerFlowViewModel.isForgotPasscode()) {
                trackEvent(getString(R.string.passcode_forgotten_passcode_entry), null)
            }

            // The button shows a loading state and input is disabled while a request runs;
            // onResponse and onError undo both for the network paths.
            LoaderUtils.setButtonLoading(
                    requireContext(),
                    binding?.continueButton,
                    true
            )
            passcodeHandler.setInputEnabled(false)

            // In the forgotten-passcode flow the first entry skips server validation. The finish
            // request sent after the second entry carries the code, and its INVALID_FORMAT and
            // RECENTLY_USED results are handled in onResponse.
            if (registerFlowViewModel.isForgotPasscode()) {
                hideKeyboardAndNotify()
            } else {
                // The fragment passes itself as the callback. The identifier string is what
                // onResponse and onError compare against to decide how to handle the reply.
                userController.validateRegistrationPasscode(ValidatePasscodeRequest(registerFlowViewModel.getCode()), this, "VALIDATE_PASSCODE_IDENTIFIER")
            }
        } else {

            // A plain string comparison with the first entry: "135792" against a stored "135792"
            // passes, while "135793" leads to the mismatch dialog.
            val passcodesOK = code == registerFlowViewModel.getCode()

            if (passcodesOK) {

                if (registerFlowViewModel.isRegistration()) {
                    trackEvent(getString(R.string.registration_passcode_confirm), null)
                }
                if (registerFlowViewModel.isForgotPasscode()) {
                    trackEvent(getString(R.string.passcode_forgotten_passcode_confirm), null)
                }

                LoaderUtils.setButtonLoading(
                        requireContext(),
                        binding?.continueButton,
                        true
                )
                passcodeHandler.setInputEnabled(false)

                if (registerFlowViewModel.isForgotPasscode()) {

                    // The within-app request carries only the new code, while the other variant
                    // adds the device id from DeviceIdProvider. Both use the same identifier, so
                    // their replies share one branch in onResponse.
                    if(registerFlowViewModel.isForgotWithinApp()) {
                        val finishPasscodeRequest = ForgotPasscodeWithinAppRequest(registerFlowViewModel.getCode());
                        userController.finishForgotPasscodeWithinApp(
                                finishPasscodeRequest,
                                this,
                                "FINISH_FORGOT_PASSCODE_FLOW_IDENTIFIER"
                        )
                    } else {
                        val deviceId = DeviceIdProvider.getDeviceId(requireContext())

                        val finishPasscodeRequest = ForgotPasscodeRequest(registerFlowViewModel.getCode(), deviceId);
                        userController.finishForgotPasscode(
                            finishPasscodeRequest,
                            this,
                            "FINISH_FORGOT_PASSCODE_FLOW_IDENTIFIER"
                        )
                    }
                } else {
                    hideKeyboardAndNotify()
                }
            } else {
                // The stored first code is not cleared here; what follows is decided by
                // buildPasscodeSteps(errorStep) when the dialog closes.
                showErrorDialog(getString(R.string.setup_passcode_error_passcodes_no_match))
            }
        }

    }

    private fun showErrorDialog(text: String) {
        // Wrapping the context applies R.style.AlertDialogTheme to this dialog only.
        val builder = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
        builder.setMessage(text)
        builder.setPositiveButton(getString(R.string.OK)) { d: DialogInterface?, _: Int -> d?.dismiss() }
        // The dismiss listener runs whether the dialog closes through OK or is cancelled, so every
        // way of leaving it rebuilds the steps with errorStep.
        builder.setOnDismissListener {
            registerFlowViewModel.buildPasscodeSteps(errorStep)
            hideKeyboardAndNotify()
        }
        val alert = builder.show()




        // getButton is called after show(), because the dialog's buttons exist only once the
        // dialog has been created.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
        // The error dialog adds no negative button; this lookup gets its hidden one, which the
        // dialog keeps in its layout.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName(getString(R.string.setup_passcode_view_registration))
        userController = LoginApiClient.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The initializer lambda runs with the binding as receiver, so subtitle, passcodeLayout,
        // continueButton and hintBubble below are fields of the freshly inflated binding.
        return bindView(FragmentSetupPasscodeBinding.inflate(inflater, container, false), this) {
                    val requireActivity = requireActivity()
                    registerFlowViewModel = ViewModelProvider(requireActivity).get(RegistrationFlowViewModel::class.java)


                    // Chooses between the first and second entry from the stored code, mirroring
                    // the check in handlePasscodeEntry.
                    if (registerFlowViewModel.getCode().isEmpty()) {
                        setTitle(getString(R.string.setup_passcode_title))

                        if (!registerFlowViewModel.isForgotPasscode()) {
                            registerFlowViewModel.setAccountExists(true)
                        }
                        
                        if (registerFlowViewModel.isPasscodeAvailable()) {
                            subtitle.text = getString(R.string.setup_passcode_subtitle_overwrite_setup)
                        } else {
                            subtitle.text = getString(R.string.setup_passcode_subtitle)
                        }

                    } else {
                        setTitle(getString(R.string.setup_passcode_title_second))
                        registerFlowViewModel.setAccountExists(false)
                        subtitle.text = getText(R.string.setup_passcode_subtitle_retype)
                    }

                    // Notify-on-complete is turned off; in the code shown, a passcode reaches
                    // handlePasscodeEntry only through the continue button.
                    passcodeHandler = PasscodeInputView(requireActivity, passcodeLayout.root, false, true)
                    passcodeHandler.setNotifyOnComplete(false)
                    passcodeHandler.setupClickListener()

                    continueButton.setOnClickListener { onRetryClick(it) }

                    // The main hint and the supplemental hint are joined with a blank line between
                    // them.
                    val hint = getString(R.string.setup_passcode_hints) + "\n\n" + getString(R.string.setup_passcode_supplemental_hint)
                    hintBubble.setText(hint)
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Focuses the passcode field and opens the keyboard as soon as the view exists, so the
        // user can type straight away.
        binding?.passcodeLayout?.passcodeEdittext?.requestFocus()
        InputUtils.showKeyboard(requireActivity())
    }

    private fun onRetryClick(view: View?) {

        // Only a passcode that passes the local checks in PasscodeInputView reaches
        // handlePasscodeEntry. A failing one gets a toast that matches its PasscodeResult.
        if (passcodeHandler.isValid()) {
            handlePasscodeEntry(passcodeHandler.getPasscode())
        } else {

            when(passcodeHandler.getValidationResult()) {
                PasscodeResult.NONE -> Toast.makeText(requireActivity(), getString(R.string.setup_passcode_error_incorrect_passcode), Toast.LENGTH_SHORT).show()
                PasscodeResult.INSUFFICIENT_LENGTH -> Toast.makeText(requireActivity(), getString(R.string.passcode_change_insufficient_numbers), Toast.LENGTH_SHORT).show()
                PasscodeResult.INSUFFICIENT_UNIQUE_CHARS ->  Toast.makeText(requireActivity(), getString(R.string.passcode_change_insufficient_distinct_numbers), Toast.LENGTH_SHORT).show()
                PasscodeResult.REPEATED_NUMBERS ->  Toast.makeText(requireActivity(), "Numbers are repeated too often.", Toast.LENGTH_SHORT).show()
                PasscodeResult.SEQUENTIAL -> Toast.makeText(requireActivity(), getString(R.string.passcode_change_sequential_order), Toast.LENGTH_SHORT).show()
                else -> {}
            }

            // The field is cleared after every local rejection, including results in the silent
            // else branch.
            passcodeHandler.clear()

        }
    }
    
    private val bindingHolder = ViewBindingHolder<FragmentSetupPasscodeBinding>()
    
    /**
     * Delegates to bindingHolder.initBinding, which takes the binding, the owning fragment and the
     * initializer; onCreateView returns the resulting View.
     */
    fun bindView(
        binding: FragmentSetupPasscodeBinding,
        fragment: BaseFragment,
        initializer: (FragmentSetupPasscodeBinding.() -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, initializer)
    }

    override fun <T : Any?> onError(
        call: Call<T>,
        identifier: String,
        errorMessage: String?
    ) {
        // A reply can arrive after the fragment has detached, when requireContext would throw, so
        // it is ignored in that case.
        if (context == null) return
        // Any failure re-enables input and the button, and shows a generic error. A failed
        // validation also drops the unvalidated code, so a retry is validated again.
        if (identifier == "VALIDATE_PASSCODE_IDENTIFIER") {
            registerFlowViewModel.setCode("")
            passcodeHandler.setInputEnabled(true)
            LoaderUtils.setButtonLoading(
                    requireContext(),
                    binding?.continueButton,
                    false
            )
            Toast.makeText(requireContext(), getString(R.string.error_processing_request), Toast.LENGTH_SHORT).show()

        } else {
            passcodeHandler.setInputEnabled(true)
            LoaderUtils.setButtonLoading(
                    requireContext(),
                    binding?.continueButton,
                    false
            )
            Toast.makeText(requireContext(), getString(R.string.error_processing_request), Toast.LENGTH_SHORT).show()

        }
    }

    override fun <T : Any?> onResponse(
        response: Response<T>,
        identifier: String
    ) {
        if (context == null) return
        if (identifier == "VALIDATE_PASSCODE_IDENTIFIER") {
            passcodeHandler.setInputEnabled(true)
            LoaderUtils.setButtonLoading(
                    requireContext(),
                    binding?.continueButton,
                    false
            )
            // Validation results arrive through the response callback. The body is cast
            // straight to ValidatePasscodeResponse, so this handler depends on the body being
            // present and of that type. Input and the loading button are restored first, so the
            // user can retry whatever the status is.
            handleValidateResponse(response.body() as ValidatePasscodeResponse)
        } else if (identifier == "FINISH_FORGOT_PASSCODE_FLOW_IDENTIFIER") {

            // As in the validate branch, input and the loading button are restored first. For
            // FAILED and USER_NOT_REGISTERED only a toast is shown, while the dialog statuses go
            // through showErrorDialog, whose dismissal continues the flow.
            passcodeHandler.setInputEnabled(true)
            LoaderUtils.setButtonLoading(
                    requireContext(),
                    binding?.continueButton,
                    false
            )
            // As in the validate branch, the body is cast directly, this time to
            // ChangePasscodeResponse.
            val changePasscodeResponse = response.body() as ChangePasscodeResponse

            when (changePasscodeResponse.changePasscodeStatusEnum) {
                // Only a successful finish records the passcode_forgotten_finished event before
                // moving on.
                ChangePasscodeResponse.ChangePasscodeStatus.SUCCESS -> {
                    trackEvent(getString(R.string.passcode_forgotten_finished), null)
                    hideKeyboardAndNotify()


                }
                ChangePasscodeResponse.ChangePasscodeStatus.FAILED -> {
                    Toast.makeText(requireContext(), getString(R.string.error_processing_request), Toast.LENGTH_SHORT).show()
                }
                ChangePasscodeResponse.ChangePasscodeStatus.INVALID_FORMAT -> {
                    showErrorDialog(getString(R.string.change_passcode_error_invalid_format))
                }
                ChangePasscodeResponse.ChangePasscodeStatus.RECENTLY_USED -> {
                    showErrorDialog(getString(R.string.change_passcode_error_recently_used))
                }
                ChangePasscodeResponse.ChangePasscodeStatus.USER_NOT_REGISTERED -> {
                    Toast.makeText(requireContext(), getString(R.string.error_processing_request), Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }
    }



}
