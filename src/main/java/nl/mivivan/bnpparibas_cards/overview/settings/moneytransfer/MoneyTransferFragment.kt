/*
 * Shows a confirmation summary of a money transfer held in a view model shared with other
 * fragments, and posts it once the user accepts the terms. onCreateView inflates the binding and
 * then, in order, fills the summary, observes settings for the terms text, installs back and tab
 * actions, and wires click listeners. Confirming sends the request through the API client tagged
 * with an identifier. onResponse and onError match that identifier: success resets the view model
 * and opens a thank-you screen, and failure shows a dialog.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.MoneyTransferOverviewBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.MessageFragment
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.dialogs.AlertDialogs
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Response

class MoneyTransferFragment : BaseFragment() {

    /**
     * Other members read the view through binding.binding, which is nullable, so most of them use
     * safe calls.
     */
    private val binding = ViewBindingHolder<MoneyTransferOverviewBinding>()

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the request read here is the one
     * other fragments of that activity work with.
     */
    private val viewModel: MoneyTransferViewModel by sharedViewModel()

    /**
     * The same client posts the transfer and reports back through onResponse and onError by
     * identifier.
     */
    private val apiClient: LoginApiClient = LoginApiClient.create()

    companion object Factory {
        fun create() = MoneyTransferFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The block is handed to the binding holder as onBound, with the new binding as its
        // receiver.
        return initBinding(MoneyTransferOverviewBinding.inflate(inflater), this) {
            showConfirmation()
            observeSettings()
            setupNavigation()
            bindClickListeners()
        }
    }

    fun getBinding(): MoneyTransferOverviewBinding? = binding.binding

    fun initBinding(
        binding: MoneyTransferOverviewBinding,
        fragment: BaseFragment,
        onBound: (MoneyTransferOverviewBinding.() -> Unit)?
    ): View = this.binding.initBinding(binding, fragment, onBound)

    override fun loadFaqFragment() {
        listener?.openFragment(
            FaqOverviewFragment.create(),
            "FRAGMENT_FAQ",
            true
        )
    }

    private fun bindClickListeners() {
        binding.binding?.termsLinkText?.setOnClickListener {
            showDetailsPanel(it)
        }

        // Checking the box highlights the terms container and enables the confirm button;
        // unchecking restores the plain background and disables the button again.
        binding.binding?.termsCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.binding!!.termsContainer.setBackgroundColor(
                    resourceHelper.getColor(
                        R.color.backgroundColorOptionSelected
                    )
                )
                binding.binding!!.confirmButton.isEnabled = true
            } else {
                binding.binding!!.termsContainer.setBackgroundColor(
                    resourceHelper.getColor(
                        R.color.colorBackground
                    )
                )
                binding.binding!!.confirmButton.isEnabled = false
            }
        }

        binding.binding?.confirmButton?.setOnClickListener {
            submitMoneyTransfer(it)
        }
    }

    /**
     * The title is set before the toolbar is configured because the toolbar helper is given that
     * title. For example, a request with flex but no flex calculation records a non-fatal
     * exception, still shows the flex layout, and leaves its values unfilled.
     */
    private fun showConfirmation() {
        title = resourceHelper.getString(R.string.confirm_money_transfer)
        setTitleCloseEnabled(true)
        screenName = getString(R.string.money_transfer_confirm_view)

        binding.binding?.let { binding ->
            ToolbarHelper.findToolbarAndSetTitle(
                binding.titleBarLayout.rootView,
                R.id.toolbarTitle,
                title
            )
            ToolbarHelper.setToolbarVisibility(
                binding.titleBarLayout.rootView,
                R.id.toolbarTitle,
                visible = true
            )

            ToolbarHelper.configureFaqButton(binding.titleBarLayout.rootView, R.id.toolbarTitle, true) {
                loadFaqFragment()
            }

            // Both values are read once here rather than observed, so later changes to them do not
            // update the summary.
            val moneyTransferRequest = viewModel.moneyTransferRequest
            val flexCalc = viewModel.flexCalculation.value

            if (moneyTransferRequest?.flex != null && flexCalc == null) {
                FirebaseCrashlytics.getInstance()
                    .recordException(
                        RuntimeException(
                            "Confirmed Flex calculation for money transfer with Flex was null - could not Flex display amounts on overview"
                        )
                    )
            }

            binding.accountHolderNameText.text = moneyTransferRequest?.accountHolderName
            binding.accountNumberText.text = moneyTransferRequest?.bankAccountNumber
            binding.amountText.text = moneyTransferRequest?.formattedAmount
            // The total is copied from the amount text, so it always matches the transfer amount
            // with nothing added.
            binding.totalMoneyTransferValue.text = binding.amountText.text
            binding.promoCodeValue.text = viewModel.promotionCode
            // Visibility depends only on the request's flex, not on whether a calculation exists.
            binding.flexLayout.visibility =
                if (moneyTransferRequest?.flex == null) View.GONE else View.VISIBLE
            if (flexCalc != null) {
                binding.flexValue.text = flexCalc.monthlyPaymentAmount?.formattedAmount
                // The loan term in months is formatted into the resource template; with 12 months,
                // 12 is inserted.
                binding.flexTermsValue.text =
                    String.format(
                        resourceHelper.getString(R.string.flex_plan_calculation_loan_length),
                        flexCalc.loanTermInMonths
                    )
            }
        }
    }

    private fun submitMoneyTransfer(view: View) {
        // If the view model holds no request, nothing is posted and neither callback runs.
        viewModel.moneyTransferRequest?.let { moneyTransferRequest ->
            apiClient.postMoneyTransfer(
                moneyTransferRequest,
                this,
                "MONEY_TRANSFER_IDENTIFIER"
            )
        }
    }

    override fun <T : Any?> onResponse(response: Response<T>, identifier: String) {
        // Responses with any other identifier are ignored.
        when (identifier) {
            "MONEY_TRANSFER_IDENTIFIER" -> {
                // The flex check reads the request before reset is called on the same view model.
                if (viewModel.moneyTransferRequest?.flex != null) {
                    trackEvent(resourceHelper.getString(R.string.cash_flex_successful), null)
                }
                viewModel.reset()
                navigateToSuccess()
            }
        }
    }

    override fun <T : Any?> onError(call: Call<T>, identifier: String, message: String?) {
        // The base class handles the error first; only the transfer identifier adds the failure
        // dialog on top.
        super.onError(call, identifier, message)

        when (identifier) {
            "MONEY_TRANSFER_IDENTIFIER" -> {
                showTransferFailedDialog()
            }
        }
    }

    private fun showTransferFailedDialog() {
        AlertDialogs.showInfoDialog(
            context = context,
            titleId = R.string.money_transfer_failed_title,
            messageId = R.string.money_transfer_failed
        ) { dialog, _ ->
            dialog.dismiss()
        }
    }

    private fun navigateToSuccess() {
        // The success screen is built from string resource ids and opened under the tag
        // "ThankYouFragment".
        listener?.openFragment(
            MessageFragment.create(
                titleId = R.string.money_transfer_success_title,
                thankYouId = R.string.money_transfer_confirm_received,
                pleaseNoteId = R.string.money_transfer_please_note_message,
                showPleaseNote = true
            ),
            "ThankYouFragment",
            true
        )
    }

    private fun setupNavigation() {
        // Back first closes the terms panel if it is open and stays on this screen; only a second
        // back leaves.
        listener?.setOnBackPressedAction {
            val termsPanelShown = binding.binding?.termsScrollView?.visibility == View.VISIBLE

            if (termsPanelShown) {
                binding.binding!!.termsScrollView.visibility = View.GONE
            } else {
                // The action clears itself before popping so it stays installed only while this
                // screen is shown.
                listener?.setOnBackPressedAction(null)
                activity?.supportFragmentManager?.popBackStack()
            }
        }

        // Switching tabs resets the shared view model, and the action then removes itself so it
        // runs once.
        listener?.setOnTabSelectedAction {
            viewModel.reset()
            listener?.setOnTabSelectedAction(null)
        }
    }

    private fun showDetailsPanel(view: View) {
        // This panel is the one the back action hides again.
        binding.binding!!.termsScrollView.visibility = View.VISIBLE
    }

    private fun observeSettings() {
        // Null settings leave the terms text untouched; a null fee or minimum fee falls back to
        // "5" in the text.
        viewModel.observeSettings(this) {
            it?.let { settings ->
                binding.binding?.termsBinding?.tvDynamicTC?.text = String.format(
                    resourceHelper.getString(R.string.information_bullet_4),
                    settings.fee ?: "5",
                    settings.minimumFee ?: "5"
                )
            }
        }
    }
}
