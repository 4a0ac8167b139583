/*
 * Drives the screen for picking an installment plan for selected transactions, or for changing an
 * existing plan, with a Koin-shared view model holding the state and FlexService making the calls.
 * On resume it requests plan calculations unless renegotiating, and onResponse stores them in the
 * view model. LiveData observers then fill the list, set the total and slide the confirm panel in
 * or out when a calculation is chosen. Confirm builds an add or renegotiate request from
 * view-model state and sends it with this fragment as callback. Results come back through
 * onResponse and onError, told apart by the identifiers "ADD_FLEX_PLAN", "CONFIRM_RENEG_PLAN" and
 * "CALCULATE_FLEX_PLAN".
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.SelectFlexPlanBinding
import nl.mivivan.bnpparibas_cards.overview.settings.flex.api.FlexService
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculationResponse
import nl.mivivan.bnpparibas_cards.util.AmountFormatter
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import nl.mivivan.bnpparibas_cards.util.dialogs.AlertDialogs
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.animateTranslationToZero
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.animateTranslationY
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Response

class PurchasePlanFragment : BaseFragment() {
    /**
     * Mirrors viewModel.renegotiating. When true, the screen shows change-plan texts and confirm
     * renegotiates instead of adding a plan.
     */
    private var changingPlan: Boolean = false

    /**
     * Every use goes through binding?., so UI updates are skipped whenever the holder returns no
     * binding.
     */
    private val bindingHolder = ViewBindingHolder<SelectFlexPlanBinding>()

    val binding
        get() = bindingHolder.binding

    /**
     * sharedViewModel scopes this to the host activity, so the selected transactions, calculations
     * and renegotiating flag are shared with the other fragments of that activity and outlive this
     * one.
     */
    private val viewModel: FlexPlanViewModel by sharedViewModel()

    private val strings: ResourceHelper
        get() = resourceHelper

    private val flexApi = FlexService.getInstance()

    /**
     * Calculation state is cleared before popping because the shared view model outlives this
     * fragment and would otherwise keep it for the next visit.
     */
    private val popBackAction: () -> Unit = {
        viewModel.resetCalculationState()
        activity?.supportFragmentManager?.popBackStack()
    }

    fun initBinding(
        binding: SelectFlexPlanBinding,
        fragment: BaseFragment,
        onBound: (SelectFlexPlanBinding.() -> Unit)?
    ): View = bindingHolder.initBinding(binding, fragment, onBound)

    /**
     * The context is passed as is, so a detached fragment hands null to the dialog helper.
     */
    private fun showErrorDialog(@StringRes message: Int) {
        AlertDialogs.showInfoDialog(
            context,
            messageId = message
        )
    }

    /**
     * A null request means the view model lacks what renegotiation needs; the error dialog is then
     * shown and no call is made. The button spinner is only switched on when a context exists.
     */
    private fun confirmRenegotiatePlan() {
        viewModel.buildRenegotiateRequest()?.let {
            context?.let { ctx ->
                LoaderUtils.setButtonLoading(ctx, binding?.confirmButton, true)
            }
            flexApi.confirmRenegotiatedFlexPlan(it, this)
        } ?: showErrorDialog(R.string.add_flex_plan_error_message)
    }

    /**
     * Same flow as renegotiation, but it sends an add request, and its result returns under
     * "ADD_FLEX_PLAN".
     */
    private fun addFlexPlan() {
        viewModel.buildAddSpendPlanRequest()?.let {
            context?.let { ctx ->
                LoaderUtils.setButtonLoading(ctx, binding?.confirmButton, true)
            }
            flexApi.addFlexPlan(it, this)
        } ?: showErrorDialog(R.string.add_flex_plan_error_message)
    }

    /**
     * While renegotiating, no calculation is requested here and the loader that onResume switched
     * on is turned off again. A null calculation request shows an error and leaves that loader
     * running.
     */
    private fun calculateFlexPlans() {
        if (viewModel.getRenegotiating().value == true) {
            LoaderUtils.setLoaderState(binding?.retryLoader, false)
            return
        }

        viewModel.buildTransactionCalculationRequest()?.let {
            flexApi.calculateFlexPlan(it, this)
        } ?: showErrorDialog(R.string.calculate_flex_plans_error_message)
    }

    private fun observeViewModel() {
        // The first branch updates both the texts and the analytics event, so each emission of the
        // flag logs one screen-open event.
        viewModel.getRenegotiating().observe(viewLifecycleOwner) { renegotiating ->
            changingPlan = renegotiating
            binding?.apply {
                if (renegotiating) {
                    totalAmountLabel.text = strings.getString(R.string.flex_plan_total_amount_remaining)
                    setTitleBar(
                        strings.getString(R.string.change_flex_plan),
                        true,
                        true,
                        titleBar.rootView
                    )
                    analytics.logEvent(strings.getString(R.string.manage_flex_change_plan_opened))
                } else {
                    totalAmountLabel.text = strings.getString(R.string.total_amount)
                    setTitleBar(strings.getString(R.string.flex), true, true, titleBar.rootView)
                    analytics.logEvent(strings.getString(R.string.spend_flex_select_plan_opened))
                }

                confirmMessage.visibility = if (renegotiating) View.VISIBLE else View.GONE
            }
        }

        // Missing amounts count as zero, e.g. 1250, null and 800 cents give 2050. The total is
        // only written when not renegotiating, because in that case the calculations observer sets
        // it.
        viewModel.getSelectedTransactions().observe(viewLifecycleOwner) { transactions ->
            if (viewModel.getRenegotiating().value != true) {
                binding?.totalAmount?.text = AmountFormatter.formatLongCents(transactions.orEmpty().sumOf {
                    it.amount?.amountInCents ?: 0L
                })
            }
        }

        viewModel.getCalculations().observe(viewLifecycleOwner) { calculations ->
            if (calculations == null) return@observe

            binding?.apply {
                noAvailableCalculations.visibility =
                    if (calculations.isEmpty()) View.VISIBLE else View.GONE

                // A new adapter is built on each emission; tapping a row stores that calculation,
                // which drives the slide animation below.
                flexCalculations.adapter = FlexCalculationsAdapter(calculations) {
                    viewModel.setCalculation(it)
                }

                // When renegotiating, the total is the first calculation's amount without fees, or
                // 0 for an empty list.
                if (viewModel.getRenegotiating().value == true) {
                    totalAmount.text = AmountFormatter.formatLongCents(
                        calculations.firstOrNull()?.totalAmountWithoutFees?.amountInCents ?: 0
                    )
                }
            }
        }

        viewModel.getCalculation().observe(viewLifecycleOwner) { calculation ->
            binding?.apply {
                // With no calculation chosen, the panels slide back and the list's bottom margin
                // returns to 0 so it fills the space again.
                if (calculation == null) {
                    providingClause.animateTranslationToZero()
                    confirmSlider.animateTranslationToZero {
                        flexPlans.layoutParams =
                            (flexPlans.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomMargin = 0
                            }
                    }
                } else {
                    // Both views move up by the slider's height and the list gets that height as
                    // bottom margin, e.g. a 240 px slider gives translationY -240f and
                    // bottomMargin 240, so the last rows stay above the slider.
                    providingClause.animateTranslationY(
                        translationY = -confirmSlider.height.toFloat()
                    )
                    confirmSlider.animateTranslationY(
                        translationY = -confirmSlider.height.toFloat()
                    ) {
                        flexPlans.layoutParams =
                            (flexPlans.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomMargin = confirmSlider.height
                            }
                    }
                }
            }
        }

        viewModel.getPlanSubmitted().observe(viewLifecycleOwner) {
            // Null means nothing has been submitted yet.
            if (it == null) return@observe

            if (it) {
                // State is reset before the success message is set, so the message survives for
                // the screen popped back to.
                viewModel.resetExceptMessage()
                if (changingPlan) {
                    analytics.logEvent(strings.getString(R.string.manage_flex_change_plan_successful))
                    viewModel.setSuccessMessage(FlexPlanViewModel.SuccessMessage.CHANGE)
                } else {
                    analytics.logEvent(strings.getString(R.string.spend_flex_successful))
                    viewModel.setSuccessMessage(FlexPlanViewModel.SuccessMessage.CREATE)
                }
                // Flag 0 pops every entry above the "INSTALLMENTS" entry and keeps that entry
                // itself.
                activity?.supportFragmentManager?.popBackStack("INSTALLMENTS", 0)
            } else {
                showErrorDialog(R.string.add_flex_plan_error_message)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = initBinding(
        binding = SelectFlexPlanBinding.inflate(layoutInflater, container, false),
        fragment = this
    ) {
        setScreenName(strings.getString(R.string.flex_select_plan_view))

        confirmButton.apply {
            // Chosen once when the view is bound, before observeViewModel runs, so it uses
            // whatever changingPlan held at that moment and later flag changes don't update it.
            contentDescription = if (changingPlan) {
                strings.getString(R.string.confirm_change_flex_plan_accessibility_desc)
            } else {
                strings.getString(R.string.text_confirm)
            }
            // changingPlan is read at click time, so the action follows the latest renegotiation state.
            setOnClickListener {
                if (changingPlan) {
                    // The screen name is set per click to match the flow being confirmed.
                    setScreenName(strings.getString(R.string.reflex_select_plan_view))
                    confirmRenegotiatePlan()
                } else {
                    setScreenName(strings.getString(R.string.flex_select_plan_view))
                    addFlexPlan()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop with the view.
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The loader is switched on before calculateFlexPlans, which may switch it off again.
        LoaderUtils.setLoaderState(binding?.retryLoader, true)
        calculateFlexPlans()
    }

    override fun onStart() {
        super.onStart()
        // The back-press and tab-selected actions point at this fragment only between onStart and onStop.
        listener?.setOnBackPressedAction(popBackAction)
        listener?.setOnTabSelectedAction(popBackAction)
    }

    override fun onStop() {
        listener?.setOnBackPressedAction(null)
        listener?.setOnTabSelectedAction(null)
        super.onStop()
    }

    /**
     * super runs first for every error; identifiers not listed here get only that shared handling.
     */
    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        super.onError(call, identifier, message)
        when {
            identifier == "ADD_FLEX_PLAN" -> {
                // Both submit failures show a dialog and stop the button spinner so the user can
                // press confirm again.
                showErrorDialog(R.string.add_flex_plan_error_message)

                context?.let {
                    LoaderUtils.setButtonLoading(it, binding?.confirmButton, false)
                }
            }
            identifier == "CONFIRM_RENEG_PLAN" -> {
                showErrorDialog(R.string.reflex_plan_error_message)

                context?.let {
                    LoaderUtils.setButtonLoading(it, binding?.confirmButton, false)
                }
            }
            identifier == "CALCULATE_FLEX_PLAN" -> {
                // Retrying runs calculateFlexPlans again, which repeats the renegotiation check.
                LoaderUtils.showRetryForBinding(binding?.retryLoader, true) {
                    FirebaseCrashlytics.getInstance().log("Reloading flex transaction calculations")
                    calculateFlexPlans()
                }
            }
        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        when (identifier) {
            "ADD_FLEX_PLAN" -> {
                // Adding marks the plan submitted before stopping the spinner, while renegotiation
                // does these two steps in the other order.
                viewModel.setPlanSubmitted()
                context?.let {
                    LoaderUtils.setButtonLoading(it, binding?.confirmButton, false)
                }
            }
            "CONFIRM_RENEG_PLAN" -> {
                context?.let {
                    LoaderUtils.setButtonLoading(it, binding?.confirmButton, false)
                }
                viewModel.setPlanSubmitted()
            }
            "CALCULATE_FLEX_PLAN" -> {
                // The body is cast to FlexCalculationResponse and handed to the view model; its
                // calculations observer then fills the list.
                val calculations = response.body() as FlexCalculationResponse
                LoaderUtils.setLoaderState(binding?.retryLoader, false)
                // The loader is switched off before the results are stored.
                viewModel.setCalculationsFromResponse(calculations)
            }
        }
    }

    companion object
}
