package nl.mivivan.bnpparibas_cards.registrationflow.cardnumber

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentCardNumberBinding
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.blockreclass.BlockReclassFragment
import nl.mivivan.bnpparibas_cards.overview.models.BlockReclassCodeBrand
import nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel
import nl.mivivan.bnpparibas_cards.registrationflow.cardnumber.models.VerifyCardResponse
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpClient
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsResponse
import nl.mivivan.bnpparibas_cards.util.BlackboxProvider
import nl.mivivan.bnpparibas_cards.util.CardNumberFormatter
import nl.mivivan.bnpparibas_cards.util.DeviceIdProvider
import nl.mivivan.bnpparibas_cards.util.DisabledFunctionality
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.Logger
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.onetrust.OneTrustConsentManager
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Call
import retrofit2.Response

/**
 * Fragment where the user can input credit cards details.
 * The user can either manually input the card number or use the CardIO library to scan the card.
 *
 * In the "forgot passcode" flow, the registration flow is reused and only the card number input is shown.
 * The inputted card number is first verified locally, but also verified on the back-end if it belongs to this account.
 *
 * In the registration flow, the credit card number is formatted, verified locally and also on the back-end server.
 * Additionally, this fragment also fetches device ID and black-box data for the verification request.
 *
 * @see nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel
 */
class CardNumberFragment : BaseFragment() {

    /**
     * [RegistrationFlowViewModel] used for all related data between registration fragments.
     * Mainly used here for checks if it is the forgot passcode flow, or the regular registration flow.
     */
    private lateinit var flowViewModel: RegistrationFlowViewModel

    /**
     * [TextWatcher] for the credit card format.
     */
    private lateinit var creditCardTextWatcher: TextWatcher

    /**
     * [TextWatcher] for the expiry date format. Only applicable in the registration flow.
     */
    private lateinit var expiryDateTextWatcher: TextWatcher

    /**
     * [TextWatcher] for the date of birth format. Only applicable in the registration flow.
     */
    private lateinit var dateOfBirthTextWatcher: TextWatcher

    /**
     * [LoginApiClient] used for all related card-verifying request.
     */
    private lateinit var userController: LoginApiClient

    /**
     * [ActivityResultLauncher] used for when a card has been scanned, and gives a result when returning back to the app.
     * If no failure occurs, the result will be a [CreditCard] instance.
     */
    private var scanResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * [ViewBindingHolder] used for the view binding.
     */
    private val viewBinding = ViewBindingHolder<FragmentCardNumberBinding>()

    /**
     * Retrieves the binding for the [CardNumberFragment]-layout.
     * @return The binding, or null when it is not available.
     */
    fun getBinding(): FragmentCardNumberBinding? = viewBinding.binding

    /**
     * The scan launcher is registered here in the constructor because registerForActivityResult
     * must be called before the fragment reaches the STARTED state. Registering it later, for
     * example from a click handler, throws an IllegalStateException.
     */
    init {
        registerScanResultLauncher()
    }

    /**
     * Method to auto-format the credit card text input.
     * Takes in an [EditText] and returns a [TextWatcher] that can be attached to the EditText when formatting is needed.
     */
    private fun createCreditCardWatcher(editTextCreditCard: EditText): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Not needed
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Not needed
            }

            override fun afterTextChanged(editable: Editable?) {
                editable ?: return

                val cursorPosition = editTextCreditCard.selectionStart
                val oldText = editable.toString()
                val formattedText = CardNumberFormatter.formatWithSpaces(oldText)

                // This watcher is detached while the text is rewritten. Otherwise clear() and
                // append() would call afterTextChanged on itself again and recurse.
                editTextCreditCard.removeTextChangedListener(creditCardTextWatcher)
                editable.clear()
                editable.append(formattedText)
                editTextCreditCard.addTextChangedListener(creditCardTextWatcher)

                // The cursor moves by however many characters formatting added or removed. For
                // example, with the cursor at 5 in a 5-character text that formats to 6
                // characters, it ends up at 6.
                var newPosition = cursorPosition + formattedText.length - oldText.length
                // If formatting removes more characters than sit before the cursor, the offset
                // turns negative. It is clamped to 0 because setSelection rejects negative
                // indexes.
                newPosition = newPosition.coerceAtLeast(0)
                editTextCreditCard.setSelection(newPosition)
            }
        }
    }

    /**
     * Method to auto-format the expiry date given by the user.
     */
    private fun createExpiryDateWatcher(editTextExpiryDate: EditText): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Not needed
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Not needed
            }

            override fun afterTextChanged(editable: Editable?) {
                editable ?: return

                val cursorPosition = editTextExpiryDate.selectionStart
                val oldText = editable.toString()
                val formattedText = CardNumberFormatter.formatExpiryDate(oldText)

                // This watcher is detached while the text is rewritten. Otherwise clear() and
                // append() would call afterTextChanged on itself again and recurse.
                editTextExpiryDate.removeTextChangedListener(expiryDateTextWatcher)
                editable.clear()
                editable.append(formattedText)
                editTextExpiryDate.addTextChangedListener(expiryDateTextWatcher)

                // The cursor moves by however many characters formatting added or removed. For
                // example, with the cursor at 2 in a 2-character text that formats to 3
                // characters, it ends up at 3.
                var newPosition = cursorPosition + formattedText.length - oldText.length
                // The offset is clamped to 0 so setSelection never receives a negative index.
                newPosition = newPosition.coerceAtLeast(0)
                editTextExpiryDate.setSelection(newPosition)
            }
        }
    }

    /**
     * Method to auto-format the date-of-birth given by the user.
     */
    private fun createDateOfBirthWatcher(editTextDateOfBirth: EditText): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Not needed
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Not needed
            }

            override fun afterTextChanged(editable: Editable?) {
                editable ?: return

                val cursorPosition = editTextDateOfBirth.selectionStart
                val oldText = editable.toString()
                val formattedText = CardNumberFormatter.formatDateOfBirth(oldText)

                // This watcher is detached while the text is rewritten. Otherwise clear() and
                // append() would call afterTextChanged on itself again and recurse.
                editTextDateOfBirth.removeTextChangedListener(dateOfBirthTextWatcher)
                editable.clear()
                editable.append(formattedText)
                editTextDateOfBirth.addTextChangedListener(dateOfBirthTextWatcher)

                // The cursor moves by however many characters formatting added or removed. The
                // result is clamped to 0 on the next line.
                var newPosition = cursorPosition + formattedText.length - oldText.length
                newPosition = newPosition.coerceAtLeast(0)
                editTextDateOfBirth.setSelection(newPosition)
            }
        }
    }

    /**
     * Method called on [OtpSettingsResponse] to continue the registration flow based on [OtpSettingsResponse.mobileNumberAvailable].
     * If a mobile number is available, it is stored in the flow view model.
     * Otherwise, a step is inserted where the user can input his/her mobile number.
     *
     * @param response - The [OtpSettingsResponse] of the request.
     */
    private fun handleOtpSettings(response: OtpSettingsResponse) {
        when (response.mobileNumberAvailable) {
            // A missing mobile number is stored as an empty string.
            true -> flowViewModel.setMobileNumber(response.mobileNumber ?: "")
            else -> flowViewModel.insertMobileNumberStep()
        }

        // The keyboard is hidden and the flow notified whichever branch was taken.
        hideKeyboardAndNotify()
    }

    private fun showBlockReclassFragment() {
        val blockReclassFragment = BlockReclassFragment.newInstance()
        blockReclassFragment.expanded = false

        // Back and navigation are enabled before the block reclass screen is opened.
        listener?.setBackEnabled(true)
        listener?.setNavVisible(true)
        listener?.openFragment(blockReclassFragment, "FRAGMENT_BLOCK_RECLASS", false)
    }

    /**
     * Method called on [VerifyCardResponse] to continue the registration flow based on [VerifyCardResponse.SuccessStatus].
     *
     * - [VerifyCardResponse.SuccessStatus.FAILED]: Show 'something went wrong' toast message.
     * - [VerifyCardResponse.SuccessStatus.NOT_ALLOWED]: Depending on 'notAllowedReason', shows the suspended dialog or the block reclass screen.
     * - [VerifyCardResponse.SuccessStatus.NOT_ALLOWED_WRONG_BRAND]: Show toast that this is the wrong app.
     * - [VerifyCardResponse.SuccessStatus.USER_NOT_REGISTERED]: Show toast that the user is not yet registered.
     * - [VerifyCardResponse.SuccessStatus.INVALID_DATA]: Show toast that the entered data was invalid.
     * - [VerifyCardResponse.SuccessStatus.EMPTY]: Records the empty status and shows a toast.
     * - [VerifyCardResponse.SuccessStatus.SUCCESS]: Stores [VerifyCardResponse.brandCode] in the analytics and continues based on the current flow, registration or forgot passcode.
     *
     * - Registration: Stores the response sessionId as the REGISTRATION session and starts the [OtpClient]'s [OtpSettingsRequest].
     * - ForgotPasscode: Stores the authorization value of the response sessionId as the DEFAULT session and starts the [OtpClient]'s [OtpSettingsRequest].
     *
     * @param response - The [VerifyCardResponse] of the request.
     */
    private fun handleVerifyCardResponse(response: VerifyCardResponse) {
        // The status is logged before branching, so crash reports show which status was being
        // handled.
        FirebaseCrashlytics.getInstance().log("Checking success status: '${response.verifyCardStatus}'")

        when (response.getSuccessStatus()) {
            VerifyCardResponse.SuccessStatus.SUCCESS    -> {
                analytics.setUserProperty("Brand", response.brandCode)
                // When neither isRegistration nor isForgotPasscode holds, a SUCCESS response only
                // sets the brand user property.
                if (flowViewModel.isRegistration()) {
                    // The session must be set before the OTP settings request, so that the request
                    // is sent within this registration session.
                    ApiClient.applyJwt(ApiClient.Companion.JwtType.REGISTRATION, response.sessionId)

                    // Shows brief success message
                    trackEvent(getString(R.string.registration_card_number_verified), null)

                    // Gets the available OTP flows, like sms, ivr, etc.
                    val otpSettingsRequest = OtpSettingsRequest().apply {
                        flow = FlowType.REGISTER.toString()
                    }

                    // The result of this call arrives in onResponse under
                    // OTP_SETTINGS_IDENTIFIER.
                    OtpClient.create().updateOtpSettings(otpSettingsRequest, this, OTP_SETTINGS_IDENTIFIER)
                } else if (flowViewModel.isForgotPasscode()) {
                    val flowType = if (flowViewModel.isForgotWithinApp()) FlowType.FORGOT_PASSCODE_WITHIN_APP else FlowType.FORGOT_PASSCODE

                    // The forgot passcode flow stores the session in its authorization-value form
                    // as the DEFAULT session. Registration instead stores the raw sessionId as the
                    // REGISTRATION session.
                    ApiClient.applyJwt(ApiClient.Companion.JwtType.DEFAULT, ApiClient.getAuthorizationValue(requireContext(), response.sessionId))

                    // Gets the available OTP flows, like sms, ivr, etc.
                    val otpSettingsRequest = OtpSettingsRequest().apply {
                        flow = flowType.toString()
                    }

                    OtpClient.create().updateOtpSettings(otpSettingsRequest, this, OTP_SETTINGS_IDENTIFIER)
                }
            }
            VerifyCardResponse.SuccessStatus.FAILED     -> {
                Toast.makeText(requireContext(), getString(R.string.card_number_error_verifying), Toast.LENGTH_SHORT).show()
                LoaderUtils.setButtonLoading(requireContext(), getBinding()?.buttonCardNumberContinue, false)
            }
            VerifyCardResponse.SuccessStatus.NOT_ALLOWED     -> {
                LoaderUtils.setButtonLoading(requireContext(), getBinding()?.buttonCardNumberContinue, false)

                // With no block reclass type, only the button loading state is reset and no
                // message is shown.
                if (response.notAllowedReason?.blockReclassType != null) {
                    // Types other than the two handled below also leave the screen without a
                    // message.
                    when (response.notAllowedReason?.blockReclassType) {
                        BlockReclassCodeBrand.BlockReclassType.TEMPORARILY_SUSPENDED.toString() -> {
                            DisabledFunctionality.showSuspendedDialog(requireContext()) {
                                restartRegistration()
                            }
                        }
                        BlockReclassCodeBrand.BlockReclassType.RESTRICTED_FUNCTIONALITY.toString() -> showBlockReclassFragment()
                    }
                }
            }
            VerifyCardResponse.SuccessStatus.NOT_ALLOWED_WRONG_BRAND -> {
                Toast.makeText(requireContext(), getString(R.string.card_number_wrong_app), Toast.LENGTH_SHORT).show()
                LoaderUtils.setButtonLoading(requireContext(), getBinding()?.buttonCardNumberContinue, false)
            }
            VerifyCardResponse.SuccessStatus.USER_NOT_REGISTERED -> {
                Toast.makeText(requireContext(), getString(R.string.card_number_wrong_card), Toast.LENGTH_SHORT).show()
                LoaderUtils.setButtonLoading(requireContext(), getBinding()?.buttonCardNumberContinue, false)
            }
            VerifyCardResponse.SuccessStatus.INVALID_DATA -> {
                Toast.makeText(requireContext(), getString(R.string.card_number_invalid_data), Toast.LENGTH_LONG).show()
                LoaderUtils.setButtonLoading(requireContext(), getBinding()?.buttonCardNumberContinue, false)
            }
            VerifyCardResponse.SuccessStatus.EMPTY -> {
                FirebaseCrashlytics.getInstance().recordException(Exception("Empty SuccessStatus for VerifyCardResponse"))
                Toast.makeText(requireContext(), getString(R.string.card_number_empty), Toast.LENGTH_LONG).show()
                LoaderUtils.setButtonLoading(requireContext(), getBinding()?.buttonCardNumberContinue, false)
            }
        }
    }

    /**
     * Uses the card.io library to scan a card using the camera.
     */
    private fun launchCardScanner() {
        val intent = Intent(requireActivity(), CardIOActivity::class.java).apply {
            // Specifies the requirements for the card to be scanned.
            putExtra("io.card.payment.requireExpiry", true)
            putExtra("io.card.payment.requireCVV", false)
            putExtra("io.card.payment.requireCardholderName", false)
            putExtra("io.card.payment.requirePostalCode", false)
            putExtra("io.card.payment.suppressManual", true)
            putExtra("io.card.payment.hideLogo", true)
            putExtra("io.card.payment.suppressConfirmation", true)
            putExtra("io.card.payment.scanOverlayLayoutId", R.layout.layout_card_scan_overlay)
        }

        scanResultLauncher?.launch(intent)
    }

    /**
     * Creates the [ActivityResultLauncher] to get the card scan result.
     * @see onScanResult - For the actions once a card scan resulted in a result.
     */
    private fun registerScanResultLauncher() {
        scanResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onScanResult(result)
        }
    }

    /**
     * Method called when the card has been scanned and a result is given to the app.
     * If successful, the scan result extra holds a [CreditCard].
     */
    private fun onScanResult(result: ActivityResult) {
        val data = result.data
        if (data != null && data.hasExtra("io.card.payment.scanResult")) {
            // The non-null assertion relies on the hasExtra check above.
            val scanResult = data.getParcelableExtra<CreditCard>("io.card.payment.scanResult")!!

            // Fills in the scanned card details.
            getBinding()?.editTextCardNumber?.setText(scanResult.cardNumber)
            // The month and year are joined as plain numbers with no separator. The expiry text
            // watcher formats the value once it is set in the field.
            val expiryDate = "${scanResult.expiryMonth}${scanResult.expiryYear}"
            // When both the month and the year are 0, the joined string is "00". In that case the
            // expiry field is left untouched, so it is not filled with zeros.
            if (expiryDate != "00") getBinding()?.editTextExpiryDate?.setText(expiryDate)

            if (flowViewModel.isRegistration()) {
                trackEvent(getString(R.string.registration_card_scan_finished), null)
            } else if (flowViewModel.isForgotPasscode()) {
                trackEvent(getString(R.string.passcode_forgotten_card_scan_finished), null)
            }
        } else {
            // Every result without the scan extra lands here, including a cancelled scan.
            Toast.makeText(requireContext(), getString(R.string.card_number_scan_no_permission), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Method called when the continue-button is pressed to do a final manual check for the credit card validity.
     * If invalid, it will show an error-message guiding the user through correctly entering the data.
     *
     * @return True if the card is valid.
     * @see nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel.validateCardNumber
     */
    private fun validateCardNumber(): Boolean {
        // Gets current card number input
        val cardNumber = getBinding()?.editTextCardNumber?.text?.toString() ?: ""
        val validCard = flowViewModel.validateCardNumber(cardNumber)
        val icon: Drawable?
        if (!validCard) {
            getBinding()?.editTextCardNumber?.requestFocus()

            // Shows error-message
            icon = resourceHelper.getDrawable(R.drawable.ic_credit_card)
            icon?.setBounds(0, 0, 0, 0)

            getBinding()?.editTextCardNumber?.setError(getString(R.string.card_number_edit_text_error), null)
        }

        return validCard
    }

    /**
     * Method called when the continue-button is pressed to do a final manual check for the input fields validity.
     * If invalid, it will show an error-message guiding the user through correctly entering the data.
     *
     * @return True if the card is valid.
     * @see nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel.validateCardNumber
     */
    private fun validateCardInputs(): Boolean {
        // In the forgot passcode flow the expiry date and date of birth fields are hidden, so only
        // the card number is checked. In the other flow, && stops at an invalid card number, so no
        // expiry or birth date errors are shown until the number passes.
        return if (flowViewModel.isForgotPasscode()) {
            validateCardNumber()
        } else {
            validateCardNumber() && validateExpiryAndDateOfBirth()
        }
    }

    /**
     * Method called when the continue-button is pressed to do a final manual check for the expiry date and DOB validity.
     * If invalid, it will show an error-message guiding the user through correctly entering the data.
     * @return True if both are valid.
     */
    private fun validateExpiryAndDateOfBirth(): Boolean {
        // Both values are validated before anything is returned, so both fields can show their
        // error at the same time.
        val expiryDateText = getBinding()?.editTextExpiryDate?.text?.toString() ?: ""
        val validExpiryDate = flowViewModel.validateExpiryDate(expiryDateText)

        val dateOfBirthText = getBinding()?.editTextDateOfBirth?.text?.toString() ?: ""
        val validDateOfBirth = flowViewModel.validateDateOfBirth(dateOfBirthText)

        if (!validExpiryDate) {
            getBinding()?.editTextExpiryDate?.setError(getString(R.string.card_number_expiry_date_edit_text_error))
        }

        if (!validDateOfBirth) {
            getBinding()?.editTextDateOfBirth?.setError(getString(R.string.card_number_dob_edit_text_error))
        }

        // The method returns true only when both the date of birth and the expiry date are valid.
        return validDateOfBirth && validExpiryDate
    }

    /**
     * Method to start the verification-call via the [userController] instance.
     */
    private fun verifyCardNumber() {
        // The blackbox and device ID are read on every call, so each verification request carries
        // current values.
        val blackBox = BlackboxProvider.fetchBlackbox(requireContext())
        val deviceId = DeviceIdProvider.getDeviceId(requireContext())

        val verifyCardRequest = flowViewModel.buildVerifyCardRequest(blackBox, deviceId)
        // The result of this call arrives in onResponse under VERIFY_CARD_IDENTIFIER.
        userController.validateRegistrationCardOrPersonalNumber(verifyCardRequest, this, VERIFY_CARD_IDENTIFIER)
        // The button is put into its loading state after the request is issued. Every non-success
        // branch of handleVerifyCardResponse, as well as onError, turns it back off.
        LoaderUtils.setButtonLoading(requireContext(), getBinding()?.buttonCardNumberContinue, true)
    }

    /**
     * Method for the view-binding-helper that allows to bind this fragment.
     */
    fun bindView(
            binding: FragmentCardNumberBinding,
            fragment: BaseFragment,
            initializeView: ((FragmentCardNumberBinding) -> Unit)?
    ): View = viewBinding.initBinding(binding, fragment, initializeView)

    /**
     * Sets basic configuration of the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(getString(R.string.card_number_title))
        setTitleCloseEnabled(true)

        val screenName = getString(R.string.card_number_view_registration)
        setScreenName(screenName)
    }

    /**
     * Assigns layoutResource to the [FragmentCardNumberBinding]-layout.
     * Creates, initializes, and updates setup for the fragment views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCardNumberBinding.inflate(layoutInflater)

        return bindView(binding, this) {
            // The view model is scoped to the activity, so its flow state is shared with the other
            // registration fragments.
            flowViewModel = ViewModelProvider(requireActivity()).get(RegistrationFlowViewModel::class.java)
            userController = LoginApiClient.create()

            // Resets the API session unless the forgot passcode flow was started within the app.
            if (!flowViewModel.isForgotWithinApp()) {
                ApiClient.reset()
            }

            // This watcher is assigned to its field before being attached, because
            // afterTextChanged detaches and re-attaches the same field.
            creditCardTextWatcher = createCreditCardWatcher(it.editTextCardNumber)
            it.editTextCardNumber.addTextChangedListener(creditCardTextWatcher)

            if (flowViewModel.isForgotPasscode()) {
                it.textViewCardNumberSubtitle.text = getString(R.string.card_number_subtitle_forgot_passcode)

                // The expiry and birth date watchers are created only in this branch. In the
                // forgot passcode flow those fields stay uninitialized, and none of their code
                // runs there.
                it.editTextDateOfBirth.isVisible = false
                it.editTextExpiryDate.isVisible = false
            } else {
                expiryDateTextWatcher = createExpiryDateWatcher(it.editTextExpiryDate)
                it.editTextExpiryDate.addTextChangedListener(expiryDateTextWatcher)

                dateOfBirthTextWatcher = createDateOfBirthWatcher(it.editTextDateOfBirth)
                it.editTextDateOfBirth.addTextChangedListener(dateOfBirthTextWatcher)
            }

            it.buttonCardNumberContinue.setOnClickListener {
                // The verification request is sent only after local validation passes.
                if (validateCardInputs()) {
                    verifyCardNumber()

                    if (flowViewModel.isForgotPasscode()) {
                        trackEvent(getString(R.string.passcode_forgotten_card_number_manually), null)
                    }
                }
            }

            // Hides the scan button if scanning is not enabled.
            if (!OneTrustConsentManager.thirdPartyConsentGiven()) {
                it.imageViewScanCard.isVisible = false
            } else {
                it.imageViewScanCard.isVisible = true
                it.imageViewScanCard.setOnClickListener {
                    if (flowViewModel.isRegistration()) {
                        trackEvent(getString(R.string.registration_card_scan_started), null)
                    } else if (flowViewModel.isForgotPasscode()) {
                        trackEvent(getString(R.string.passcode_forgotten_card_scan_started), null)
                    }

                    // The scanner is launched before the keyboard is hidden.
                    launchCardScanner()
                    InputUtils.hideKeyboard(requireActivity())
                }
            }
        }
    }

    /**
     * If not logged-in, shows keyboard right away.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyboard is opened automatically only when the user is not logged in.
        if (!appState.isAccessibilityEnabled) {
            getBinding()?.editTextCardNumber?.requestFocus()
            InputUtils.showKeyboard(requireActivity())
        }
    }

    /**
     * Default error handling.
     * @param call - [Call] object that contains all details about the request.
     * @param identifier - String to separate error from other errors.
     * @param reason - String that explains the error that occurred.
     */
    override fun <T> onError(call: Call<T>, identifier: String, reason: String?) {
        super.onError(call, identifier, reason)
        // Stops when the fragment is no longer attached.
        context ?: return
        Logger.log("FRAGMENT_CARD_NUMBER", "$identifier - API call failure: $reason")

        // Stops the loading-state and shows the error dialog.
        LoaderUtils.setButtonLoading(requireContext(), getBinding()?.buttonCardNumberContinue, false)
        // The loading state is turned off before the error dialog is shown, so the button can be
        // used again afterwards.
        showErrorDialogIfNeeded()
    }

    /**
     * Response point of the Api call.
     * @param response - [retrofit2.Response] object, that gives us all the needed information we need, like body, headers, and code.
     * @param identifier - Identifier to be able to identify the call in the given method.
     */
    override fun <T> onResponse(response: Response<T>, identifier: String) {
        // Stops when the fragment is no longer attached.
        context ?: return

        // The response is routed by the identifier passed with the request. Identifiers other than
        // these two are ignored.
        if (identifier == VERIFY_CARD_IDENTIFIER) { // Verify user API call.
            // The cast assumes the body belongs to the request that was tagged with this
            // identifier.
            val verifyCardResponse = response.body() as VerifyCardResponse
            handleVerifyCardResponse(verifyCardResponse)
        } else if (identifier == OTP_SETTINGS_IDENTIFIER) { // NextOtpFlow API call.
            val otpSettingsResponse = response.body() as OtpSettingsResponse
            handleOtpSettings(otpSettingsResponse)
        }
    }

    companion object {
        /**
         * Identifier for the [VerifyCardResponse].
         */
        private const val VERIFY_CARD_IDENTIFIER = "VERIFY_CARD_IDENTIFIER"

        /**
         * Identifier for the [OtpSettingsResponse].
         */
        private const val OTP_SETTINGS_IDENTIFIER = "OTP_SETTINGS_IDENTIFIER"

        @JvmStatic
        fun newInstance(): CardNumberFragment {
            val fragment = CardNumberFragment()
            // The fragment is given an empty arguments bundle, so arguments is never null.
            val args = Bundle()
            fragment.arguments = args

            return fragment
        }
    }
}
