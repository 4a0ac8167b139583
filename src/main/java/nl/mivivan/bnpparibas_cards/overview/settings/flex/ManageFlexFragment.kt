/*
 * Shows the selected flex loan and lets the user cancel or renegotiate it. onCreateView observes
 * the loan from FlexSettingsViewModel and fills the amounts, term progress, title and button
 * visibility on each emission, keeping the loan in selectedFlexLoan. Each button tap sends a
 * request through FlexService with this fragment as the callback and shows a spinner on that
 * button. onResponse and onError then act on the identifier string. A successful cancel records a
 * success message in FlexPlanViewModel and pops the back stack, while a renegotiation result goes
 * to FlexPlanViewModel before PurchasePlanFragment opens.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FlexPlanDetailBinding
import nl.mivivan.bnpparibas_cards.overview.settings.flex.api.FlexService
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculationResponse
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexLoan
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexLoanStatus
import nl.mivivan.bnpparibas_cards.util.ConfigHelper
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.bottomsheet.AlertBottomSheet
import nl.mivivan.bnpparibas_cards.util.dialogs.AlertDialogs
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.setDivisionsAndEnabled
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Response

class ManageFlexFragment : BaseFragment() {

    private val bindingHolder = ViewBindingHolder<FlexPlanDetailBinding>()
    val binding get() = bindingHolder.binding

    /**
     * Assigned only when the observer receives a non-null loan. The cancel and renegotiate
     * listeners are attached in that same branch, so every request path reads it after assignment.
     */
    private lateinit var selectedFlexLoan: FlexLoan
    /**
     * Koin's sharedViewModel scopes both view models to the host activity, so other fragments in
     * it see the same instances.
     */
    private val loanViewModel: FlexSettingsViewModel by sharedViewModel()
    private val planViewModel: FlexPlanViewModel by sharedViewModel()
    private val flexApi = FlexService.getInstance()

    fun initBinding(
        binding: FlexPlanDetailBinding,
        fragment: BaseFragment,
        onBound: (FlexPlanDetailBinding.() -> Unit)?
    ): View = bindingHolder.initBinding(binding, fragment, onBound)

    private fun showRenegotiationResult(response: FlexCalculationResponse) {
        // Stores the loan together with the calculation before the purchase plan screen opens. If
        // listener is null, the state is stored but no screen opens.
        planViewModel.confirmRenegotiation(selectedFlexLoan, response)
        listener?.openFragment(PurchasePlanFragment(), "CREATE_PURCHASE_PLAN", true)
    }

    private fun finishAfterCancel(loan: FlexLoan) {
        // The loan is handed to FlexPlanViewModel before this screen leaves the back stack.
        planViewModel.updateCurrentLoan(loan)
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FlexPlanDetailBinding.inflate(layoutInflater, container, false)
        return initBinding(binding, this) {
            var title = resourceHelper.getString(R.string.flex)
            setTitleBar(title, navBarVisible = true, titleCloseEnabled = true, titleBarView = llTitleBarFlexDetail.rootView)

            screenName = resourceHelper.getString(R.string.flex_manage_flex_view)
            analytics.logEvent(resourceHelper.getString(R.string.manage_flex_opened))
            // Runs on every emission during the view lifecycle. setOnClickListener replaces the
            // earlier handler, so repeated emissions do not stack listeners.
            loanViewModel.loan.observe(viewLifecycleOwner) { loan ->
                tvNoPlanSelected.visibility = if (loan == null) VISIBLE else GONE
                clFlexPlanDetails.visibility = if (loan != null) VISIBLE else GONE
                // Options show only for an active loan. A null loan hides both sections and shows
                // only the empty-state text.
                clFlexPlanOptions.visibility = if (loan?.isActive() == true) VISIBLE else GONE
                if (loan != null) {
                    selectedFlexLoan = loan

                    // Renegotiation needs both the config switch and a status other than NEW.
                    btReflex.visibility = if (ConfigHelper.canRenegotiateFlex() && loan.status != FlexLoanStatus.NEW) VISIBLE else GONE

                    // Replaces the generic flex title set above with one that includes the loan's
                    // creation date.
                    title = String.format(resourceHelper.getString(R.string.flex_loan_title), loan.formattedCreationDate())
                    ToolbarHelper.findToolbarAndSetTitle(binding.llTitleBarFlexDetail, R.id.toolbarTitle, title)
                    setToolbarDescription(binding.llTitleBarFlexDetail, loan)

                    tvPerMonthValue.text = loan.monthlyPaymentAmount?.formattedAmount
                    tvRemainingValue.text = loan.remainingPaymentAmount?.formattedAmount
                    tvTotalValue.text = loan.totalPaidAmount?.formattedAmount

                    spbFlexPlanRemaining.setDivisionsAndEnabled(loan.totalTermsInMonths, loan.activeSegments())

                    // A null term prints 0 with the plural suffix, since null is not 1. For
                    // example, 1 gives "1" with "" and 3 gives "3" with "s".
                    val months = loan.remainingTermsInMonths
                    tvMonthsRemaining.text = String.format(
                        resourceHelper.getString(R.string.remaining_months),
                        months ?: 0,
                        if (months != 1) "s" else ""
                    )

                    // Cancelling is not offered while spend flex is disabled.
                    btCancelFlex.visibility = if (planViewModel.isSpendFlexDisabled()) GONE else VISIBLE

                    btCancelFlex.contentDescription = resourceHelper.getString(R.string.cancel_flex_plan_accessibility_desc)
                    btCancelFlex.setOnClickListener { showCancelConfirmation() }
                    btReflex.contentDescription = resourceHelper.getString(R.string.change_flex_plan_accessibility_desc)
                    btReflex.setOnClickListener { renegotiatePlan() }
                }
            }
        }
    }

    private fun setToolbarDescription(view: View, loan: FlexLoan) {
        // Builds the screen reader text for the toolbar title from the flex label and the creation
        // date.
        view.findViewById<Toolbar>(R.id.toolbarTitle).findViewById<TextView>(R.id.textViewToolbarTitle).contentDescription =
            resourceHelper.getString(R.string.flex) + "created on " + loan.formattedCreationDate()
    }

    private fun cancelPlan() {
        // The result arrives later in onResponse or onError under the cancel identifier.
        flexApi.cancelFlexPlan(selectedFlexLoan.toCancellationRequest(), this)
        // The button spinner is cleared again in onError or onResponse.
        context?.let { LoaderUtils.setButtonLoading(it, binding?.btCancelFlex, true) }
    }

    private fun showCancelConfirmation() {
        // The confirm dialog opens from the sheet's onDismiss, so the cancel request is sent only
        // after the sheet is dismissed and the positive button is pressed. Without a context the
        // message is empty text.
        val bottomSheet = AlertBottomSheet(messageText = context?.getString(R.string.cancel_flex_explanation) ?: "",
            onDismiss = {
                AlertDialogs.showConfirmDialog(context,
                    R.string.cancel_flex_confirm_title,
                    R.string.cancel_flex_confirm_message,
                    R.string.cancel_flex_confirm_button_text,
                    R.string.cancel_flex_cancel_button_text,
                    positiveButtonAction = { dialog, _ ->
                        dialog.dismiss()
                        cancelPlan()
                    })
            })
        // Without an activity the sheet is not shown, but the analytics event below is still
        // logged.
        activity?.supportFragmentManager?.let {
            bottomSheet.show(it, "ConfirmBottomSheet")
        }
        analytics.logEvent(resourceHelper.getString(R.string.manage_flex_cancel_plan_opened))
    }

    private fun onCancelSucceeded() {
        // actually go away
        planViewModel.setSuccessMessage(FlexPlanViewModel.SuccessMessage.CANCEL)
        finishAfterCancel(selectedFlexLoan)
    }

    private fun renegotiatePlan() {
        flexApi.renegotiateFlexPlan(selectedFlexLoan.toRenegotiationRequest(), this)
        // Like cancelPlan, the spinner stays on btReflex until onResponse or onError clears it.
        context?.let { LoaderUtils.setButtonLoading(it, binding?.btReflex, true) }
    }

    override fun <T> onError(call: Call<T>, identifier: String, errorMessage: String?) {
        super.onError(call, identifier, errorMessage)
        // Both spinners are cleared without checking which request failed.
        context?.let {
            LoaderUtils.setButtonLoading(it, binding?.btCancelFlex, false)
            LoaderUtils.setButtonLoading(it, binding?.btReflex, false)
        }
        if (identifier == "CANCEL_FLEX_PLAN") {
        } else if (identifier == "RENEG_FLEX_PLAN") {
        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        if (identifier == "CANCEL_FLEX_PLAN") {
            // The response body is not read for a cancel. The loan already held in
            // selectedFlexLoan is what gets passed on.
            onCancelSucceeded()
            context?.let { LoaderUtils.setButtonLoading(it, binding?.btCancelFlex, false) }
            analytics.logEvent(resourceHelper.getString(R.string.manage_flex_cancel_plan_successful))
        } else if (identifier == "RENEG_FLEX_PLAN") {
            // The renegotiation reply body is read as a FlexCalculationResponse and passed on with
            // the selected loan.
            showRenegotiationResult(response.body() as FlexCalculationResponse)
            context?.let { LoaderUtils.setButtonLoading(it, binding?.btReflex, false) }
        }
    }

    companion object
}
