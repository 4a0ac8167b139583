/*
 * Collects one balance transfer at a time (card issuer, card number and amount) and stores it in
 * the shared BalanceTransferViewModel, with an optional flex plan attached to each transfer. Text
 * watchers run the validate* methods on each edit. Those methods both return a verdict and write
 * the helper message, while isHelperTextEnabled decides whether the message shows. Flex plans take
 * a round trip: openFlexPlan asks FlexCalculationsViewModel for a calculation, its detail is moved
 * into the selected calculation, and that observer redraws the flex card through updateFlexCard.
 * Back presses restore the last stored transfer into the form until none remain, then leave the
 * screen.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.math.max
import kotlin.math.roundToInt
import nl.mivivan.bnpparibas_cards.batch.BatchHelper
import nl.mivivan.bnpparibas_cards.batch.events.AnalyticsEvent
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.AddBalanceTransferBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.settings.flex.FlexCalculationsViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.flex.FlexPlanFragment
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculation
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexInputRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexType
import nl.mivivan.bnpparibas_cards.overview.settings.flex.setCalculationDescription
import nl.mivivan.bnpparibas_cards.util.CardNumberFormatter
import nl.mivivan.bnpparibas_cards.util.ConfigHelper
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.AmountFormatter
import nl.mivivan.bnpparibas_cards.util.dialogs.AlertDialogs
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.validators.InvalidCharsValidator
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import retrofit2.Call
import retrofit2.Response

class BalanceTransferFragment : BaseFragment() {

    /**
     * Owns the view binding. getBinding() reads it here, and every UI access goes through that
     * nullable getter, so calls made with no bound view do nothing.
     */
    private val bindingHolder: ViewBindingHolder<AddBalanceTransferBinding> = ViewBindingHolder()

    /**
     * The JvmName renames the generated property getter so it does not clash on the JVM with the
     * explicit getBalanceTransferViewModel() method below. NONE lazy mode skips synchronisation,
     * so the property must only be read from the main thread.
     */
    @get:JvmName("balanceTransferViewModelLazy") private val balanceTransferViewModel: BalanceTransferViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<BalanceTransferViewModel>()
    }

    /**
     * Same JvmName reasoning as above, here to avoid a clash with getFlexViewModel().
     */
    @get:JvmName("flexViewModelLazy") private val flexViewModel: FlexCalculationsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<FlexCalculationsViewModel>()
    }

    /**
     * Lazy because the watcher removes and re-adds itself by this reference, so every call must
     * see the same instance.
     */
    private val cardNumberWatcher: TextWatcher by lazy(::createCardNumberWatcher)
    /**
     * These two flags alternate so that each accessibility focus event in updateFlexCard fires
     * once per transition. The first one fires when a calculation appears and the second when it
     * disappears.
     */
    private var firstCalculationPending: Boolean = true
    private var firstCalculationShown: Boolean = false

    /**
     * Shared afterTextChanged handler for the amount and issuer fields. It refreshes the continue
     * button, applies the validation result to the helper text right away, then checks again
     * later.
     */
    private val validator: (
        input: String?,
        layout: TextInputLayout?,
        validation: (String) -> Boolean
    ) -> Unit = { text, layout, validation ->
        getBinding()?.balanceTransferContinueButton?.isEnabled = isFormValid()

        text?.let { input ->
            val length = input.length
            // Validate again after 1.5 s if the text length has not changed meanwhile
            (Handler(Looper.getMainLooper())).postDelayed({
                // The delayed check only applies if the field length still equals the captured
                // length. For example, a recheck posted at 3 characters is skipped if the user has
                // typed a fourth in the meantime.
                if ((layout?.editText?.text?.length ?: 0) == length) {
                    layout?.isHelperTextEnabled = !validation(input)
                }
            }, 1500)
            layout?.isHelperTextEnabled = !validation(input)
        }


    }

    /**
     * Builds a BalanceTransfer from the current form and appends it to the view model. The card
     * number is stored without spaces. If a flex calculation is selected, a FlexInputRequest is
     * attached to the transfer.
     */
    private fun submitTransfer() {
        val amountInCents = getAmountInCents()
        val issuerText = getIssuerText()
        val cardNumberText = getCardNumberText()

        val transfer = BalanceTransfer()
        transfer.amountInCents = amountInCents
        transfer.cardIssuer = issuerText
        transfer.cardNumber = cardNumberText.replace(" ", "")

        val calculation = getBalanceTransferViewModel().getSelectedCalculation()

        if (calculation != null) {
            // This local shadows the form amount. The flex request uses the calculation's total
            // without fees, converted with toInt, not the typed amount.
            val amountInCents = calculation.totalAmountWithoutFees?.amountInCents?.toInt()
            val terms = calculation.loanTermInMonths
            if (amountInCents != null && terms != null) {
                transfer.flex = FlexInputRequest(amountInCents, terms)
            } else {
                // When either value is missing, the transfer is still added without a flex plan,
                // and the problem is only reported to Crashlytics.
                FirebaseCrashlytics.getInstance()
                    .recordException(
                        RuntimeException(
                            "Flex Calculation could not be converted to FlexInputRequest. " +
                                "Amount: $amountInCents terms: $terms"
                        )
                    )
            }
        }

        getBalanceTransferViewModel().addBalanceTransfer(transfer)
        // Clears flex state after the transfer is stored, so the next transfer starts without a
        // calculation.
        getFlexViewModel().clearAll()

    }

    /**
     * True only when all three fields are empty strings. hasFlexTransfers uses it to decide
     * whether leaving needs a confirmation.
     */
    private fun isFormEmpty() = getCardNumberText() == "" && getIssuerText() == "" && getAmountText() == ""

    /**
     * The layover is shown while a flex calculation is selected, covering the amount field. Its
     * content description combines the amount text, a fixed description string and the field hint,
     * so screen readers still read the covered field.
     */
    private fun setAmountLayoverVisible(visible: Boolean) {
        getBinding()?.let {
            it.amountLayover.visibility = if (visible) View.VISIBLE else View.GONE
            val editText = it.amountInputLayout.editText
            val amount = editText?.text
            val description = resourceHelper.getString(R.string.edit_box_description)
            val reason = editText?.hint

            it.amountLayover.contentDescription = "$amount, $description, $reason"
        }
    }

    /**
     * Reformats the card number on each edit and keeps the cursor at the matching position. It
     * also updates the card number helper text and the continue button.
     */
    private fun createCardNumberWatcher(): TextWatcher =
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val binding = getBinding() ?: return

                with(binding.cardNumberInputLayout) {
                    if (this.editText != null && s != null) {
                        val oldText = s.toString()
                        val unformattedInput = oldText.replace(" ", "")
                        val formattedInput =
                            CardNumberFormatter.formatWithSpaces(oldText)

                        val oldCursor = editText?.selectionStart ?: 0

                        // Detaching the watcher around clear/append stops the rewrite from firing
                        // afterTextChanged again, which would recurse.
                        editText?.removeTextChangedListener(cardNumberWatcher)
                        s.clear()
                        s.append(formattedInput)
                        editText?.addTextChangedListener(cardNumberWatcher)

                        // Make sure the cursor position is updated by the extra spaces
                        val newCursor = oldCursor + formattedInput.length - oldText.length
                        // The cursor shifts by the change in length. For example, old text "12345"
                        // with the cursor at 5 that formats to a 6-character string gives 5 + 6 -
                        // 5 = 6. The result is clamped at 0 so setSelection never gets a negative
                        // index.
                        editText?.setSelection(max(newCursor, 0))

                        // Validation runs on the digits without spaces, so the 16-character rule
                        // counts only digits the user typed.
                        isHelperTextEnabled = !validateCardNumber(unformattedInput)

                        binding.balanceTransferContinueButton.isEnabled = isFormValid()
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }
        }

    /**
     * Parses the amount as whole currency units and converts it to cents with rounding. For
     * example, "75.5" gives 7550, and unparsable or empty text gives 0.
     */
    private fun getAmountInCents(): Int {
        return ((getAmountText().toDoubleOrNull() ?: 0.0) * 100).roundToInt()
    }

    private fun getBalanceTransferViewModel(): BalanceTransferViewModel {
        return balanceTransferViewModel
    }

    private fun getFlexViewModel(): FlexCalculationsViewModel {
        return flexViewModel
    }

    private fun getAmountText() = getBinding()?.amountInputLayout?.editText?.text?.toString() ?: ""

    private fun getIssuerText() = getBinding()?.cardIssuerInputLayout?.editText?.text?.toString() ?: ""

    private fun getCardNumberText() = getBinding()?.cardNumberInputLayout?.editText?.text?.toString() ?: ""

    /**
     * The back action is cleared before navigating so that this fragment's back handling does not
     * run while the overview screen is showing.
     */
    private fun openOverview() {
        listener?.setOnBackPressedAction(null)
        listener?.openFragment(
            BalanceTransferFragment2.newInstance(),
            "BalanceTransferOverview",
            true
        )
    }

    /**
     * The calculation result comes back through the getDetail observer set up in onCreateView once
     * FlexPlanFragment produces a detail.
     */
    private fun openFlexPlan(amountInCents: Int) {
        getFlexViewModel().requestCalculation(FlexType.CARD, amountInCents)
        listener?.openFragment(FlexPlanFragment(), "TRANSFER_FLEX_PLAN", true)
    }

    /**
     * Fills the calculation rows. The APR row gets a spoken description built from the raw rate
     * instead of the formatted interest text.
     */
    private fun showFlexCalculation(calculation: FlexCalculation) {
        getBinding()?.flexLoanBinding?.calculationDetailsContent?.let {
            it.tvMonthlyAmount.text = calculation.formattedMonthlyAmount
            it.tvNoOfMonths.text = calculation.getNumberOfMonthsString(resourceHelper.getString(R.string.flex_plan_calculation_loan_length))
            it.tvAPRValue.text = calculation.interest
            it.tvAPRValue.contentDescription = "${calculation.annualPercentageRate}% A.P.R"
            it.tvFeeValue.text = calculation.formattedFee
            it.tvTotalPayableValue.text = calculation.formattedTotal

            it.setCalculationDescription(
                resourceHelper.getString(R.string.card_flex_plan_added)
            )
        }
    }

    /**
     * Registers the click handlers. The add, continue and flex buttons all run isAllValid first;
     * on failure they reveal the field errors instead of acting.
     */
    private fun setupClickListeners() {
        getBinding()?.run {
            amountLayover.setOnClickListener {
                showFlexErrorDialog()
            }

            // Add stores the transfer, then resets the form for the next one via updateUi(false).
            // It then moves focus to the root and hides the keyboard.
            addTransferButton.setOnClickListener {
                if (isAllValid()) {
                    submitTransfer()
                    updateUi(false)
                    getBinding()?.root?.requestFocus()

                    activity?.let { InputUtils.hideKeyboard(it) }
                } else {
                    showFieldErrors()
                    showToast(resourceHelper.getString(R.string.invalid_balance_transfer_title))
                }
            }

            balanceTransferContinueButton.setOnClickListener {
                if (isAllValid()) {
                    submitTransfer()
                    openOverview()
                } else {
                    showFieldErrors()
                }
            }

            // Clearing the selection triggers the selected-calculation observer, which calls
            // updateFlexCard(null) and brings back the "add flex" entry.
            flexLoanBinding.removePlanIcon.setOnClickListener {
                getBalanceTransferViewModel().setSelectedCalculation(null)
                getFlexViewModel().clearDetail()
            }

            flexLoanBinding.thisTransferText.setOnClickListener {
                if (!isAllValid()) {
                    showFieldErrors()
                    return@setOnClickListener
                }

                openFlexPlan(getAmountInCents())
            }
        }
    }

    /**
     * The amount and issuer fields share the validator lambda with their own validation function.
     * The card number field uses its formatting watcher instead.
     */
    private fun addTextWatchers() {
        getBinding()?.run {
            amountInputLayout.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    val text = editable?.toString()
                    validator(text, getBinding()?.amountInputLayout, ::validateAmount)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Not used
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Not used
                }
            })

            cardIssuerInputLayout.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    val text = editable?.toString()
                    validator(text, getBinding()?.cardIssuerInputLayout, ::validateIssuer)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Not used
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Not used
                }
            })

            cardNumberInputLayout.editText?.addTextChangedListener(cardNumberWatcher)
        }
    }

    /**
     * Drives the continue button. Every field must be non-empty and pass its validation; the
     * validate calls also refresh helper texts without making them visible.
     */
    private fun isFormValid() =
        getIssuerText() != "" && getCardNumberText() != "" && getAmountText() != "" && isAllValid()

    /**
     * Despite the name, this checks only that transfers are stored and the form has some text.
     * Flex plans are not inspected.
     */
    private fun hasFlexTransfers() = getBalanceTransferViewModel().getTransferCount() != 0 && !isFormEmpty()

    private fun showFlexErrorDialog() {
        AlertDialogs.showInfoDialog(
            context, R.string.amount_blocked_with_flex_error_title,
            R.string.amount_blocked_with_flex_error_message
        )
    }

    /**
     * On confirm, flex state is cleared and the last stored transfer is popped back into the form
     * for editing.
     */
    private fun showBackConfirmDialog() {
        AlertDialogs.showConfirmDialog(
            context, R.string.balance_transfer_confirm_back_title,
            R.string.balance_transfer_confirm_back_message,
            positiveButtonAction = { dialog, _ ->
                dialog.dismiss()
                getFlexViewModel().clearAll()
                updateUi(true, getBalanceTransferViewModel().popBalanceTransfer())
            }
        )
    }

    /**
     * Switches the flex card between the calculation summary and the "add flex" entry. It also
     * moves accessibility focus once per switch, guarded by the two flags.
     */
    private fun updateFlexCard(calculation: FlexCalculation?) {
        if (calculation != null) {
            getBinding()?.flexLoanBinding?.thisTransferLayout?.visibility = View.GONE
            getBinding()?.flexLoanBinding?.calculationLayout?.visibility = View.VISIBLE
            showFlexCalculation(calculation)
            setAmountLayoverVisible(true)

            if (firstCalculationPending) {
                getBinding()?.flexLoanBinding?.calculationDetailsContent?.clCalculation?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                firstCalculationPending = false
                firstCalculationShown = true
            }
        } else {
            getBinding()?.flexLoanBinding?.thisTransferLayout?.visibility = View.VISIBLE
            getBinding()?.flexLoanBinding?.calculationLayout?.visibility = View.GONE
            setAmountLayoverVisible(false)

            if (firstCalculationShown) {
                getBinding()?.flexLoanBinding?.transferExplanation?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                firstCalculationPending = true
                firstCalculationShown = false
            }
        }
    }

    /**
     * Shown when the settings request fails. Dismissing it pops the back stack to the entry named
     * by that literal, keeping that entry (flags 0).
     */
    private fun showSettingsErrorDialog() {
        AlertDialogs.showInfoDialog(
            context,
            R.string.balance_transfer_settings_error_title,
            R.string.balance_transfer_settings_error_message,
            dismissAction = { dialog, _ ->
                dialog.dismiss()
                activity?.supportFragmentManager?.popBackStack("4", 0)
            }
        )
    }

    /**
     * Forces all three helper texts visible for invalid fields. Each validate call has just
     * written the matching message.
     */
    private fun showFieldErrors() {
        getBinding()?.run {
            cardIssuerInputLayout.isHelperTextEnabled = !validateIssuer(getIssuerText())
            cardNumberInputLayout.isHelperTextEnabled = !validateCardNumber(getCardNumberText().replace(" ", ""))
            amountInputLayout.isHelperTextEnabled = !validateAmount(getAmountText())
        }
    }

    /**
     * Redraws the form for the transfer being edited. With setFormData and a transfer, it refills
     * the fields from that transfer. Otherwise it empties them.
     */
    private fun updateUi(setFormData: Boolean, balanceTransfer: BalanceTransfer? = null) {
        // Number of the transfer now being edited. With two transfers stored, this is 3.
        val transferCount = getBalanceTransferViewModel().getTransferCount() + 1

        // Only a restored transfer that carries a flex request gets its calculation looked up.
        // Otherwise the flex card resets.
        val calculation = if (balanceTransfer?.flex != null) {
            getBalanceTransferViewModel().getCalculation(balanceTransfer)
        } else {
            null
        }

        getBinding()?.balanceTransferNumberText?.text = String.format(
            resourceHelper.getString(R.string.balance_transfer_number_format), transferCount
        )

        getBinding()?.flexLoanBinding?.thisTransferText?.text =
            String.format(
                resourceHelper.getString(R.string.card_flex_transfer_format), transferCount
            )

        // The first transfer uses the plain title and hides the number line. Later ones show their
        // number in both places.
        if (transferCount > 1) {
            title = String.format(resourceHelper.getString(R.string.balance_transfer_format), transferCount)
            getBinding()?.balanceTransferNumberText?.visibility = View.VISIBLE
        } else {
            title = resourceHelper.getString(R.string.balance_transfer)
            getBinding()?.balanceTransferNumberText?.visibility = View.GONE
        }

        getBinding()?.titleBarLayout?.rootView?.let {
            ToolbarHelper.findToolbarAndSetTitle(
                it,
                R.id.toolbarTitle,
                title
            )
        }

        // Setting or clearing the text fires the field watchers, so validation and the continue
        // button state update as a side effect.
        if (setFormData && balanceTransfer != null) {
            getBinding()?.cardNumberInputLayout?.editText?.setText(balanceTransfer.cardNumber)
            getBinding()?.cardIssuerInputLayout?.editText?.setText(balanceTransfer.cardIssuer)
            getBinding()?.amountInputLayout?.editText?.setText(
             AmountFormatter.formatIntCents(balanceTransfer.amountInCents ?: 0, "")
            )
        } else {
            getBinding()?.cardNumberInputLayout?.editText?.text = null
            getBinding()?.cardIssuerInputLayout?.editText?.text = null
            getBinding()?.amountInputLayout?.editText?.text = null
        }
        getBinding()?.availableText?.text = getBalanceTransferViewModel().getRemainingAmountText()
        updateFlexCard(calculation)
        // The add button is hidden on transfer number 3, so the third transfer can only be
        // finished with continue.
        getBinding()?.addTransferButton?.visibility = if (transferCount == 3) View.GONE else View.VISIBLE
    }

    /**
     * Same checks as the watchers, with spaces stripped from the card number. Each call also
     * overwrites the helper messages.
     */
    private fun isAllValid() =
        validateIssuer(getIssuerText()) && validateCardNumber(
            getCardNumberText().replace(" ", "")
        ) && validateAmount(getAmountText())

    /**
     * Checks, in this order: non-blank, a number, at least 50 and at most the remaining amount
     * from the view model. The first failing check sets the message and returns. For example, "30"
     * fails the minimum and "abc" fails parsing.
     */
    private fun validateAmount(input: String?): Boolean {
        if (input.isNullOrBlank()) {
            getBinding()?.amountInputLayout?.helperText = resourceHelper.getString(R.string.required_field)
            return false
        }

        val amount = input.toDoubleOrNull()

        if (amount == null) {
            getBinding()?.amountInputLayout?.helperText =
                resourceHelper.getString(R.string.amount_invalid_number)
            return false
        }

        if (amount < 50) {
            getBinding()?.amountInputLayout?.helperText =
                resourceHelper.getString(R.string.minimum_balance_transfer)
            return false
        }

        if (amount > getBalanceTransferViewModel().getRemainingAmount()) {
            getBinding()?.amountInputLayout?.helperText =
                resourceHelper.getString(R.string.cannot_transfer_more_than_available)
            return false
        }

        return true
    }

    /**
     * Checks for non-blank input, then the character check, then length. The length must be 2 to
     * 60 inclusive, so "A" or a 61-character issuer fails.
     */
    private fun validateIssuer(input: String?): Boolean {
        if (input.isNullOrBlank()) {
            getBinding()?.cardIssuerInputLayout?.helperText = resourceHelper.getString(R.string.required_field)
            return false
        }

        if (!InvalidCharsValidator.validate(input)) {
            getBinding()?.cardIssuerInputLayout?.helperText =
                resourceHelper.getString(R.string.invalid_characters_detected)
            return false
        }

        val length = input.length
        if (length !in 2..60) {
            getBinding()?.cardIssuerInputLayout?.helperText =
                resourceHelper.getString(R.string.invalid_character_count_card_issuer)
            return false
        }

        return true
    }

    /**
     * Counts characters only and needs exactly 16 after spaces are removed by the callers. Digit
     * content is not checked here.
     */
    private fun validateCardNumber(input: String?): Boolean {
        if (input.isNullOrBlank()) {
            getBinding()?.cardNumberInputLayout?.helperText = resourceHelper.getString(R.string.required_field)
            return false
        }

        val length = input.length
        if (length != 16) {
            getBinding()?.cardNumberInputLayout?.helperText =
                resourceHelper.getString(R.string.invalid_digits_count_card_number)
            return false
        }

        return true
    }

    override fun loadFaqFragment() {
        listener?.openFragment(FaqOverviewFragment.create(), "FRAGMENT_FAQ", true)
    }

    fun getBinding(): AddBalanceTransferBinding? {
        return bindingHolder.binding
    }

    /**
     * Delegates to the holder, which runs onBound with the binding as receiver. onCreateView does
     * all of its setup inside that block.
     */
    fun initBinding(
        binding: AddBalanceTransferBinding,
        fragment: BaseFragment,
        onBound: (AddBalanceTransferBinding.() -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Everything below runs inside onBound, so binding properties such as titleBarLayout are
        // accessed directly.
        val content = AddBalanceTransferBinding.inflate(inflater)
        return initBinding(content, this) {
            title = resourceHelper.getString(R.string.balance_transfer)
            // Marks the transfer view model as loading before the settings observer below may
            // start a request.
            getBalanceTransferViewModel().setLoading(true)
            screenName = resourceHelper.getString(R.string.add_balance_transfer_view)
            ToolbarHelper.findToolbarAndSetTitle(
                titleBarLayout.rootView,
                R.id.toolbarTitle,
                title
            )
            ToolbarHelper.configureFaqButton(
                titleBarLayout.rootView,
                R.id.toolbarTitle,
                true,
                ::loadFaqFragment
            )
            ToolbarHelper.setToolbarVisibility(titleBarLayout.rootView, R.id.toolbarTitle, true)

            // The flex plan section is offered only when ConfigHelper.canUseCardFlex() allows card flex.
            flexPlanLayout.visibility = if (ConfigHelper.canUseCardFlex()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Gives screen readers a prefix before the default "no flex plan" explanation text.
            val defaultCardFlex = flexLoanBinding.transferExplanation
            val flexPrefix = resourceHelper.getString(R.string.card_cash_no_flex_plan)
            defaultCardFlex.contentDescription = "$flexPrefix, ${defaultCardFlex.text}"

            // With no settings yet, request them. The result comes back through onResponse
            // or onError with the identifier below.
            getBalanceTransferViewModel().observeSettings(this@BalanceTransferFragment) { balanceTransferSettings ->
                if (balanceTransferSettings == null) {
                    // With no settings yet, the request is sent with this fragment as callback.
                    // The result returns through onResponse or onError keyed by the identifier.
                    LoginApiClient.create().getBalanceTransferSettings(
                        this@BalanceTransferFragment,
                        BALANCE_TRANSFER_SETTINGS_IDENTIFIER
                    )
                } else {
                    getBinding()?.creditLimitText?.text = balanceTransferSettings.creditLimit?.formattedAmount
                    getBinding()?.availableText?.text = balanceTransferSettings.available?.formattedAmount
                }
            }
            // Moves each non-null calculation detail into the transfer view model's selection,
            // then clears the detail so it is applied only once.
            getFlexViewModel().getDetail().observe(viewLifecycleOwner) { model ->
                if (model != null) {
                    getBalanceTransferViewModel().setSelectedCalculation(model)
                    getFlexViewModel().clearDetail()
                }
            }
            getBalanceTransferViewModel().observeSelectedCalculation(viewLifecycleOwner) {
                updateFlexCard(it)
            }

            // Back first restores stored transfers one by one into the form, confirming when the
            // form has text. With none left, it tracks the event, clears this handler and pops the
            // screen.
            listener?.setOnBackPressedAction {
                if (getBalanceTransferViewModel().getTransferCount() > 0) {
                    if (hasFlexTransfers()) {
                        showBackConfirmDialog()
                    } else {
                        updateUi(true, getBalanceTransferViewModel().popBalanceTransfer())
                    }
                } else {
                    BatchHelper.trackEvent(AnalyticsEvent.balanceTransferStart())
                    listener?.setOnBackPressedAction(null)
                    activity?.supportFragmentManager?.popBackStack()
                }
            }

            // Switching tabs discards all transfer and flex state, then unregisters both handlers
            // so later screens are unaffected.
            listener?.setOnTabSelectedAction {
                getBalanceTransferViewModel().reset()
                getFlexViewModel().clearAll()
                BatchHelper.trackEvent(AnalyticsEvent.balanceTransferStart())
                listener?.setOnTabSelectedAction(null)
                listener?.setOnBackPressedAction(null)
            }

            // The continue button starts disabled; only the watchers' isFormValid checks enable
            // it.
            balanceTransferContinueButton.isEnabled = false

            setupClickListeners()
            addTextWatchers()

            // Helper texts start hidden even though the validators may already have set messages.
            cardIssuerInputLayout.isHelperTextEnabled = false
            cardNumberInputLayout.isHelperTextEnabled = false
            amountInputLayout.isHelperTextEnabled = false
        }
    }

    override fun onPause() {
        // Drops this fragment's observers on the transfer view model while paused. onResume
        // registers the restore observer again.
        getBalanceTransferViewModel().removeObservers(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // When a restore is requested, the last stored transfer is popped into the form, and the
        // flag is reset so the restore happens only once.
        getBalanceTransferViewModel().observeRestoreLastTransfer(this) {
            if (it) {
                val lastTransfer = getBalanceTransferViewModel().popBalanceTransfer()
                updateUi(true, lastTransfer)
                getBalanceTransferViewModel().setRestoreLastTransfer(false)
            }
        }
    }

    /**
     * Only the settings request has error handling beyond the base class.
     */
    override fun <T> onError(
        call: Call<T>,
        identifier: String,
        error: String?
    ) {
        super.onError(call, identifier, error)

        when (identifier) {
            BALANCE_TRANSFER_SETTINGS_IDENTIFIER -> showSettingsErrorDialog()
        }
    }

    override fun <T> onResponse(
        response: Response<T>,
        identifier: String
    ) {
        when (identifier) {
            BALANCE_TRANSFER_SETTINGS_IDENTIFIER -> {
                // The body is cast to the settings type and handed to the view model's
                // setSettings.
                val body = response.body() as BalanceTransferSettingsResponse

                getBalanceTransferViewModel().setSettings(body)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = BalanceTransferFragment()
        /**
         * Links the settings request to its onResponse and onError branches.
         */
        const val BALANCE_TRANSFER_SETTINGS_IDENTIFIER = "BALANCE_TRANSFER_SETTINGS_IDENTIFIER"
    }
}
