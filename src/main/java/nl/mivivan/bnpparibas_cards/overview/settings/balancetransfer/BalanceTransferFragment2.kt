/*
 * Shows the confirmation screen for balance transfers held in a view model shared with the
 * activity, lists each transfer with its optional flex plan, and submits them once the terms box
 * is ticked. onCreateView binds the layout and sets the toolbar, back and tab actions, then fills
 * the promo code and total and wires the list and listeners. The confirm button posts the view
 * model's request with this fragment as the callback. onResponse and onError act only on the
 * matching identifier: a response records events, resets the view model and opens a thank-you
 * screen, while an error shows a failure dialog.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer

import android.app.AlertDialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.BalanceTransferItemBinding
import nl.mivivan.bnpparibas_cards.databinding.BalanceTransferOverviewBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.MessageFragment
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculation
import nl.mivivan.bnpparibas_cards.util.AmountFormatter
import nl.mivivan.bnpparibas_cards.util.CardNumberFormatter
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import nl.mivivan.bnpparibas_cards.batch.BatchHelper
import nl.mivivan.bnpparibas_cards.batch.events.AnalyticsEvent
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.java.KoinJavaComponent
import retrofit2.Call
import retrofit2.Response

class BalanceTransferFragment2 : BaseFragment() {
    private val bindingHolder: ViewBindingHolder<BalanceTransferOverviewBinding> = ViewBindingHolder()
    /**
     * The binding comes from the holder and can be null, which is why the setup methods reach
     * views through safe calls.
     */
    val binding: BalanceTransferOverviewBinding? get() = bindingHolder.binding
    /**
     * The view model is scoped to the activity, so this screen reads transfers, calculations,
     * promo code and settings that are already in it when the view is created.
     */
    private val viewModel: BalanceTransferViewModel by sharedViewModel()
    /**
     * Each fragment instance creates its own client, and results come back through the onResponse
     * and onError overrides.
     */
    private val requestManager = LoginApiClient.create()

    private fun setupRecyclerView() {
        binding?.balanceTransfersRecyclerView?.layoutManager = LinearLayoutManager(requireActivity())
        // The adapter is created once here and copies the view model's lists at construction, so
        // later changes to the view model do not show in this list.
        binding?.balanceTransfersRecyclerView?.adapter = BalanceTransferAdapter(viewModel)
    }

    private fun setupListeners() {
        with (binding) {
            // The link only reveals the terms; they are hidden again by the back-press action set
            // in onCreateView.
            this?.termsLinkText?.setOnClickListener {
                binding!!.termsScrollView.visibility = View.VISIBLE
            }

            // The confirm button follows the checkbox: it is enabled only while the box is ticked,
            // and the terms row gets the selected background at the same time.
            this?.termsCheckBox?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    binding!!.termsLayout.setBackgroundColor(resourceHelper.getColor(R.color.backgroundColorOptionSelected))
                    binding!!.confirmButton.isEnabled = true
                } else {
                    binding!!.termsLayout.setBackgroundColor(resourceHelper.getColor(R.color.colorBackground))
                    binding!!.confirmButton.isEnabled = false
                }
            }

            this?.confirmButton?.setOnClickListener {
                // The view model builds the request from its current transfers at tap time, so
                // anything reset before the tap is not sent.
                val request = viewModel.buildRequest()
                // The fragment is the callback, and this identifier must match the string checked
                // in onError and onResponse, or neither branch reacts to this request.
                requestManager.postBalanceTransfers(request, this@BalanceTransferFragment2, "BALANCE_TRANSFER_IDENTIFIER")
            }
        }
    }

    private fun showFailureDialog() {
        context?.apply {
            // The themed context styles the dialog; the fragment's context is used so nothing is
            // shown once the fragment is detached.
            val builder = AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialogTheme))
            val dialog = builder.setTitle(getString(R.string.balance_transfer_failed_title))
                .setMessage(resourceHelper.getString(R.string.balance_transfer_failed))
                .setPositiveButton(resourceHelper.getString(R.string.OK)) { dialog, _ -> dialog.dismiss() }
                .create()
            // AlertDialog buttons exist only once the dialog is shown, so the positive button is
            // recoloured in the show listener rather than before show.
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(this, R.color.dialog_button))
            }
            dialog.show()
        }
    }

    override fun loadFaqFragment() {
        listener?.openFragment(FaqOverviewFragment.create(), "FRAGMENT_FAQ", true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        initBinding(BalanceTransferOverviewBinding.inflate(inflater), this) {
            // The title is assigned before the toolbar helper reads it on the following lines.
            title = resourceHelper.getString(R.string.confirm_balance_transfer)
            setTitleCloseEnabled(true)
            screenName = resourceHelper.getString(R.string.balance_transfer_confirm_view)

            ToolbarHelper.findToolbarAndSetTitle(titleBarLayout.rootView, R.id.toolbarTitle, title)
            ToolbarHelper.setToolbarVisibility(titleBarLayout.rootView, R.id.toolbarTitle, true)
            ToolbarHelper.configureFaqButton(titleBarLayout.rootView, R.id.toolbarTitle, true) {
                loadFaqFragment()
            }

            // An open terms view is closed first; otherwise the screen is left
            listener?.setOnBackPressedAction {
                if (termsScrollView.visibility == View.VISIBLE) {
                    termsScrollView.visibility = View.GONE
                } else {
                    // Loading is set and the back-press action is cleared before leaving, so the action
                    // cannot run again for this screen.
                    viewModel.setLoading(true)
                    listener?.setOnBackPressedAction(null)
                    activity?.supportFragmentManager?.popBackStack()
                }
            }

            // Switching tabs drops the unfinished transfers and logs an incomplete event, and the
            // action then clears itself so it fires only once.
            listener?.setOnTabSelectedAction {
                viewModel.reset()
                BatchHelper.trackEvent(AnalyticsEvent.incompleteBalTransfer)
                listener?.setOnTabSelectedAction(null)
            }

            viewModel.observeSettings(this@BalanceTransferFragment2) { settings ->
                if (settings != null) {
                    // The fee and minimum fee each fall back to "5" when missing: fee null and
                    // minimumFee "10" format as ("5", "10"). If settings are null, the text stays
                    // as the layout defines it.
                    binding?.termsBinding?.tvDynamicTC?.text = resourceHelper.getString(R.string.remember_bullet_2).format(settings.fee ?: "5", settings.minimumFee ?: "5")
                }
            }

            // Promo code and total are read once at view creation, not observed.
            promoCodeValueText.text = viewModel.getPromotionCode()
            totalBalanceTransferValueText.text = viewModel.getTotalAmountText()

            setupRecyclerView()
            setupListeners()
        }

    override fun <T> onError(call: Call<T>, identifier: String, error: String?) {
        // The base handling runs first for every request; the dialog is added only for the
        // balance-transfer identifier.
        super.onError(call, identifier, error)
        if (identifier == "BALANCE_TRANSFER_IDENTIFIER") {
            showFailureDialog()
        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        if (identifier == "BALANCE_TRANSFER_IDENTIFIER") {
            // One flex-success event is sent per transfer that has a flex plan. For example, three
            // transfers with two of them flexed send two flex events and then one completion
            // event.
            viewModel.getBalanceTransfers().forEach { bt ->
                if (bt.flex != null) {
                    trackEvent(resourceHelper.getString(R.string.card_flex_successful), null)
                }
            }

            BatchHelper.trackEvent(AnalyticsEvent.completeBalTransfer)
            // The view model is reset before the success screen opens, so the submitted transfers
            // are not kept in the shared state.
            viewModel.reset()
            showSuccessScreen()
        }
    }

    /**
     * onBound runs with the binding as its receiver, which is why onCreateView can name views such
     * as termsScrollView directly.
     */
    fun initBinding(
        binding: BalanceTransferOverviewBinding,
        fragment: BaseFragment,
        onBound: (BalanceTransferOverviewBinding.() -> Unit)?
    ): View = bindingHolder.initBinding(binding, fragment, onBound)

    private fun showSuccessScreen() {
        listener?.openFragment(MessageFragment.create(
            titleId = R.string.balance_transfer_success_title,
            thankYouId = R.string.balance_transfer_confirm_received,
            pleaseNoteId = R.string.balance_transfer_please_note_message,
            showPleaseNote = true
        ), "ThankYouFragment", true)
    }

    /**
     * Items and calculations are captured once when the adapter is built, and getItemCount uses
     * that captured list.
     */
    private class BalanceTransferAdapter(viewModel: BalanceTransferViewModel) : RecyclerView.Adapter<BalanceTransferViewHolder>() {
        private var items = viewModel.getBalanceTransfers()
        private var flexCalculations = viewModel.getCalculations()

        override fun onBindViewHolder(holder: BalanceTransferViewHolder, position: Int) {
            // Calculations are looked up with the transfer itself as the key, so a transfer
            // without an entry binds with a null calculation.
            val flexCalculation = items[position].let { bt ->
                flexCalculations[bt]
            }
            // The number is one-based, so position 0 is shown as transfer 1.
            holder.bindTransfer(Pair(items[position], flexCalculation), position + 1)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceTransferViewHolder {
            val binding = BalanceTransferItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BalanceTransferViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size
    }

    private class BalanceTransferViewHolder(private val binding: BalanceTransferItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The ResourceHelper used for the item's format strings.
         */
        private val resources by KoinJavaComponent.inject<ResourceHelper>(ResourceHelper::class.java)

        fun bindTransfer(calculation: Pair<BalanceTransfer, FlexCalculation?>, number: Int) {
            val transfer = calculation.first
            binding.mtvBalanceTitle.text = resources.getString(R.string.transfer_format).format(number)
            binding.mtvBalanceCardIssuerValue.text = transfer.cardIssuer
            // A missing card number is formatted as an empty string.
            binding.mtvBalanceCardNumberValue.text = CardNumberFormatter.formatWithSpaces(transfer.cardNumber ?: "")
            binding.mtvBalanceAmountValue.text = transfer.getFormattedAmount()

            // Visibility depends on the transfer's flex field, while the texts below depend on the
            // calculation. A flexed transfer without a calculation therefore shows the rows with
            // the layout's own text.
            with (transfer.flex) {
                val visibility = if (this != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.mtvFlex.visibility = visibility
                binding.mtvFlexValue.visibility = visibility
                binding.mtvFlexTermsValue.visibility = visibility
            }

            with (calculation.second) {
                if (this != null) {
                    binding.mtvFlex.text = resources.getString(R.string.card_flex_overview_transfer_format).format(number)
                    // A missing monthly amount is shown as zero cents.
                    binding.mtvFlexValue.text = AmountFormatter.formatLongCents(monthlyPaymentAmount?.amountInCents ?: 0L)
                    binding.mtvFlexTermsValue.text = resources.getString(R.string.flex_plan_calculation_loan_length).format(loanTermInMonths)
                }
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all data comes from the shared view model.
         */
        fun newInstance(): BalanceTransferFragment2 = BalanceTransferFragment2()
    }
}
