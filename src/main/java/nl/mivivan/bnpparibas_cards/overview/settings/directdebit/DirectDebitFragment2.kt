/*
 * Drives a form for setting up or editing a direct debit. The form collects an account holder
 * name, an 8-character account number, a 6-character sort code, a payment amount choice and two
 * consent checkboxes. Arguments built by the companion are read when the view is created; they
 * choose edit or setup mode and supply masked account data and amount limits. Edits to the sort
 * code or account number schedule a delayed bank lookup, and its result reaches the bank details
 * panel through the shared DirectDebitViewModel. The continue button opens a confirmation summary,
 * whose own button posts the request; onResponse and onError tell the calls apart by identifier
 * string, and isFormValid is rerun after each relevant change to enable continue.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.directdebit

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.google.android.material.textfield.TextInputEditText

import kotlin.math.roundToLong

import nl.mivivan.bnpparibas_cards.batch.BatchHelper
import nl.mivivan.bnpparibas_cards.batch.events.AnalyticsEvent
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.SetupDirectDebitBinding
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.MessageFragment
import nl.mivivan.bnpparibas_cards.util.AmountFormatter
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.setOnRightDrawableClickListener
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.validators.InvalidCharsValidator
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

import retrofit2.Call
import retrofit2.Response

class DirectDebitFragment2 : BaseFragment() {
    /**
     * Set by restoreArguments. It decides which fields are prefilled, which clear actions exist,
     * which titles are shown and how masked values are treated when the request is built.
     */
    private var editMode: Boolean = false
    /**
     * Minimum and maximum for a fixed amount, used for the helper text and by
     * isAmountWithinLimits. A null bound is not checked.
     */
    private var limits: DirectDebitSettingsResponse? = null
    /**
     * Existing direct debit from the arguments. Besides prefilling, isFormValid compares the
     * current fields against it, so an edit that changes nothing keeps continue disabled.
     */
    private var directDebitData: DirectDebitData? = null

    private val bindingHolder = ViewBindingHolder<SetupDirectDebitBinding>()
    /**
     * Nullable, so every read outside the onBound block goes through safe calls.
     */
    val binding: SetupDirectDebitBinding? get() = bindingHolder.binding
    /**
     * Shared through getSharedViewModel, so the last lookup request, its result and the settings
     * flags live in the view model rather than in this fragment's fields.
     */
    private val viewModel: DirectDebitViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<DirectDebitViewModel>()
    }

    private val apiService = LoginApiClient.create()
    /**
     * Called by both the sort code and account number watchers. It re-enables continue, records
     * both field lengths, and 1500 ms later starts a lookup only if neither length changed and
     * hasChangedAccount is true. For example, typing the sixth sort code digit and then pausing
     * lets the check at 1.5 s see lengths 6 and 8 still unchanged, so searchBank runs.
     */
    private val sortCodeChangedCallback: (String?) -> Unit = {
        binding?.continueDirectDebitButton?.isEnabled = isFormValid()
        val accountLength = binding?.tvAccountNumber?.text?.length
        val sortCodeLength = binding?.tvSortCode?.text?.length
        // Only trigger sort code search after a delay, if the data in the sortcode or account number field has not changed meanwhile
        if (accountLength != null && sortCodeLength != null) {
            // Each keystroke posts its own delayed runnable and none are cancelled. Stale ones are
            // filtered out only by the length comparison when they run.
            Handler(Looper.getMainLooper()).postDelayed({
                val currentAccountLength = binding?.tvAccountNumber?.text?.length ?: 0
                val currentSortCodeLength = binding?.tvSortCode?.text?.length ?: 0
                // hasChangedAccount also blocks a second lookup for the same values as the last
                // request, and any lookup while the values are invalid or masked.
                if (currentAccountLength == accountLength && currentSortCodeLength == sortCodeLength && hasChangedAccount()) {
                    searchBank()
                }
            }, 1500L)
        }
    }

    /**
     * Keys for the argument bundle, plus identifiers passed with each API call so the callbacks
     * can tell a lookup from a submission.
     */
    companion object {
        private const val ARG_EDIT = "isEdit"
        private const val ARG_LIMITS = "limits"
        private const val ARG_DIRECT_DEBIT = "directDebit"
        private const val DIRECT_DEBIT_IDENTIFIER = "DIRECT_DEBIT_IDENTIFIER"
        private const val SORT_CODE_LOOKUP_IDENTIFIER = "SORT_CODE_LOOKUP_IDENTIFIER"
        /**
         * A null directDebitData or limits adds no key at all, so restoreArguments leaves the
         * matching field null.
         */
        fun buildArguments(
            isEdit: Boolean,
            directDebitData: DirectDebitData?,
            limits: DirectDebitSettingsResponse?
        ): Bundle {
            val args = Bundle()
            args.putBoolean(ARG_EDIT, isEdit)
            directDebitData?.let { args.putBundle(ARG_DIRECT_DEBIT, directDebitData.toBundle()) }
            limits?.let { args.putBundle(ARG_LIMITS, limits.toBundle()) }
            return args
        }

        /**
         * Guarantees ARG_EDIT is present, defaulting to setup mode, and substitutes an empty
         * bundle for a null one.
         */
        fun newInstance(args: Bundle?): DirectDebitFragment2 {
            val arguments: Bundle = args ?: Bundle()
            if (!arguments.containsKey(ARG_EDIT)) {
                arguments.putBoolean(ARG_EDIT, false)
            }
            return DirectDebitFragment2().apply { this.arguments = arguments }
        }

        fun newInstanceWithData(
            isEdit: Boolean,
            directDebitData: DirectDebitData?,
            limits: DirectDebitSettingsResponse?
        ): DirectDebitFragment2 {
            return DirectDebitFragment2().apply {
                arguments = buildArguments(isEdit, directDebitData, limits)
            }
        }
    }

    /**
     * Delegates to ViewBindingHolder; onBound runs with the binding as receiver, which is how
     * onCreateView reaches the views unqualified.
     */
    fun initBinding(
        binding: SetupDirectDebitBinding,
        fragment: BaseFragment,
        onBound: (SetupDirectDebitBinding.() -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // restoreArguments must run first because everything below reads editMode, directDebitData
        // and limits.
        return initBinding(SetupDirectDebitBinding.inflate(inflater), this) {
            restoreArguments(arguments)
            analytics.logEvent(resourceHelper.getString(R.string.setup_direct_debit_opened))
            if (editMode) {
                setTitle(resourceHelper.getString(R.string.edit_direct_debit))
                setScreenName(resourceHelper.getString(R.string.direct_debit_setup_view))
                // In edit mode the number and sort code start as greyed masked values. Clearing
                // either one also clears the other and sets settingsEnabled, so a new pair must be
                // entered and looked up.
                setupClearAction(tvAccountHolderName, null)
                tvAccountNumber.setTextColor(resourceHelper.getColor(R.color.colorDividerGrey))
                setupClearAction(tvAccountNumber) { binding?.tvSortCode?.text?.clear(); viewModel.settingsEnabled = true }
                tvSortCode.setTextColor(resourceHelper.getColor(R.color.colorDividerGrey))
                setupClearAction(tvSortCode) { binding?.tvAccountNumber?.text?.clear(); viewModel.settingsEnabled = true }
                // With settingsEnabled false, isFormValid does not demand a successful lookup,
                // which lets the masked account stay unchanged.
                viewModel.settingsEnabled = false
                moreInfoLayout.mtvMoreInfoHeader.text = resourceHelper.getString(R.string.direct_debit_more_info_header_edit)
                moreInfoLayout.mtvMoreInfoText1.text = resourceHelper.getString(R.string.direct_debit_more_info_1_edit)
                moreInfoLayout.mtvMoreInfoBullet3Text.text = resourceHelper.getString(R.string.direct_debit_more_info_3_edit)
                moreInfoLayout.mtvMoreInfoBullet4Text.text = resourceHelper.getString(R.string.direct_debit_more_info_4_edit)
                moreInfoLayout.clMoreInfoEditOnly.visibility = View.VISIBLE
            } else {
                setTitle(resourceHelper.getString(R.string.setup_direct_debit))
                setScreenName(resourceHelper.getString(R.string.direct_debit_edit_view))
            }
            // The title is set on the toolbar inside the layout as well as through setTitle.
            ToolbarHelper.findToolbarAndSetTitle(llSetupDirectDebitTitle, R.id.toolbarTitle, title)


            // A non-null result fills the bank details panel; a null one hides it.
            viewModel.observeSearchResult(this@DirectDebitFragment2) { searchBankResponse ->
                when {
                    searchBankResponse != null -> showBankLookupResult(searchBankResponse)
                    else -> binding?.bankDetailsLayout?.visibility = View.GONE
                }
            }
            // Prefilling happens only in edit mode. In setup mode the data, if any, is only kept
            // for the unchanged check in isFormValid.
            directDebitData?.let { directDebit ->
                if (editMode) {
                    tvAccountHolderName.setText(directDebit.accountName)
                    tvAccountNumber.setText(directDebit.maskedAccountNumber)
                    tvSortCode.setText(directDebit.maskedSortCode)
                    // paymentInCents is shown as a formatted amount only when the stored choice is
                    // a fixed amount.
                    if (directDebit.paymentAmount == PaymentAmountType.FixedAmount) {
                        directDebit.paymentInCents?.let {
                            tvFixedAmount.setText(
                                AmountFormatter.formatIntCents(it.toInt(), "")
                            )
                        }
                    }
                    // The recommended option is made visible here only when flagged; otherwise it
                    // keeps the visibility the layout gives it.
                    if (directDebit.recommendedPaymentAvailable == true) {
                        rbRecommended.visibility = View.VISIBLE
                    }
                    // Checking a radio button here selects the stored choice before setupListeners
                    // attaches the group listener.
                    when (directDebit.paymentAmount) {
                        PaymentAmountType.FixedAmount -> {
                            rgPaymentAmount.check(R.id.rbFixedAmount)
                            tilFixedAmount.visibility = View.VISIBLE
                        }
                        PaymentAmountType.RecommendedAmount -> rgPaymentAmount.check(R.id.rbRecommended)
                        PaymentAmountType.MinimumAmount -> rgPaymentAmount.check(R.id.rbMinimum)
                        PaymentAmountType.MaximumAmount -> rgPaymentAmount.check(R.id.rbFullBalance)
                        else -> Unit
                    }
                }
            }

            // The amount field is shown only while the fixed amount option is checked.
            rbFixedAmount.setOnCheckedChangeListener { _, checked ->
                binding?.tilFixedAmount?.visibility = if (checked) View.VISIBLE else View.GONE
            }
            // A missing bound is shown as 0 in the helper text, although isAmountWithinLimits
            // skips missing bounds.
            limits?.let {
                tilFixedAmount.helperText = String.format(
                    resourceHelper.getString(R.string.direct_debit_amount_validation_format),
                    AmountFormatter.formatLongCents(it.minimumAmount?.amountInCents?.toLong() ?: 0L),
                    AmountFormatter.formatLongCents(it.maximumAmount?.amountInCents?.toLong() ?: 0L)
                )
            }
            // The listeners are attached after prefilling, so the setText calls above trigger
            // neither validation messages nor a lookup.
            setupListeners()
        }
    }

    /**
     * Drops the back action so it cannot fire while another screen is in front.
     */
    override fun onPause() {
        listener?.setOnBackPressedAction(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // While this screen is resumed, back first closes an open summary and otherwise goes
        // back. The action removes itself after one use, and onPause removes it as well.
        listener?.setOnBackPressedAction {
            listener?.setOnBackPressedAction(null)
            when {
                binding?.directDebitConfirmationLayout?.visibility == View.VISIBLE -> binding?.directDebitConfirmationLayout?.visibility = View.GONE
                else -> activity?.onBackPressed()
            }
        }
    }

    /**
     * A failed submission stops the confirm button's loader and shows the failure dialog. A failed
     * lookup is shown directly as an AFD_DOWN status and does not pass through the view model.
     */
    override fun <T> onError(call: Call<T>, identifier: String, stage: String?) {
        super.onError(call, identifier, stage)
        if (identifier == Companion.DIRECT_DEBIT_IDENTIFIER) {
            context?.let { LoaderUtils.setButtonLoading(it, binding?.continueDirectDebitGuaranteeButton, false) }
            showFailureDialog()
        } else if (identifier == Companion.SORT_CODE_LOOKUP_IDENTIFIER) {
            showBankLookupResult(SearchBankResponse().apply { status = SearchBankStatus.AFD_DOWN })
        }
    }

    /**
     * Lookup bodies are pushed into the view model's LiveData, whose observer in onCreateView then
     * calls showBankLookupResult.
     */
    override fun <T> onResponse(response: Response<T>, identifier: String) {
        when (identifier) {
            Companion.SORT_CODE_LOOKUP_IDENTIFIER -> {
                val searchBankResponse = response.body() as SearchBankResponse
                viewModel.searchBankResult.value = searchBankResponse
            }
            Companion.DIRECT_DEBIT_IDENTIFIER -> {
                // Success is handled only while a context exists. The same message string is used
                // as the analytics event name, and it differs between edit and setup.
                context?.let {
                    val message =
                        if (editMode) resourceHelper.getString(R.string.direct_debit_edit_success) else resourceHelper.getString(
                            R.string.direct_debit_successful_setup
                        )
                    val batchEvent =
                        if (editMode) AnalyticsEvent.directDebitEdit else AnalyticsEvent.directDebitSetUp
                    BatchHelper.trackEvent(batchEvent)
                    analytics.logEvent(message)
                    LoaderUtils.setButtonLoading(it, binding?.continueDirectDebitGuaranteeButton, false)
                    // Replaces this screen with a thank-you message once the request is accepted.
                    listener?.openFragment(MessageFragment.create(R.string.direct_debit_received, R.string.setup_new_confirm, R.string.setup_new_please_note, true), "ThankYouFragment", true)
                }
            }
        }
    }

    /**
     * A missing ARG_EDIT or a null bundle means setup mode. Limits are copied into the view model
     * too, and both nested bundles are read only when their key is present.
     */
    private fun restoreArguments(arguments: Bundle?) {
        editMode = arguments?.getBoolean(Companion.ARG_EDIT, false) ?: false
        if (arguments != null && arguments.containsKey(Companion.ARG_LIMITS)) {
            val bundleLimits = arguments.getBundle(Companion.ARG_LIMITS)
            val settings = DirectDebitSettingsResponse.fromBundle(bundleLimits!!)
            limits = settings
            viewModel.directDebitSettings = settings
        }

        if (arguments != null && arguments.containsKey(Companion.ARG_DIRECT_DEBIT)) {
            val bundleDirectDebit = arguments.getBundle(Companion.ARG_DIRECT_DEBIT)
            directDebitData = DirectDebitData.fromBundle(bundleDirectDebit!!)
            // Details are seeded only when the shared view model has none yet, so existing details
            // there are not overwritten.
            if (viewModel.directDebitDetails == null) {
                viewModel.directDebitDetails =
                    DirectDebitDetailsResponse().apply { directDebitData = this@DirectDebitFragment2.directDebitData }
            }
        }
    }

    /**
     * The request is stored in the view model before the call is made. hasChangedAccount compares
     * against it, so the same pair is not looked up again even if this call fails.
     */
    private fun searchBank() {
        SearchBankRequest().apply {
            this.sortCode = binding?.tvSortCode?.text?.toString() ?: ""
            this.accountNumber = binding?.tvAccountNumber?.text?.toString() ?: ""
            viewModel.searchBankRequest = this
            apiService.searchBank(this, this@DirectDebitFragment2, Companion.SORT_CODE_LOOKUP_IDENTIFIER)
        }
    }

    /**
     * Turns a lookup status into panel text. On SUCCESS the lines are the organisation, then
     * "street, postcode", then the town when it is non-null. Any other unlisted status gives an
     * empty string, which hides the panel.
     */
    private fun showBankLookupResult(searchBankResponse: SearchBankResponse) {
        val message = when (searchBankResponse.status) {
            SearchBankStatus.NO_RESULT -> resourceHelper.getString(R.string.unknown_sortcode)
            SearchBankStatus.ACCOUNTNUMBER_NOT_FOUND -> resourceHelper.getString(R.string.account_number_not_found)
            SearchBankStatus.AFD_DOWN -> resourceHelper.getString(R.string.afd_down)
            SearchBankStatus.SUCCESS -> {
                val organisation = searchBankResponse.organisation
                val details = "${searchBankResponse.street}, ${searchBankResponse.postcode}"
                var location: String? = organisation + "\n" + details
                searchBankResponse.town?.let { location += "\n" + it }
                location
            }
            else -> ""
        }
        binding?.bankDetailsLayout?.visibility = when {
            message.isNullOrBlank() -> View.GONE
            else -> View.VISIBLE
        }
        // The lookup text view is always made visible; the enclosing panel's visibility alone
        // decides whether anything shows.
        binding?.tvBankDetailsLookup?.visibility = View.VISIBLE
        binding?.tvBankDetailsLookup?.text = message
        // isFormValid reads viewModel.searchSucceeded, so the button is re-evaluated once a result
        // arrives.
        binding?.continueDirectDebitButton?.isEnabled = isFormValid()
    }

    /**
     * Puts a cross icon at the end of the field. Tapping it empties the field, restores the dark
     * text colour that edit mode greyed out, focuses the field, runs action and opens the
     * keyboard.
     */
    private fun setupClearAction(twEt: TextInputEditText, action: (() -> Unit)?) {
        twEt.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_cross_cancel_filled,
            0
        )
        twEt.setOnRightDrawableClickListener { et ->
            et.text.clear()
            et.setTextColor(resourceHelper.getColor(R.color.colorTextDark))
            et.requestFocus()
            // action runs after the clear, so the field's own text watcher has already fired.
            action?.invoke()
            et.context?.let { InputUtils.showKeyboard(it) }
        }
    }

    /**
     * Every watcher and toggle that can affect validity ends by recomputing
     * continueDirectDebitButton.isEnabled.
     */
    private fun setupListeners() {
        binding?.apply {
            moreInfoLayout.mtvReadMore.setOnClickListener {
                setMoreInfoExpanded(moreInfoLayout.clMoreInfoExpanded.visibility == View.GONE)
            }
            moreInfoLayout.ivReadMore.setOnClickListener {
                setMoreInfoExpanded(moreInfoLayout.clMoreInfoExpanded.visibility == View.GONE)
            }

            // Shows the name validation message as helper text, and disables helper text when the
            // name is valid.
            tilAccountHolderName.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val message = validateAccountName(s?.toString())
                    binding?.tilAccountHolderName?.helperText = message
                    binding?.tilAccountHolderName?.isHelperTextEnabled = message != null
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            // A masked sort code cannot be partly edited. Focusing it clears both it and the
            // account number and restores normal colours, so both are re-entered together.
            tvSortCode.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && tvSortCode.text?.contains("*") == true) {
                    tvSortCode.text?.clear()
                    tvAccountNumber.text?.clear()
                    tvAccountNumber.setTextColor(resourceHelper.getColor(R.color.colorTextDark))
                    tvSortCode.setTextColor(resourceHelper.getColor(R.color.colorTextDark))
                }
            }
            // Validates the sort code, then feeds the delayed lookup logic.
            tvSortCode.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val message = validateSortCode(s?.toString())
                    binding?.tilSortCode?.helperText = message
                    binding?.tilSortCode?.isHelperTextEnabled = message != null
                    sortCodeChangedCallback(s?.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            // Mirrors the sort code focus rule: focusing a masked account number clears both
            // fields.
            tvAccountNumber.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && tvAccountNumber.text?.contains("*") == true) {
                    tvAccountNumber.text?.clear()
                    tvSortCode.text?.clear()
                    tvAccountNumber.setTextColor(resourceHelper.getColor(R.color.colorTextDark))
                    tvSortCode.setTextColor(resourceHelper.getColor(R.color.colorTextDark))
                }
            }
            // Validates the account number, then feeds the same delayed lookup logic as the sort
            // code.
            tvAccountNumber.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val message = validateAccountNumber(s?.toString())
                    binding?.tilAccountNumber?.helperText = message
                    binding?.tilAccountNumber?.isHelperTextEnabled = message != null
                    sortCodeChangedCallback(s?.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
            // The name only affects validity; it never triggers a lookup.
            tvAccountHolderName.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    binding?.continueDirectDebitButton?.isEnabled = isFormValid()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
            rgPaymentAmount.setOnCheckedChangeListener { _, _ -> continueDirectDebitButton.isEnabled = isFormValid() }
            termsDirectDebitCheckBox.setOnCheckedChangeListener { _, _ -> continueDirectDebitButton.isEnabled = isFormValid() }
            directDebitGuaranteeCheckBox.setOnCheckedChangeListener { _, _ -> continueDirectDebitButton.isEnabled = isFormValid() }
            // Final submission from the confirmation summary. The loader started here is stopped
            // by onError or onResponse.
            continueDirectDebitGuaranteeButton.setOnClickListener { view ->
                view.context?.let {
                    // The loader is stopped in onError or onResponse when the call finishes.
                    LoaderUtils.setButtonLoading(it, view as Button, true)
                    submitDirectDebit()
                }
            }

            // Opens the confirmation summary, scrolled to the top, and copies the field text into
            // it. A fixed amount is shown as the pound symbol followed by the raw typed text, and
            // no selection shows null.
            continueDirectDebitButton.setOnClickListener {
                directDebitConfirmationLayout.visibility = View.VISIBLE
                scrollView.fullScroll(View.FOCUS_UP)
                tvAccountHolderNameConfirmation.text = tvAccountHolderName.text
                tvAccountNumberConfirmation.text = tvAccountNumber.text
                tvSortCodeConfirmation.text = tvSortCode.text
                tvAmountConfirmation.text = when (rgPaymentAmount.checkedRadioButtonId) {
                    rbFixedAmount.id -> "${resourceHelper.getString(R.string.pound_symbol)} ${tvFixedAmount.text}"
                    rbFullBalance.id -> resourceHelper.getString(R.string.full_balance_payment)
                    rbMinimum.id -> resourceHelper.getString(R.string.minimum_payment)
                    rbRecommended.id -> resourceHelper.getString(R.string.recommended_amount)
                    else -> null
                }
            }


            readMoreDirectDebitImage.setOnClickListener { setFaqExpanded(directDebitGuaranteeExpandedLayout.visibility == View.GONE) }
            readMoreText.setOnClickListener { setFaqExpanded(directDebitGuaranteeExpandedLayout.visibility == View.GONE) }
        }
    }

    /**
     * The result arrives in onResponse or onError under DIRECT_DEBIT_IDENTIFIER.
     */
    private fun submitDirectDebit() {
        val directDebitRequest = buildDirectDebitRequest()
        apiService.postDirectDebit(directDebitRequest, this, DIRECT_DEBIT_IDENTIFIER)
    }

    /**
     * Builds the request from the current fields. The fixed amount is converted in
     * pounds-to-cents: "12.345" gives 1234.5, and roundToLong makes it 1235. Unparsable text
     * counts as 0.0, and paymentInCents is set only for the fixed amount choice. Spaces are
     * removed from the account number but not from the sort code.
     */
    private fun buildDirectDebitRequest(): DirectDebitRequest {
        return DirectDebitRequest().apply {
            val selectedPayment = when (binding?.rgPaymentAmount?.checkedRadioButtonId) {
                binding?.rbFixedAmount?.id -> PaymentAmountType.FixedAmount
                binding?.rbFullBalance?.id -> PaymentAmountType.MaximumAmount
                binding?.rbMinimum?.id -> PaymentAmountType.MinimumAmount
                binding?.rbRecommended?.id -> PaymentAmountType.RecommendedAmount
                else -> null
            }
            val amountInCents =
                100 * (binding?.tvFixedAmount?.text?.toString()?.toDoubleOrNull() ?: 0.0)
            val accountName = binding?.tvAccountHolderName?.text?.toString() ?: ""

            paymentAmount = selectedPayment
            this.accountName = accountName
            when {
                editMode -> {
                    binding?.tvAccountNumber?.text?.toString()?.let {
                        // In edit mode a value still containing "**" is the untouched mask, so
                        // accountNumber or sortCode is left unset in the request.
                        if (!it.contains("**")) {
                            accountNumber = it.replace(" ", "")
                        }
                    }
                    binding?.tvSortCode?.text?.toString()?.let {
                        if (!it.contains("**")) {
                            sortCode = it
                        }
                    }
                    if (selectedPayment == PaymentAmountType.FixedAmount) {
                        paymentInCents = amountInCents.roundToLong().toInt()
                    }
                }
                else -> {
                    accountNumber = binding?.tvAccountNumber?.text?.toString()?.replace(" ", "") ?: ""
                    if (selectedPayment == PaymentAmountType.FixedAmount) {
                        paymentInCents = amountInCents.roundToLong().toInt()
                    }
                    sortCode = binding?.tvSortCode?.text?.toString() ?: ""
                }
            }
        }
    }

    /**
     * Toggles the more-info section and switches its link text between read more and read less.
     */
    private fun setMoreInfoExpanded(expand: Boolean) {
        binding?.moreInfoLayout?.clMoreInfoExpanded?.visibility = when {
            expand -> View.VISIBLE
            else -> View.GONE
        }
        when {
            expand -> binding?.moreInfoLayout?.mtvReadMore?.setText(R.string.read_less)
            else -> binding?.moreInfoLayout?.mtvReadMore?.setText(R.string.read_more)
        }
    }

    /**
     * Toggles the guarantee FAQ and its icon; collapsing it also scrolls back to the top.
     */
    private fun setFaqExpanded(expand: Boolean) {
        binding?.directDebitGuaranteeExpandedLayout?.visibility = when {
            expand -> View.VISIBLE
            else -> View.GONE
        }
        when {
            expand -> {
                binding?.readMoreText?.setText(R.string.read_less)
                binding?.readMoreDirectDebitImage?.setBackgroundResource(R.drawable.ic_faq_question_opened)
            }
            else -> {
                binding?.readMoreText?.setText(R.string.read_more)
                binding?.readMoreDirectDebitImage?.setBackgroundResource(R.drawable.ic_faq_question_closed)
                binding?.scrollView?.fullScroll(View.FOCUS_UP)
            }
        }
    }

    /**
     * The form is valid only if no rule marks it invalid and it differs from directDebitData. The
     * rules are a required lookup not yet succeeded, either checkbox unchecked, no amount chosen,
     * a fixed amount outside limits, or any field validator returning a message. Without a binding
     * the method returns false.
     */
    private fun isFormValid(): Boolean {
        binding?.apply {
            val accountName = tvAccountHolderName.text?.toString() ?: return false
            val sortCode = tvSortCode.text?.toString() ?: return false
            val accountNumber = tvAccountNumber.text?.toString() ?: return false
            // A successful lookup is demanded only when settingsEnabled is true, which edit mode
            // turns off until a masked field is cleared.
            var invalid = viewModel.settingsEnabled && !viewModel.searchSucceeded
            // check terms and conditions
            if (!termsDirectDebitCheckBox.isChecked) {
                invalid = true
            }
            if (!directDebitGuaranteeCheckBox.isChecked) {
                invalid = true
            }
            val selectedId = rgPaymentAmount.checkedRadioButtonId
            // checkedRadioButtonId is -1 when no option in the group is selected.
            if (selectedId == -1) {
                invalid = true
            }
            // check amount invalid
            if (selectedId == rbFixedAmount.id && !isAmountWithinLimits()) {
                invalid = true
            }
            // check sortcode validity
            if (validateSortCode(sortCode) != null) {
                invalid = true
            }
            if (validateAccountNumber(accountNumber) != null) {
                invalid = true
            }
            if (validateAccountName(accountName) != null) {
                invalid = true
            }
            // In setup mode directDebitData is usually null, so comparing a non-null name with
            // null is false and notChanged never blocks. In edit mode, untouched masked fields
            // plus the same amount option make it true and disable continue.
            val notChanged = accountName == directDebitData?.accountName
                    && accountNumber == directDebitData?.maskedAccountNumber
                    && sortCode == directDebitData?.maskedSortCode
                    && when (directDebitData?.paymentAmount) {

                // With no stored amount type, any selected option counts as unchanged.
                null -> rgPaymentAmount.checkedRadioButtonId != -1
                PaymentAmountType.FixedAmount -> selectedId == rbFixedAmount.id
                PaymentAmountType.MinimumAmount -> selectedId == rbMinimum.id
                PaymentAmountType.MaximumAmount -> selectedId == rbFullBalance.id
                PaymentAmountType.RecommendedAmount -> selectedId == rbRecommended.id
            }
            return !(invalid || notChanged)
        }

        return false
    }

    /**
     * Returns true only when both fields pass validation, neither contains the mask character, and
     * at least one differs from the last stored lookup request. With no previous request both
     * comparisons are true, so the first valid pair always qualifies.
     */
    private fun hasChangedAccount(): Boolean {
        binding?.apply {
            val sortCode = tvSortCode.text?.toString() ?: return false
            val accountNumber = tvAccountNumber.text?.toString() ?: return false
            if (validateAccountNumber(accountNumber) != null ||
                accountNumber.contains("*") ||
                validateSortCode(sortCode) != null ||
                sortCode.contains("*")
            ) {
                return false
            }
            val hasChangedSortCode = viewModel.searchBankRequest?.sortCode != sortCode
            val hasChangedAccountNumber = viewModel.searchBankRequest?.accountNumber != accountNumber
            return hasChangedSortCode || hasChangedAccountNumber
        }
        return false
    }

    /**
     * Closing the dialog also hides the confirmation summary, which returns the user to the
     * editable form.
     */
    private fun showFailureDialog() {
        context?.let {
            val dialog =
                AlertDialog.Builder(
                    ContextThemeWrapper(
                        it,
                        R.style.AlertDialogTheme
                    )
                )
                    .setTitle(resourceHelper.getString(R.string.direct_debit_failed))
                    .setMessage(resourceHelper.getString(R.string.direct_debit_failed_message))
                    .setNeutralButton(resourceHelper.getString(R.string.OK)) { dialog, _ ->
                        binding?.directDebitConfirmationLayout?.visibility = View.GONE
                        dialog.dismiss()
                    }
                    .show()
            // getButton can return the neutral button here because show() has already created the
            // dialog.
            val textColor = resourceHelper.getColor(R.color.dialog_button)
            val neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            neutral.setTextColor(textColor)
        }
    }

    /**
     * Compares the typed pounds, converted to rounded cents, against the limits with inclusive
     * bounds. With a minimum of 500 cents, "4.99" gives 499 and fails, while "5" gives 500 and
     * passes. Unparsable text fails; missing limits are not checked.
     */
    private fun isAmountWithinLimits(): Boolean {
        val amountInPounds = binding?.tvFixedAmount?.text?.toString()?.toDoubleOrNull() ?: return false
        val amountInCents = (100 * amountInPounds).roundToLong()
        val maximumInCents = limits?.maximumAmount?.amountInCents?.toLong()
        val minimumInCents = limits?.minimumAmount?.amountInCents?.toLong()
        when {
            maximumInCents != null && maximumInCents < amountInCents -> return false
            minimumInCents != null && minimumInCents > amountInCents -> return false
        }
        return true
    }

    /**
     * Blank text gets the required message, and text rejected by InvalidCharsValidator gets the
     * invalid characters message. Null means valid.
     */
    private fun validateAccountName(value: String?): String? {
        return when {
            value.isNullOrBlank() -> resourceHelper.getString(R.string.required_field)
            !InvalidCharsValidator.validate(value) -> resourceHelper.getString(R.string.invalid_characters_detected)
            else -> null
        }
    }

    /**
     * Checks the length of the text as typed, which must be exactly 8 characters. Null means
     * valid.
     */
    private fun validateAccountNumber(value: String?): String? {
        return when {
            value.isNullOrBlank() -> resourceHelper.getString(R.string.required_field)
            value.length != 8 -> resourceHelper.getString(R.string.invalid_account_number_length)
            else -> null
        }
    }

    /**
     * Checks the length of the text as typed, which must be exactly 6 characters. Null means
     * valid.
     */
    private fun validateSortCode(value: String?): String? {
        return when {
            value.isNullOrBlank() -> resourceHelper.getString(R.string.required_field)
            value.length != 6 -> resourceHelper.getString(R.string.invalid_sort_code_length)
            else -> null
        }
    }
}
