/*
 * Shows the flex plans calculated for the flex type and amount chosen earlier, and lets the user
 * pick and confirm one. Each time the fragment starts, it registers observers on a view model
 * shared with other screens. A selected type request triggers a call to FlexService with this
 * fragment as the callback. onResponse hands the result to the view model, whose list observer
 * fills the adapter. Tapping a plan sets the selection, which slides the confirm panel up.
 * Confirming leads to a detail value, and the detail observer then pops this fragment.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.SelectFlexPlanBinding
import nl.mivivan.bnpparibas_cards.overview.settings.flex.api.FlexService
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculationRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculationResponse
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexType
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexType.CARD
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexType.CASH
import nl.mivivan.bnpparibas_cards.util.AmountFormatter
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.dialogs.AlertDialogs
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.animateTranslationY
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.animateTranslationToZero
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import retrofit2.Call
import retrofit2.Response

/**
 * Lets the user pick one of the calculated flex plans for the selected flex type.
 */
class FlexPlanFragment : BaseFragment() {
    companion object {
        /**
         * Identifier that routes network callbacks; onError and onResponse only react to this
         * one.
         */
        private const val CALCULATE_FLEX_PLAN = "CALCULATE_FLEX_PLAN"
    }

    /**
     * Views are reached only through the nullable binding, so callbacks that run after the view is
     * gone skip their UI work.
     */
    private val bindingHolder = ViewBindingHolder<SelectFlexPlanBinding>()

    /**
     * getSharedViewModel returns the activity-scoped instance, so the selections and calculations
     * here are the same ones the other flex screens read and write.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<FlexCalculationsViewModel>() }

    private val flexApi = FlexService.getInstance()

    /**
     * Clears the shared selections before popping, so no stale selection remains in the view model
     * after this fragment leaves.
     */
    private val backAction: () -> Unit = {
        viewModel.clearSelections()
        activity?.supportFragmentManager?.popBackStack()
    }

    val binding: SelectFlexPlanBinding?
        get() = bindingHolder.binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dataBinding = SelectFlexPlanBinding
            .inflate(layoutInflater, container, false)

        // Sets a generic screen name first; the type-specific title replaces it once the selected
        // type request is observed.
        return initBinding(dataBinding, this) {
            setScreenName(resourceHelper.getString(R.string.flex_select_plan_view))
            it.confirmButton.setOnClickListener {
                submitPlan()
            }
        }
    }

    fun initBinding(
            binding: SelectFlexPlanBinding,
            fragment: BaseFragment,
            afterInit: ((SelectFlexPlanBinding) -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, afterInit)
    }


    /**
     * Back-press and tab-selected handlers are registered only while started and removed in onStop, so the
     * activity never calls this fragment's action once it has stopped.
     */
    override fun onStart() {
        super.onStart()
        observeViewModel()
        listener?.setOnBackPressedAction(backAction)
        listener?.setOnTabSelectedAction(backAction)
    }

    override fun onStop() {
        listener?.setOnBackPressedAction(null)
        listener?.setOnTabSelectedAction(null)
        // onStart registers fresh observers on every start, so removing them here keeps a stop and
        // restart from stacking duplicate observers.
        viewModel.removeObservers(viewLifecycleOwner)
        super.onStop()
    }

    private fun submitPlan() {
        viewModel.confirmSelection()
    }

    private fun requestCalculation(typeRequest: Pair<FlexType, FlexCalculationRequest>) {
        // Shows the loader before the call; onResponse hides it, and onError swaps it for a retry
        // control.
        LoaderUtils.setLoaderState(binding?.retryLoader, true)
        // This fragment is the callback; the result comes back through onError or onResponse.
        flexApi.calculateFlexPlan(typeRequest.first, typeRequest.second, this)
    }

    private fun observeViewModel() {
        // Every emitted type request starts a new calculation. For CARD the card title and card
        // "opened" analytics strings are used, and for CASH the cash ones.
        viewModel.getSelectedTypeRequest().observe(viewLifecycleOwner, Observer { typeRequest ->
            if (typeRequest != null) {
                requestCalculation(typeRequest)

                binding?.totalAmount?.text = AmountFormatter.formatIntCents(typeRequest.second.amountInCents)
                val openedRes = when (typeRequest.first) {
                    CARD -> R.string.card_flex_select_plan_opened
                    CASH -> R.string.cash_flex_select_plan_opened
                }
                val titleRes = when (typeRequest.first) {
                    CARD -> R.string.card_flex_select_plan_view
                    CASH -> R.string.cash_flex_select_plan_view
                }

                setScreenName(resourceHelper.getString(titleRes))
                analytics.logEvent(resourceHelper.getString(openedRes))
            }
            // Runs even when the request is null, so the label and title bar are always set.
            binding?.apply {
                totalAmountLabel.text = resourceHelper.getString(R.string.total_amount)
                setTitleBar(resourceHelper.getString(R.string.flex), true, true, titleBar.rootView)
            }
        })

        // An empty list shows the no-calculations view. The adapter is rebuilt on each emission,
        // and a tap on a row stores that plan as the selection.
        viewModel.get().observe(viewLifecycleOwner, Observer { result ->
            result?.let {
                binding?.apply {
                    noAvailableCalculations.visibility =
                        if (it.isEmpty()) View.VISIBLE else View.GONE
                    flexCalculations.adapter = FlexCalculationsAdapter(it) {
                        viewModel.setSelection(it)
                    }
                }
            }
        })

        viewModel.getSelection().observe(viewLifecycleOwner, Observer { selection ->
            if (selection == null) {
                binding?.apply {
                    providingClause.animateTranslationToZero()
                    confirmSlider.animateTranslationToZero {
                        val lp = flexPlans.layoutParams as ConstraintLayout.LayoutParams
                        lp.bottomMargin = 0
                        flexPlans.layoutParams = lp
                    }
                }
            } else {
                binding?.apply {
                    // Both views move up by the slider's height. For a 200 px slider, both shift
                    // by -200 and the list then gets a 200 px bottom margin, so its last rows stay
                    // above the panel.
                    providingClause.animateTranslationY(translationY = -confirmSlider.height.toFloat())
                    confirmSlider.animateTranslationY(translationY = -confirmSlider.height.toFloat()) {
                        val lp = flexPlans.layoutParams as ConstraintLayout.LayoutParams
                        lp.bottomMargin = confirmSlider.height
                        flexPlans.layoutParams = lp
                    }
                }
            }
        })

        // Any non-null detail, set after the selection is confirmed, closes this screen.
        viewModel.getDetail().observe(viewLifecycleOwner, Observer { result ->
            result?.also {
                activity?.supportFragmentManager?.apply {
                    popBackStack()
                }
            }
        })
    }

    private fun showErrorDialog(@StringRes messageRes: Int) {
        AlertDialogs.showInfoDialog(
            context,
            messageId = messageRes
        )
    }

    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        super.onError(call, identifier, message)

        when (identifier) {
            CALCULATE_FLEX_PLAN -> {
                // The retry reads the view model's current request when it is tapped, not the one
                // that failed; if that value is null, nothing is sent.
                LoaderUtils.showRetryForBinding(binding?.retryLoader, true) {
                    FirebaseCrashlytics.getInstance().log("Reloading flex transaction calculations")
                    viewModel.getSelectedTypeRequest().value?.also {
                        requestCalculation(it)
                    }
                }
                showErrorDialog(R.string.no_flex_calculations_available)
            }
        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        when (identifier) {
            CALCULATE_FLEX_PLAN -> {
                @Suppress("UNCHECKED_CAST")
                val calculationResponse = response.body() as FlexCalculationResponse

                LoaderUtils.setLoaderState(binding?.retryLoader, false)
                // Feeding the result to the view model is what refreshes the list through the
                // get() observer.
                viewModel.updateCalculations(calculationResponse)
            }
        }
    }
}
