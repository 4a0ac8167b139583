/*
 * Runs a two-step passcode change inside one fragment class, with the step chosen by an int
 * argument. In current mode the user's existing passcode is sent for verification, and on success
 * the screen is replaced by a fresh instance in new mode. In new mode the entered passcode is
 * checked locally and then sent as a change request. Both requests report back through onResponse
 * and onError, keyed by a string identifier. setInputEnabled(false) locks and clears the input
 * before each request, and failure paths call setInputEnabled(true) to restore it.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.changepasscode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.ChangePasscodeBinding
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.ChangePasscodeRequest
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.ChangePasscodeResponse
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeRequest
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeResponse
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeInputView
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeResult
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Call
import retrofit2.Response

class ChangePasscodeFragment : BaseFragment() {

    private val binding = ViewBindingHolder<ChangePasscodeBinding>()

    private val passcodeService: ChangePasscodeClient = ChangePasscodeClient.getInstance()

    /**
     * Assigned inside the onBound callback in onCreateView; any use before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var passcodeHandler: PasscodeInputView

    /**
     * Returns null when the holder has no binding; callers use safe calls, so a missing binding
     * just skips the view update.
     */
    fun currentBinding(): ChangePasscodeBinding? = binding.binding

    /**
     * Delegates to the holder; onCreateView passes its setup lambda as onBound.
     */
    fun initBinding(binding: ChangePasscodeBinding, fragment: BaseFragment, onBound: ((ChangePasscodeBinding) -> Unit)?): View =
        this.binding.initBinding(binding, fragment, onBound)

    /**
     * Pops the top entry of the activity's back stack and then asks the listener to open a
     * new-mode instance; if listener is null the pop still happens but nothing opens.
     */
    private fun showNewPasscodeFragment() {
        requireActivity().supportFragmentManager.popBackStack()
        listener?.openFragment(newInstance(CHANGE_PASSCODE_TO_NEW), "CHANGE_PASSCODE_FRAGMENT_NEW", true)
    }

    /**
     * Fragment-level checks that run before the input view's own validation; each failure shows a
     * long toast and returns before the next check.
     */
    private fun isPasscodeValid(): Boolean {
        // Check length is above minimum
        if (passcodeHandler.getPasscode().length < 6) {
            Toast.makeText(context, getString(R.string.passcode_change_insufficient_numbers), Toast.LENGTH_LONG).show()
            return false
        }

        // Check it has at least 3 distinct numbers (6 digit passcode)
        val distinctNumbers = passcodeHandler.getPasscode().toCharArray().toSet()
        // Converting the characters to a set counts distinct digits: "112233" gives {1,2,3}, size
        // 3, and passes, while "111222" gives size 2 and fails.
        if (distinctNumbers.size < 3) {
            Toast.makeText(context, getString(R.string.passcode_change_insufficient_distinct_numbers), Toast.LENGTH_LONG).show()
            return false
        }

        // All checks has passed
        return true
    }

    /**
     * Passing false starts a request: it hides the keyboard, sets the button to loading, disables
     * input and clears the entry. Passing true restores input and the button, and still clears the
     * entry.
     */
    private fun setInputEnabled(enabled: Boolean) {
        // The keyboard is only hidden when locking; re-enabling leaves it as it is.
        if(!enabled) {
            InputUtils.hideKeyboard(requireActivity())
        }
        // The button's loading state is the inverse of enabled, so it spins exactly while input is
        // locked.
        LoaderUtils.setButtonLoading(requireContext(), currentBinding()?.continueButton, !enabled)
        passcodeHandler.setInputEnabled(enabled)
        passcodeHandler.clear()
    }

    private fun submitPasscode() {
        if (!isPasscodeValid())
            return

        // A second layer of rules, applied by the input view, runs only after isPasscodeValid has
        // passed.
        if (passcodeHandler.isValid()) {
            val request = ChangePasscodeRequest(
                passcodeHandler.getPasscode()
            )

            // The passcode is read into the request before this call, because setInputEnabled also
            // clears the input.
            setInputEnabled(false)
            // This identifier string must match the one compared in onResponse and onError, or the
            // reply is silently ignored.
            passcodeService.changePasscode(request,  this, "CHANGE_PASSCODE_IDENTIFIER")
        } else {
            // Results without a branch here show no message; the input is still cleared below.
            when (passcodeHandler.getValidationResult()) {
                PasscodeResult.NONE -> Toast.makeText(requireActivity(), getString(R.string.change_passcode_criteria_not_met), Toast.LENGTH_SHORT).show()
                PasscodeResult.SEQUENTIAL -> Toast.makeText(requireActivity(), getString(R.string.passcode_change_sequential_order), Toast.LENGTH_SHORT).show()
                PasscodeResult.INSUFFICIENT_LENGTH -> Toast.makeText(requireActivity(), getString(R.string.passcode_change_insufficient_numbers), Toast.LENGTH_SHORT).show()
                PasscodeResult.INSUFFICIENT_UNIQUE_CHARS -> Toast.makeText(requireActivity(), getString(R.string.passcode_change_insufficient_distinct_numbers), Toast.LENGTH_SHORT).show()
                PasscodeResult.REPEATED_NUMBERS -> Toast.makeText(requireActivity(), "Numbers are repeated too often.", Toast.LENGTH_SHORT).show()
                else -> {}
            }
            passcodeHandler.clear()
        }
    }

    private fun verifyPasscode(enteredPasscode: String) {
        // Clears the input and disables it while the request is in flight. Every error path below
        // calls setInputEnabled(true) to re-enable entry.
        setInputEnabled(false)

        // The request is tagged with FlowType.CHANGE_PASSCODE; the identifier routes the reply to
        // handleVerifyPasscodeResponse.
        passcodeService.verifyPasscode(VerifyPasscodeRequest(enteredPasscode, FlowType.CHANGE_PASSCODE), this, "VERIFY_PASSCODE_IDENTIFIER")
    }

    /**
     * Returns early when the fragment has no context, so late replies do not touch views;
     * identifiers that match neither branch are ignored.
     */
    override fun <T> onResponse(response: Response<T>, requestIdentifier: String) {
        if (context == null) return

        if (requestIdentifier == "CHANGE_PASSCODE_IDENTIFIER") {
            handleChangePasscodeResponse(response.body() as ChangePasscodeResponse)
        } else if (requestIdentifier == "VERIFY_PASSCODE_IDENTIFIER") {
            val body = response.body() as VerifyPasscodeResponse
            handleVerifyPasscodeResponse(body)
        }
    }

    /**
     * Both failure paths unlock the input that was locked before the request; the verify path also
     * moves focus back to the input.
     */
    override fun <T> onError(request: Call<T>, requestIdentifier: String, errorMessage: String?) {
        if (context == null) return

        if (requestIdentifier == "CHANGE_PASSCODE_IDENTIFIER") {
            setInputEnabled(true)
            Toast.makeText(requireContext(), getString(R.string.change_passcode_error_changing), Toast.LENGTH_LONG).show()
        } else if (requestIdentifier == "VERIFY_PASSCODE_IDENTIFIER") {
            setInputEnabled(true)
            Toast.makeText(requireContext(), getString(R.string.change_passcode_error_verifying), Toast.LENGTH_LONG).show()
            passcodeHandler.requestInputFocus()
        }
    }

    /**
     * On SUCCESS the input stays locked and the continue button is swapped for the success button.
     * Each listed failure status unlocks input and picks a message. Statuses without a branch do
     * nothing, leaving input locked and the button loading.
     */
    private fun handleChangePasscodeResponse(response: ChangePasscodeResponse) {
        var errorMessage: String? = null
    
        when (response.changePasscodeStatusEnum) {
            ChangePasscodeResponse.ChangePasscodeStatus.SUCCESS -> {
                currentBinding()?.continueButton?.visibility = View.GONE
                currentBinding()?.successfulButton?.visibility = View.VISIBLE

                trackEvent(getString(R.string.change_passcode_successful), null)
            }

            ChangePasscodeResponse.ChangePasscodeStatus.INVALID_FORMAT -> {
                setInputEnabled(true)
                errorMessage = getString(R.string.change_passcode_error_invalid_format)
            }
            ChangePasscodeResponse.ChangePasscodeStatus.RECENTLY_USED -> {
                setInputEnabled(true)
                errorMessage = getString(R.string.change_passcode_error_recently_used)
            }

            ChangePasscodeResponse.ChangePasscodeStatus.USER_NOT_REGISTERED -> {
                setInputEnabled(true)
                errorMessage = getString(R.string.change_passcode_error_user_not_registered)
            }

            ChangePasscodeResponse.ChangePasscodeStatus.FAILED -> {
                setInputEnabled(true)
                errorMessage = getString(R.string.change_passcode_error_changing)
            }
            else -> {  }
        }

        // context is checked again before the toast; the clear repeats the one already done by
        // setInputEnabled.
        if (errorMessage != null && context != null) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            passcodeHandler.clear()
        }
    }

    /**
     * SUCCESS moves on to the new-passcode step. FAILED unlocks input with an error. Any other
     * status leaves the input locked.
     */
    private fun handleVerifyPasscodeResponse(response: VerifyPasscodeResponse) {
        when(response.verifyPasscodeStatusEnum) {
            VerifyPasscodeResponse.VerifyPasscodeStatus.SUCCESS -> showNewPasscodeFragment()

            VerifyPasscodeResponse.VerifyPasscodeStatus.FAILED -> {
                setInputEnabled(true)
                Toast.makeText(requireContext(), getString(R.string.change_passcode_error_verifying), Toast.LENGTH_LONG).show()
            }

            else -> {}
        }
    }

    /**
     * The continue button is enabled only between the complete and clear callbacks of the input
     * view. On click, only length is checked locally, since the existing passcode is judged by the
     * server.
     */
    private fun setupCurrentPasscodeMode(binding: ChangePasscodeBinding) {
        trackEvent(getString(R.string.change_passcode_opened), null)

        passcodeHandler.setOnCompleteListener {binding.continueButton.isEnabled = true }
        passcodeHandler.setOnClearListener { binding.continueButton.isEnabled = false }
        passcodeHandler.setNotifyOnComplete(true)

        // Setup mode views
        binding.currentPasscodeLayout.visibility = View.VISIBLE
        binding.newPasscodeLayout.visibility = View.GONE
        binding.changePasscodeText.text = getText(R.string.change_passcode_type_current_passcode)
        binding.continueButton.isEnabled = false

        // Set button onclick
        binding.continueButton.setOnClickListener {
            val enteredPasscode = passcodeHandler.getPasscode()

            // Check length is above minimum
            if (enteredPasscode.length < 6) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.passcode_insufficient_numbers),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                verifyPasscode(enteredPasscode)
            }

        }
    }

    /**
     * Uses the same enable/disable pattern as current mode, but the click runs the full local
     * validation in submitPasscode; setNotifyOnComplete is not called here.
     */
    private fun setupNewPasscodeMode(binding: ChangePasscodeBinding) {
        // Setup passcode handler
        passcodeHandler.setOnCompleteListener { binding.continueButton.isEnabled = true }
        passcodeHandler.setOnClearListener { binding.continueButton.isEnabled = false }

        // Setup mode views
        binding.currentPasscodeLayout.visibility = View.GONE
        binding.newPasscodeLayout.visibility = View.VISIBLE
        binding.changePasscodeText.text = getText(R.string.change_passcode_type_new_passcode)
        binding.continueButton.isEnabled = false

        // Set button onclick
        binding.continueButton.setOnClickListener { submitPasscode() }
    }

    /**
     * Inflates with the fragment's own layoutInflater rather than the inflater parameter, and does
     * all view setup in the onBound lambda.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = ChangePasscodeBinding.inflate(layoutInflater)
        return initBinding(inflate, this) { binding ->
            title = getString(R.string.change_passcode_title)
            screenName = getString(R.string.change_passcode_view)

            ToolbarHelper.configureFaqButton(binding.root, R.id.toolbarTitle, true) { loadFaqFragment() }

            ToolbarHelper.findToolbarAndSetTitle(binding.root, R.id.toolbarTitle, title)

            // Null arguments fall to the elvis default; a bundle without the key makes getInt
            // return 0. Both cases equal CHANGE_PASSCODE_TO_CURRENT.
            val mode = arguments?.getInt(CURRENT_OR_NEW) ?: CHANGE_PASSCODE_TO_CURRENT

            // Showing the typed digits is allowed only in new mode, when the user is choosing a
            // passcode.
            passcodeHandler = PasscodeInputView(requireActivity(), binding.passcodeLayout.root, false, allowPeeping = (mode == CHANGE_PASSCODE_TO_NEW))
            passcodeHandler.setupClickListener()

            binding.hintBubble.setText(getString(R.string.change_passcode_hint))

            // A mode value other than 0 or 1 sets up neither mode, so the continue button gets no
            // click listener.
            when (mode) {
                CHANGE_PASSCODE_TO_CURRENT -> setupCurrentPasscodeMode(binding)

                CHANGE_PASSCODE_TO_NEW -> setupNewPasscodeMode(binding)
            }

            // The safe cast means the forgot-passcode link does nothing when the host activity is
            // not an OverviewActivity.
            binding.newPasscodeText.setOnClickListener { (activity as? OverviewActivity<*>)?.startForgotPasscode() }
        }
    }

    /**
     * Runs after onCreateView has assigned passcodeHandler; focus is not forced onto the input
     * when accessibility is enabled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!appState.isAccessibilityEnabled) {
            passcodeHandler.requestInputFocus()
        }
    }

    companion object {
        const val CURRENT_OR_NEW = "CURRENT_OR_NEW"

        const val CHANGE_PASSCODE_TO_CURRENT = 0
        const val CHANGE_PASSCODE_TO_NEW = 1

        /**
         * The mode goes into the arguments bundle rather than a field, so it is restored when the
         * fragment is recreated and read back in onCreateView.
         */
        @JvmStatic
        fun newInstance(mode: Int): ChangePasscodeFragment {
            val fragment = ChangePasscodeFragment()
            val args = Bundle()
            args.putInt(CURRENT_OR_NEW, mode)
            fragment.arguments = args
            return fragment
        }
    }

}
