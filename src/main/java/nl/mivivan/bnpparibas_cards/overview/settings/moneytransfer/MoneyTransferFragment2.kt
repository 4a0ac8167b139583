/*
 * Runs a two-stage money transfer screen: an information panel comes first, and the first continue
 * tap swaps it for a form with account holder name, account number, sort code, promotion code and
 * amount. Fields are checked locally, while the bank lookup and the account holder name check go
 * through loginService, whose answers come back to onResponse and onError keyed by the companion
 * identifiers. Those answers and the flex calculation are kept in the shared
 * MoneyTransferViewModel, whose observers redraw the screen, and updateUi rebuilds the form from
 * it on resume. A valid submit first sends the name to the server, and only a SUCCESS answer while
 * submitRequested is set stores the MoneyTransferRequest and opens the overview.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.MoneyTransferBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.SearchBankRequest
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.SearchBankResponse
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.SearchBankStatus
import nl.mivivan.bnpparibas_cards.overview.settings.flex.FlexCalculationsViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.flex.FlexPlanFragment
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculation
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexInputRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexType
import nl.mivivan.bnpparibas_cards.overview.settings.flex.setCalculationDescription
import nl.mivivan.bnpparibas_cards.util.ConfigHelper
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.dialogs.AlertDialogs
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.validators.InvalidCharsValidator
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Response
import kotlin.math.roundToInt

/**
 * Passes itself as the listener for every loginService call, so the network answers handled here
 * arrive in the onResponse and onError overrides below.
 */
class MoneyTransferFragment2 : BaseFragment() {

    /**
     * The binding is nullable and reads through this property are null-checked, so view updates
     * made while it is null change nothing instead of failing.
     */
    private val bindingHolder = ViewBindingHolder<MoneyTransferBinding>()
    val binding: MoneyTransferBinding?
        get() = bindingHolder.binding
    /**
     * One client per fragment instance; each call names this fragment as the receiver of its
     * answer.
     */
    private val loginService: LoginApiClient = LoginApiClient.create()
    /**
     * sharedViewModel scopes both view models to the activity, so their state outlives this
     * fragment's view, which is what lets updateUi refill the form on resume.
     */
    private val moneyTransferViewModel: MoneyTransferViewModel by sharedViewModel()
    private val flexViewModel: FlexCalculationsViewModel by sharedViewModel()
    /**
     * Set by the first continue tap, when the information panel gives way to the details form, and
     * never cleared in this class; updateUi and onResume use it to tell which stage the screen is
     * in.
     */
    private var flexPlanOpened: Boolean = false
    /**
     * True from a continue tap on a valid form until the name check answers; only a SUCCESS answer
     * while it is set submits, and a FAILED answer, a null status or an error clear it.
     */
    private var submitRequested: Boolean = false
    /**
     * Becomes true after a continue or flex plan tap on an invalid form, or a FAILED name check,
     * and is never reset here. Once set, every text watcher validates on each change and
     * isSubmitEnabled demands a fully ready form.
     */
    private var validationFailed: Boolean = false

    // Updates the next button and the field's helper text, and checks the field again after 1.5 s
    // if its length has not changed in the meantime.
    private val validator: (String?, TextInputLayout?, (String?) -> Boolean) -> Unit =
        { editText, inputLayout, isValid ->
            binding?.btNext?.isEnabled = isSubmitEnabled()
            editText?.let { text ->
                val length = text.length
                // The length at this keystroke is captured; only if the field still has that
                // length after 1.5 s is the helper state computed again, so a pass scheduled
                // during fast typing does nothing.
                Handler(Looper.getMainLooper()).postDelayed({
                    val txtLength = inputLayout?.editText?.text?.length ?: 0
                    if (txtLength == length) {
                        inputLayout?.isHelperTextEnabled = !isValid(text)
                    }
                }, 1500)
                // Runs isValid right away as well, so a lambda with side effects, such as a bank
                // lookup or a name check, may run twice for one change; those callers guard with
                // hasSearchChanged and isAccountHolderNameMatching.
                inputLayout?.isHelperTextEnabled = !isValid(text)
            }
        }

    /**
     * Hands the binding and the onBound block to the holder; onCreateView uses onBound for every
     * setup step.
     */
    fun initBinding(
        binding: MoneyTransferBinding,
        fragment: BaseFragment,
        onBound: (MoneyTransferBinding.() -> Unit)?
    ): View = bindingHolder.initBinding(binding, fragment, onBound)

    /**
     * Shown on taps on the overlay that covers the amount field while a flex calculation is
     * attached.
     */
    private fun showAmountBlockedError() {
        AlertDialogs.showInfoDialog(
            context,
            R.string.amount_blocked_with_flex_error_title,
            R.string.amount_blocked_with_flex_error_message
        )
    }

    private fun showBackDialog() {
        AlertDialogs.showInfoDialog(
            context,
            R.string.money_transfer_confirm_back_title,
            R.string.money_transfer_confirm_back_message
        ) { dialog, _ -> onBackDialogConfirmed(dialog) }
    }

    /**
     * Both view models are cleared here and again inside closeAndNavigateBack, so the next visit
     * starts with empty fields and no flex plan.
     */
    private fun onBackDialogConfirmed(dialog: DialogInterface) {
        dialog.dismiss()
        flexViewModel.clearAll()
        moneyTransferViewModel.reset()
        closeAndNavigateBack()
    }

    private fun showSettingsErrorDialog() {
        AlertDialogs.showInfoDialog(
            context,
            R.string.money_transfer_settings_error_title,
            R.string.money_transfer_settings_error_message
        ) { dialog, _ -> onSettingsErrorConfirmed(dialog) }
    }

    /**
     * popBackStack with a name and flags 0 pops every entry above the one named "4" and keeps that
     * entry itself.
     */
    private fun onSettingsErrorConfirmed(dialog: DialogInterface) {
        dialog.dismiss()
        activity?.supportFragmentManager?.popBackStack("4", 0)
    }

    /**
     * Swaps the flex section between the calculation card and the prompt to add a plan, and covers
     * the amount with the overlay while a calculation exists. The two announce flags alternate so
     * a focus event is sent only on a change of state: the first calculation focuses the card,
     * removing it focuses the explanation, and repeat calls with the same value, as from updateUi
     * and the LiveData observer, send nothing.
     */
    private fun updateFlexCalculation(flexCalculation: FlexCalculation?) {
        if (flexCalculation != null) {
            binding?.clFlexLoan?.thisTransferLayout?.visibility = View.GONE
            binding?.clFlexLoan?.calculationLayout?.visibility = View.VISIBLE
            bindFlexCalculation(flexCalculation)
            setFlexLayoverVisible(true)
            if (flexAnnouncePending) {
                binding?.clFlexLoan?.calculationDetailsContent?.clCalculation?.sendAccessibilityEvent(
                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                )
                flexAnnouncePending = false
                flexAnnouncedPending = true
            }
        } else {
            binding?.clFlexLoan?.thisTransferLayout?.visibility = View.VISIBLE
            binding?.clFlexLoan?.calculationLayout?.visibility = View.GONE
            setFlexLayoverVisible(false)
            if (flexAnnouncedPending) {
                binding?.clFlexLoan?.transferExplanation?.sendAccessibilityEvent(
                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                )
                flexAnnouncePending = true
                flexAnnouncedPending = false
            }
        }
    }

    /**
     * Unlike isFormValid, which stops at the first failing field, this runs every validator so
     * each invalid field shows its message at once; the validators set the text and this method
     * turns its display on or off.
     */
    private fun showAllValidationErrors() {
        validateAccountNumber(getAccountNumber()).let {
            binding?.tilAccountNumber?.isHelperTextEnabled = !it
        }
        validateAccountHolderName(getAccountHolderName()).let {
            binding?.tilAccountHolderName?.isHelperTextEnabled = !it
        }
        validateSortCode(getSortCode()).let {
            binding?.tilSortCode?.isHelperTextEnabled = !it
        }
        validatePromotionCode(getPromotionCode()).let {
            binding?.tilPromoCode?.isHelperTextEnabled = !it
        }
        validateAmount(getAmountInput()).let {
            binding?.tilAmount?.isHelperTextEnabled = !it
        }
    }

    /**
     * Blank input counts as missing before any character check. The validators only set
     * helperText; showing it is left to callers through isHelperTextEnabled, and on success the
     * earlier text stays but is hidden by them.
     */
    private fun validateAccountHolderName(input: String?): Boolean {
        val layout = binding?.tilAccountHolderName
        if (input.isNullOrBlank()) {
            layout?.helperText = resourceHelper.getString(R.string.required_field)
            return false
        }
        if (!InvalidCharsValidator.validate(input)) {
            layout?.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
            return false
        }
        return true
    }

    /**
     * Length only: any eight characters pass, and nothing here checks that they are digits.
     */
    private fun validateAccountNumber(input: String?): Boolean {
        val layout = binding?.tilAccountNumber
        if (input.isNullOrBlank()) {
            layout?.helperText = resourceHelper.getString(R.string.required_field)
            return false
        } else if (input.length != 8) {
            layout?.helperText = resourceHelper.getString(R.string.invalid_account_number_length)
            return false
        }
        return true
    }

    /**
     * Checks run in a fixed order and the first failure wins: blank, not a number, below minimum,
     * above available balance, above maximum. With a minimum of 50, a balance of 300 and a maximum
     * of 1000, "20" gets the minimum message and "400" the available balance message even though
     * it is under the maximum.
     */
    private fun validateAmount(inputString: String?): Boolean {
        val layout = binding?.tilAmount
        if (inputString.isNullOrBlank()) {
            layout?.helperText = resourceHelper.getString(R.string.required_field)
            return false
        } else {
            val amount = inputString.toDoubleOrNull()
            if (amount == null) {
                layout?.helperText = resourceHelper.getString(R.string.amount_invalid_number)
                return false
            } else if (amount < moneyTransferViewModel.minimumAmount) {
                // The minimum is shown as a whole number through toInt, so 50.0 appears as 50 and
                // 50.5 also as 50.
                layout?.helperText =
                    resourceHelper.getString(R.string.minimum_money_transfer)
                        .format(moneyTransferViewModel.minimumAmount.toInt())
                return false
            } else if (amount > moneyTransferViewModel.availableBalance) {
                layout?.helperText = resourceHelper.getString(R.string.cannot_money_transfer_more_than_available)
                return false
            } else if (amount > moneyTransferViewModel.maximumAmount) {
                layout?.helperText = resourceHelper.getString(R.string.maximum_amount_money_transfer)
                return false
            }
        }
        // The only validator that clears its helper text on success.
        binding?.tilAmount?.helperText = null
        return true
    }

    /**
     * Optional field: blank passes, and anything typed must be exactly eight characters long.
     */
    private fun validatePromotionCode(input: String?): Boolean {
        return if (!input.isNullOrBlank() && input.length != 8) {
            binding?.tilPromoCode?.helperText = resourceHelper.getString(R.string.invalid_promotional_code)
            false
        } else {
            true
        }
    }

    /**
     * Length only: exactly six characters, whatever they are.
     */
    private fun validateSortCode(input: String?): Boolean {
        val layout = binding?.tilSortCode
        if (input.isNullOrBlank()) {
            layout?.helperText = resourceHelper.getString(R.string.required_field)
            return false
        } else if (input.length != 6) {
            layout?.helperText = resourceHelper.getString(R.string.invalid_sort_code_length)
            return false
        }
        return true
    }

    /**
     * Announcement flags for updateFlexCalculation; their starting values make the first
     * calculation shown get announced and an initial null call send nothing.
     */
    private var flexAnnouncePending: Boolean = true
    private var flexAnnouncedPending: Boolean = false

    /**
     * Builds the request from the current fields, with the amount cut to two decimals and turned
     * into cents, and spaces removed from the account number.
     */
    private fun submitMoneyTransfer() {
        val amount = getAmountInCents()
        val accountHolderName = getAccountHolderName()
        val accountNumber = getAccountNumber().replace(" ", "")
        val sortCode = getSortCode()
        val promoCode = getPromotionCode()
        MoneyTransferRequest().apply {
            this.accountHolderName = accountHolderName
            bankAccountNumber = accountNumber
            amountInCents = amount
            promotionCode = promoCode
            this.sortCode = sortCode
        }.also { request ->
            val flex = moneyTransferViewModel.flexCalculation.value
            if (flex != null) {
                // A flex plan goes into the request only when both the total without fees and the
                // term are known; otherwise the request is stored without one and the gap is
                // recorded in Crashlytics.
                val amountInCents = flex.totalAmountWithoutFees?.amountInCents?.toInt()
                val months = flex.loanTermInMonths
                if (amountInCents != null && months != null) {
                    request.flex = FlexInputRequest(
                        amountInCents,
                        months
                    )
                } else {
                    FirebaseCrashlytics.getInstance().recordException(RuntimeException("Flex Calculation could not be converted to FlexInputRequest. Amount: $amountInCents terms: $months"))
                }
            }
            // With no stored lookup request, hasSearchChanged reports a change for any later
            // full-length pair, so a fresh lookup runs if the form is used again.
            moneyTransferViewModel.searchBankRequest = null
            moneyTransferViewModel.setMoneyTransfer(request)
            // The flex screen's state is cleared once its plan has been copied into the request.
            flexViewModel.clearAll()
        }
    }

    /**
     * The defaults read the account number and sort code views; each text watcher passes its own
     * new text for one argument while the other is read from its view. Like the validators it
     * checks length only: 8 and 6.
     */
    private fun isAccountAndSortCodeValid(
        accountNumberInput: String? = binding?.mtvBankAccountNumber?.text?.toString(),
        sortCodeInput: String? = binding?.mtvBankSortCode?.text?.toString()
    ): Boolean {
        return (accountNumberInput != null && accountNumberInput.length == 8 &&
                sortCodeInput != null && sortCodeInput.length == 6)
    }

    /**
     * The overlay's content description joins the amount text, the edit box description and the
     * field hint, so a screen reader announces it like the field it covers.
     */
    private fun setFlexLayoverVisible(visible: Boolean) {
        binding?.let { binding ->
            binding.llAmountLayover.visibility = if (visible) View.VISIBLE else View.GONE
            val editText = binding.tilAmount.editText
            binding.llAmountLayover.contentDescription =
                "${editText?.text}, ${resourceHelper.getString(R.string.edit_box_description)}, ${editText?.hint}"
        }
    }

    private fun closeAndNavigateBack() {
        // Clearing both models matters because updateUi refills the form only from a stored
        // request, so nothing from this visit is restored later.
        flexViewModel.clearAll()
        moneyTransferViewModel.reset()
        // The back-press action is cleared before popping, so the close callback does not stay
        // registered after this screen is gone.
        listener?.setOnBackPressedAction(null)
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Switches the expanded read-more block, the link text and its icon together.
     */
    private fun setReadMoreState(expanded: Boolean) {
        if (expanded) {
            binding?.clMoneyTransferInformation?.clReadMoreExpanded?.visibility = View.VISIBLE
            binding?.mtvReadMore?.setText(R.string.read_less)
            binding?.ivReadMore?.setBackgroundResource(R.drawable.ic_faq_question_opened)
        } else {
            binding?.clMoneyTransferInformation?.clReadMoreExpanded?.visibility = View.GONE
            binding?.mtvReadMore?.setText(R.string.read_more)
            binding?.ivReadMore?.setBackgroundResource(R.drawable.ic_faq_question_closed)
        }
    }

    /**
     * Parses the cut amount and rounds to whole cents: "12.34" gives 1234 and "12.3" gives 1230;
     * text that isn't a number gives 0.
     */
    private fun getAmountInCents(): Int {
        val amount = (getAmountInput().toDoubleOrNull() ?: 0.0) * 100
        return amount.roundToInt()
    }

    private fun getAccountHolderName(): String {
        return binding?.tilAccountHolderName?.editText?.text?.toString() ?: ""
    }

    private fun getAccountNumber(): String {
        return binding?.tilAccountNumber?.editText?.text?.toString() ?: ""
    }

    /**
     * Drops everything after the second decimal digit without rounding. For "12.345" the dot is at
     * 2, so the end is 5 and the result is "12.34"; for "12.3" the end 5 lies past the last index
     * 3, so the whole text is kept.
     */
    private fun getAmountInput(): String {
        val amount = binding?.tilAmount?.editText?.text?.toString() ?: ""
        return if (amount.contains(".")) {
            val position = amount.indexOf(".") + 3
            amount.substring(
                startIndex = 0,
                endIndex =
                if (amount.length - 1 < position) amount.length else position
            )
        } else amount
    }

    private fun getPromotionCode(): String {
        return binding?.tilPromoCode?.editText?.text?.toString() ?: ""
    }

    private fun getSortCode(): String {
        return binding?.tilSortCode?.editText?.text?.toString() ?: ""
    }

    /**
     * Puts the screen in its first stage: information panel shown, details hidden, all helper
     * texts off and next enabled, which the first continue tap needs to move on to the form. Title
     * and FAQ button are set on the root view reached through the title bar.
     */
    private fun setupView() {
        title = resourceHelper.getString(R.string.money_transfer)
        setTitleCloseEnabled(true)
        setScreenName(getString(R.string.money_transfer_view))
        binding?.let { binding ->
            ToolbarHelper.findToolbarAndSetTitle(
                binding.llTitleBarMoneyTransfer.rootView,
                R.id.toolbarTitle,
                title
            )
            ToolbarHelper.configureFaqButton(
                binding.llTitleBarMoneyTransfer.rootView,
                R.id.toolbarTitle,
                true,
                this@MoneyTransferFragment2::loadFaqFragment
            )
            ToolbarHelper.setToolbarVisibility(
                binding.llTitleBarMoneyTransfer.rootView,
                R.id.toolbarTitle,
                true
            )
            // Prefixes the explanation text with the no-flex-plan label for screen readers.
            binding.clFlexLoan.transferExplanation.apply {
                contentDescription = resourceHelper.getString(R.string.card_cash_no_flex_plan) + ", " + text
            }
            binding.clMoneyTransferInformation.root.visibility = View.VISIBLE
            binding.clMoneyTransferDetails.visibility = View.GONE
            binding.btNext.isEnabled = true
            binding.tilAccountHolderName.isHelperTextEnabled = false
            binding.tilAccountNumber.isHelperTextEnabled = false
            binding.tilAmount.isHelperTextEnabled = false
            binding.tilPromoCode.isHelperTextEnabled = false
            binding.tilSortCode.isHelperTextEnabled = false
            // Depends only on the config here; updateUi also hides the row while the information
            // panel is visible.
            binding.clMTFlexPlan.visibility =
                if (ConfigHelper.canUseCashFlex()) View.VISIBLE else View.GONE
        }
    }

    /**
     * True while the information panel is visible, which means the flex plan row must stay hidden.
     */
    private fun isInformationPanelVisible() =
        binding?.clMoneyTransferInformation?.root?.visibility == View.VISIBLE

    /**
     * The back action is cleared before the overview opens, so the close handler registered for
     * this screen doesn't run from there.
     */
    private fun navigateToOverview() {
        listener?.setOnBackPressedAction(null)
        listener?.openFragment(
            MoneyTransferFragment.create(),
            "MoneyTransferOverviewFragment", true
        )
    }

    /**
     * The calculation is requested for the amount in cents before the plan screen opens; its
     * result comes back through flexViewModel.getDetail, which observeViewModel copies into the
     * money transfer model.
     */
    private fun openFlexPlan(amount: Int) {
        flexViewModel.requestCalculation(FlexType.CASH, amount)
        listener?.openFragment(FlexPlanFragment(), "TRANSFER_FLEX_PLAN", true)
    }

    /**
     * Called on every resume to rebuild the screen from the shared view models. Once the user has
     * passed the information panel, or a request is stored, the details form is shown; a stored
     * request also refills every field, shows the stored bank lookup and reruns the form checks so
     * the helper texts match the restored values.
     */
    private fun updateUi() {
        val request = moneyTransferViewModel.moneyTransferRequest
        if (flexPlanOpened || request != null) {
            binding?.clMoneyTransferInformation?.root?.visibility = View.GONE
            binding?.clMoneyTransferDetails?.visibility = View.VISIBLE
            binding?.clReadMore?.visibility = View.GONE
            binding?.llTitleBarMoneyTransfer?.rootView?.let { rootView ->
                ToolbarHelper.findToolbarAndSetTitle(
                    rootView,
                    R.id.toolbarTitle,
                    title
                )
            }
        }
        if (request != null) {
            // Setting the text fires the text watchers, so restored values go through live
            // validation and the lookup whenever their conditions hold.
            binding?.tilAccountHolderName?.editText?.setText(request.accountHolderName)
            binding?.tilAccountNumber?.editText?.setText(request.bankAccountNumber)
            binding?.tilAmount?.editText?.setText(request.amount)
            binding?.tilSortCode?.editText?.setText(request.sortCode)
            binding?.tilPromoCode?.editText?.setText(request.promotionCode)
            val searchBankResponse = moneyTransferViewModel.searchBankResponse
            if (searchBankResponse != null) {
                showSearchBankResult(searchBankResponse)
            }
            isSearchReady()
        }
        // Hidden while the information panel shows, even when cash flex is allowed.
        binding?.clMTFlexPlan?.visibility =
            if (!isInformationPanelVisible() && ConfigHelper.canUseCashFlex()) View.VISIBLE else View.GONE
        updateFlexCalculation(moneyTransferViewModel.flexCalculation.value)
    }

    /**
     * Next stays disabled until the lookup answer is shown, when showSearchBankResult evaluates it
     * again; the previous answer is cleared first.
     */
    private fun lookupSortCodeIfChanged() {
        if (hasSearchChanged()) {
            binding?.btNext?.isEnabled = false
            moneyTransferViewModel.clearSearchBank()
            requestSortCodeLookup()
        }
    }

    /**
     * The request is stored before sending, so hasSearchChanged compares later input against the
     * pair actually looked up and skips a repeat lookup for the same pair.
     */
    private fun requestSortCodeLookup() {
        val postSearchBankRequest = SearchBankRequest().apply {
            sortCode = binding?.mtvBankSortCode?.text?.toString() ?: ""
            accountNumber = binding?.mtvBankAccountNumber?.text?.toString() ?: ""
        }
        moneyTransferViewModel.searchBankRequest = postSearchBankRequest
        loginService.searchBank(
            postSearchBankRequest,
            this@MoneyTransferFragment2,
            SORT_CODE_LOOKUP_IDENTIFIER
        )
    }

    /**
     * The name is sent as typed; the stored request is replaced and the earlier answer set to null
     * before the call.
     */
    private fun sendAccountNameValidation() {
        val request =
            ValidateAccountHolderNameRequest(binding?.tilAccountHolderName?.editText?.text.toString())
        moneyTransferViewModel.setValidateAccountHolderNameRequest(request)
        moneyTransferViewModel.setValidateAccountHolderNameResponse(null)
        loginService.validateAccountHolderName(
            request = request,
            listener = this@MoneyTransferFragment2
        )
    }

    /**
     * Turns the lookup status into one message; SUCCESS gives a postal block of organisation, then
     * "street, postcode", then the town on its own line only when known. A null status yields an
     * empty message, which hides the bank details block, while the lookup text view is always made
     * visible. Next is evaluated again last because a lookup may have disabled it.
     */
    private fun showSearchBankResult(searchBankResponse: SearchBankResponse) {
        val message = when (searchBankResponse.status) {
            null -> ""
            SearchBankStatus.NO_RESULT -> resourceHelper.getString(R.string.unknown_sortcode)
            SearchBankStatus.ACCOUNTNUMBER_NOT_FOUND -> resourceHelper.getString(R.string.account_number_not_found)
            SearchBankStatus.AFD_DOWN -> resourceHelper.getString(R.string.afd_down)
            SearchBankStatus.SUCCESS -> {
                var address = searchBankResponse.organisation + '\n' + searchBankResponse.street +
                        ", " + searchBankResponse.postcode
                if (searchBankResponse.town != null)
                    address += "\n${searchBankResponse.town}"
                address
            }
        }
        binding?.clBankDetails?.visibility =
            if (message.isNotBlank()) View.VISIBLE else View.GONE
        binding?.tvBankDetailsLookup?.visibility = View.VISIBLE
        binding?.tvBankDetailsLookup?.text = message
        binding?.btNext?.isEnabled = isSubmitEnabled()
    }

    /**
     * Fills the calculation card; the APR's content description uses the raw percentage with "%
     * A.P.R" rather than the displayed interest text.
     */
    private fun bindFlexCalculation(flexCalculation: FlexCalculation) {
        binding?.clFlexLoan?.calculationDetailsContent?.let { binding ->
            binding.tvMonthlyAmount.text = flexCalculation.formattedMonthlyAmount
            binding.tvNoOfMonths.text = flexCalculation
                .getNumberOfMonthsString(resourceHelper.getString(R.string.flex_plan_calculation_loan_length))
            binding.tvAPRValue.text = flexCalculation.interest
            binding.tvAPRValue.contentDescription =
                flexCalculation.annualPercentageRate.toString() + "% A.P.R"
            binding.tvFeeValue.text = flexCalculation.formattedFee
            binding.tvTotalPayableValue.text = flexCalculation.formattedTotal
            binding.setCalculationDescription(
                resourceHelper.getString(R.string.cash_flex_plan_added)
            )
        }
    }

    /**
     * Back asks for confirmation only when a text field other than the amount holds something.
     * Selecting a tab resets the transfer and unregisters both actions, so neither fires from
     * another tab.
     */
    private fun registerBackCallbacks() {
        listener?.setOnBackPressedAction {
            if (hasFormData()) {
                showBackDialog()
            } else {
                closeAndNavigateBack()
            }
        }
        listener?.setOnTabSelectedAction {
            moneyTransferViewModel.reset()
            listener?.setOnTabSelectedAction(null)
            listener?.setOnBackPressedAction(null)
        }
    }

    private fun observeViewModel() {
        moneyTransferViewModel.observeSettings(this) { moneyTransferSettingsResponse ->
            if (moneyTransferSettingsResponse == null) {
                // Missing settings are fetched under the settings identifier. The response is
                // passed to setMoneyTransferSettings in onResponse.
                loginService.getMoneyTransferSettings(
                    this,
                    MONEY_TRANSFER_SETTINGS_IDENTIFIER
                )
            } else {
                // Fills the balances and the information bullets, formatting the minimum amount
                // into the third bullet.
                binding?.let { binding ->
                    binding.mtvCreditLimitMoneyTransfer.text =
                        moneyTransferSettingsResponse.creditLimit?.formattedAmount
                    binding.mtvAvailableMoneyTransfer.text =
                        moneyTransferSettingsResponse.available?.formattedAmount
                    binding.clMoneyTransferInformation.mtvInformationBullet3Text.text =
                        resourceHelper.getString(R.string.information_bullet_3)
                            .format(moneyTransferSettingsResponse.minimumAmount?.formattedAmount)
                    // Missing fee values fall back to "3" before being formatted into the fourth
                    // bullet.
                    val fee = moneyTransferSettingsResponse.fee ?: "3"
                    val minimumFee = moneyTransferSettingsResponse.minimumFee ?: "3"
                    binding.clMoneyTransferInformation.mtvInformationBullet4Text.text =
                        resourceHelper.getString(R.string.information_bullet_4).format(fee, minimumFee)
                }
            }
        }
        // A null answer hides the bank details; any other is shown through showSearchBankResult,
        // which also evaluates next again.
        moneyTransferViewModel.observeSearchBank(
            this
        ) { searchBankResponse ->
            if (searchBankResponse == null) {
                binding?.clBankDetails?.visibility = View.GONE
            } else {
                showSearchBankResult(searchBankResponse)
            }
        }
        // Each flex result is copied into the money transfer model and then cleared, so it is
        // applied only once even if the observer fires again.
        flexViewModel.getDetail().observe(viewLifecycleOwner) { response ->
            if (response != null) {
                moneyTransferViewModel.setFlexCalculation(response)
                flexViewModel.clearDetail()
            }
        }

        // Every change, including removal to null, redraws the flex section.
        moneyTransferViewModel.flexCalculation.observe(viewLifecycleOwner) { calc ->
            updateFlexCalculation(flexCalculation = calc)
        }
    }

    private fun setupClickListeners() {
        binding?.let { binding ->
            binding.llAmountLayover.setOnClickListener { onInfoClicked() }
            binding.clFlexLoan.removePlanIcon.setOnClickListener { onClearClicked() }
            binding.clFlexLoan.thisTransferText.setOnClickListener { onFlexPlanClicked() }
            // Links inside bullet 12 only respond to taps with LinkMovementMethod set.
            binding.clMoneyTransferInformation.mtvInformationBullet12Text.movementMethod =
                LinkMovementMethod.getInstance()
            binding.clReadMore.setOnClickListener { onReadMoreClicked(binding) }
            binding.btNext.setOnClickListener { onContinueClicked(binding) }
        }
    }

    /**
     * Amount, name and promotion code are validated live only after validationFailed. Account
     * number and sort code are also validated once the pair reaches full length, which lets the
     * bank lookup start before any failed submit.
     */
    private fun addTextWatchers() {
        binding?.tilAmount?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (validationFailed) {
                    val text = s?.toString()
                    validator(text, binding?.tilAmount) {
                        validateAmount(text)
                    }
                }
            }
        })
        binding?.tilAccountHolderName?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (validationFailed) {
                    // A locally valid name that doesn't match the last server-checked one starts a
                    // new server check; only the local result drives the helper text.
                    validator(s?.toString(), binding?.tilAccountHolderName) { name ->
                        val isValid = validateAccountHolderName(name)
                        val isValidated = moneyTransferViewModel.isAccountHolderNameMatching(name!!)
                        if (isValid && !isValidated) {
                            sendAccountNameValidation()
                        }
                        isValid
                    }
                }
            }
        })
        binding?.tilPromoCode?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (validationFailed) {
                    validator(s?.toString(), binding?.tilPromoCode) {
                        validatePromotionCode(it)
                    }
                }
            }
        })
        binding?.tilAccountNumber?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                // Only the account number comes from the edited text; the sort code for the length
                // check is read from its view.
                if (validationFailed || isAccountAndSortCodeValid(accountNumberInput = text)) {
                    validator(text, binding?.tilAccountNumber) {
                        lookupSortCodeIfChanged()
                        validateAccountNumber(it)
                    }
                }
            }
        })
        binding?.tilSortCode?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                // Mirrors the account number watcher: the edited sort code with the account number
                // read from its view.
                if (validationFailed || isAccountAndSortCodeValid(sortCodeInput = text)) {
                    validator(text, binding?.tilSortCode) {
                        lookupSortCodeIfChanged()
                        validateSortCode(it)
                    }
                }
            }
        })
    }

    /**
     * Opens the FAQ overview from the toolbar button set up in setupView.
     */
    override fun loadFaqFragment() {
        listener?.openFragment(
            FaqOverviewFragment.create(),
            "FRAGMENT_FAQ", true
        )
    }

    /**
     * The tracking event is sent only on resumes after the first continue tap.
     */
    override fun onResume() {
        super.onResume()
        if (flexPlanOpened) {
            trackEvent(getString(R.string.money_transfer_opened), null)
        }
        updateUi()
    }

    //region login response
    override fun <T : Any?> onError(
        call: Call<T>,
        identifier: String,
        message: String?
    ) {
        // Each identifier has its own fallback: a failed lookup is shown as the AFD_DOWN message,
        // a failed name check cancels the pending submit and marks the name field, and a failed
        // settings fetch shows a dialog whose confirm pops the back stack.
        super.onError(call, identifier, message)
        when (identifier) {
            SORT_CODE_LOOKUP_IDENTIFIER -> {
                val searchBankResponse = SearchBankResponse().apply {
                    status = SearchBankStatus.AFD_DOWN
                }
                showSearchBankResult(searchBankResponse)
            }
            POST_ACC_NAME_VALIDATION -> {
                moneyTransferViewModel.setValidateAccountHolderNameResponse(null)
                submitRequested = false
                binding?.tilAccountHolderName?.apply {
                    helperText =
                        resourceHelper.getString(R.string.accountholdername_validation_failed)
                    isHelperTextEnabled = true
                }
            }
            MONEY_TRANSFER_SETTINGS_IDENTIFIER -> {
                showSettingsErrorDialog()
            }
        }
    }


    override fun <T : Any?> onResponse(
        response: Response<T>,
        identifier: String
    ) {
        // Lookup and settings answers are only stored in the view model, and their observers
        // redraw the screen. A name check answer is handled here: a null status is treated like an
        // error, FAILED also turns on live validation, and SUCCESS submits and opens the overview
        // only while a submit is pending. Next is evaluated again after any name check answer.
        when (identifier) {
            SORT_CODE_LOOKUP_IDENTIFIER -> {
                val body = response.body() as SearchBankResponse
                moneyTransferViewModel.setSearchBankResponse((body))
            }
            POST_ACC_NAME_VALIDATION -> {
                val body = response.body() as ValidateAccountHolderNameResponse
                moneyTransferViewModel.setValidateAccountHolderNameResponse(body)
                when (body.validateAccountHolderNameStatus) {
                    null -> {
                        submitRequested = false
                        binding?.tilAccountHolderName?.apply {
                            helperText =
                                resourceHelper.getString(R.string.accountholdername_validation_failed)
                            isHelperTextEnabled = true
                        }
                    }
                    SuccessStatus.FAILED -> {
                        binding?.tilAccountHolderName?.apply {
                            helperText =
                                resourceHelper.getString(R.string.incorrect_account_name)
                            isHelperTextEnabled = true
                        }
                        submitRequested = false
                        validationFailed = true
                    }
                    SuccessStatus.SUCCESS -> {
                        binding?.tilAccountHolderName?.apply {
                            helperText = null
                            isHelperTextEnabled = false
                        }
                        if (submitRequested) {
                            submitMoneyTransfer()
                            navigateToOverview()
                        }
                    }
                }
                binding?.btNext?.isEnabled = isSubmitEnabled()
            }
            MONEY_TRANSFER_SETTINGS_IDENTIFIER -> {
                val body = response.body() as MoneyTransferSettingsResponse
                moneyTransferViewModel.setMoneyTransferSettings(body)
            }
        }
    }
    //endregion

    private fun isFormValid(): Boolean {
        // Stops at the first failing field, so only that field's helper text is updated; the
        // account number is checked with spaces removed.
        return validateAccountHolderName(getAccountHolderName()) &&
                validateAccountNumber(getAccountNumber().replace(" ", "")) &&
                validateSortCode(getSortCode()) &&
                validatePromotionCode(getPromotionCode()) &&
                validateAmount(getAmountInput())
    }

    /**
     * Ready means the fields pass, the name matches the last server-checked one and the last bank
     * lookup succeeded.
     */
    private fun isSearchReady(): Boolean {
        return isFormValid() &&
                moneyTransferViewModel.isAccountHolderNameMatching(getAccountHolderName()) &&
                moneyTransferViewModel.isSearchBankSuccessful
    }

    /**
     * Before any failure this is always true, so next stays tappable and a tap on an invalid form
     * reaches the error branch of onContinueClicked; afterwards it requires a ready form with the
     * information panel hidden.
     */
    private fun isSubmitEnabled(): Boolean {
        return !validationFailed || (isSearchReady() &&
                binding?.clMoneyTransferInformation?.root?.visibility == View.GONE)
    }

    /**
     * The amount field isn't among the fields checked.
     */
    private fun isFormEmpty(): Boolean {
        return getAccountHolderName() == "" &&
                getAccountNumber() == "" &&
                getPromotionCode() == "" &&
                getSortCode() == ""
    }

    private fun hasFormData(): Boolean {
        return !isFormEmpty()
    }

    /**
     * False while either view is missing or the pair fails its length checks, and those checks
     * also update the two helper texts. Otherwise true when the pair differs from the stored
     * lookup request, including when none is stored: after submitMoneyTransfer clears it, a sort
     * code of "123456" compares against null and counts as changed.
     */
    private fun hasSearchChanged(): Boolean {
        val sortCode = binding?.mtvBankSortCode?.text?.toString() ?: return false
        val accountNumber = binding?.mtvBankAccountNumber?.text?.toString() ?: return false
        return if (validateAccountNumber(accountNumber) && validateSortCode(sortCode)) {
            moneyTransferViewModel.searchBankRequest?.sortCode != sortCode ||
                    moneyTransferViewModel.searchBankRequest?.accountNumber != accountNumber
        } else {
            false
        }
    }

    /**
     * An invalid form blocks the flex plan and turns on live validation with every error shown;
     * otherwise the calculation starts for the amount in cents.
     */
    private fun onFlexPlanClicked() {
        if (isFormValid().not()) {
            validationFailed = true
            showAllValidationErrors()
            return
        }
        val amountInCents = getAmountInCents()
        openFlexPlan(amountInCents)
    }

    private fun onInfoClicked() {
        showAmountBlockedError()
    }

    /**
     * Setting null makes the observer restore the add-plan prompt and uncover the amount.
     */
    private fun onClearClicked() {
        moneyTransferViewModel.setFlexCalculation(null)
    }

    /**
     * One button, three outcomes: the first tap moves from the information panel to the form and
     * scrolls to the top; later taps on a valid form mark a pending submit and start the name
     * check, whose SUCCESS answer submits; an invalid form shows every error, disables next and
     * shows a toast.
     */
    private fun onContinueClicked(binding: MoneyTransferBinding) {
        if (!flexPlanOpened) {
            flexPlanOpened = true
            binding.clMoneyTransferInformation.root.visibility = View.GONE
            binding.clMoneyTransferDetails.visibility = View.VISIBLE
            binding.clMTFlexPlan.visibility =
                if (ConfigHelper.canUseCashFlex()) View.VISIBLE else View.GONE
            binding.clReadMore.visibility = View.GONE
            binding.svMoneyTransfer.scrollTo(0, 0)
        } else if (isFormValid()) {
            submitRequested = true
            sendAccountNameValidation()
        } else {
            validationFailed = true
            showAllValidationErrors()
            binding.btNext.isEnabled = false
            showToast(resourceHelper.getString(R.string.invalid_money_transfer_title))
        }
    }

    /**
     * Expands when the block is hidden and collapses it otherwise.
     */
    private fun onReadMoreClicked(binding: MoneyTransferBinding) {
        setReadMoreState(binding.clMoneyTransferInformation.clReadMoreExpanded.visibility == View.GONE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setup runs in this order through onBound: views into their first stage, observers, back
        // and tab actions, click listeners, and the text watchers last.
        val binding = MoneyTransferBinding.inflate(inflater)
        return initBinding(binding, this@MoneyTransferFragment2, {
            setupView()
            observeViewModel()
            registerBackCallbacks()
            setupClickListeners()
            addTextWatchers()
        })
    }

    companion object {
        /**
         * The identifiers route each loginService answer to its branch in onResponse and onError.
         */
        private const val SORT_CODE_LOOKUP_IDENTIFIER = "SORT_CODE_LOOKUP_IDENTIFIER"
        private const val MONEY_TRANSFER_SETTINGS_IDENTIFIER =
            "MONEY_TRANSFER_SETTINGS_IDENTIFIER"
        private const val POST_ACC_NAME_VALIDATION = "POST_ACC_NAME_VALIDATION"

        /**
         * Creates the fragment with no arguments; all state comes from the shared view models.
         */
        @JvmStatic
        fun create() = MoneyTransferFragment2()
    }
}
