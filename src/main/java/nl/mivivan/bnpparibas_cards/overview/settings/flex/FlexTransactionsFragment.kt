/*
 * Shows the flex transactions a user can pick for a purchase plan. On view creation it sends the
 * GET_FLEX_TRANSACTIONS request with itself as callback and shows a loader. onResponse hands the
 * body to the shared FlexPlanViewModel, and onError offers a retry. Observers redraw the list and
 * slide the continue bar in or out depending on whether any transaction is selected. The back and
 * tab actions are registered only between onStart and onStop, and both reset the loan state before
 * popping.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.SelectFlexTransactionsBinding
import nl.mivivan.bnpparibas_cards.overview.settings.flex.api.FlexService
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexTransactionsResponse
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.animateTranslationToZero
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.animateTranslationY
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Response

class FlexTransactionsFragment : BaseFragment() {

	private val binding = ViewBindingHolder<SelectFlexTransactionsBinding>()
	/**
	 * sharedViewModel scopes the view model to the activity, so other fragments of the same
	 * activity see the same transactions and selections.
	 */
	private val viewModelDelegate = sharedViewModel<FlexPlanViewModel>()
	/**
	 * Reads the delegate on each access instead of resolving the view model during construction.
	 */
	private val viewModel get() = viewModelDelegate.value
	private val flexApi = FlexService.getInstance()

	/**
	 * Back press and tab switch both clear the loan state before popping, so a later visit does not see stale
	 * selections.
	 */
	private val popBackStackAction: () -> (Unit) = {
		viewModel.resetLoansState()
		activity?.supportFragmentManager?.popBackStack()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return createView(SelectFlexTransactionsBinding.inflate(layoutInflater, container, false), this) { binding ->
			setTitleBar(resourceHelper.getString(R.string.flex), true, true, binding.titleBar.rootView)
			setScreenName(resourceHelper.getString(R.string.flex_select_trans_view))
			analytics.logEvent(resourceHelper.getString(R.string.spend_flex_create_opened))
			binding.noTransactionsText.visibility = View.GONE
			// The request is sent on every view creation, including a return from the back stack,
			// so the list is reloaded each time.
			flexApi.getFlexTransactions(this)
			LoaderUtils.setLoaderState(getBinding()?.retryLoader, true)
			binding.continueButton.setOnClickListener {
				listener?.openFragment(PurchasePlanFragment(), "CREATE_PURCHASE_PLAN", true)
			}
		}
	}

	private fun observeViewModel() {
		viewModel.getTransactions().observe(viewLifecycleOwner) { transactions ->
			if (transactions == null) return@observe

			getBinding()?.noTransactionsText?.visibility = if (transactions.isEmpty()) View.VISIBLE else View.GONE
			// A new adapter is built for each emission. Every toggle is written back to the view
			// model, which in turn drives getSelectedTransactions below.
			getBinding()?.transactions?.adapter = FlexTransactionAdapter(transactions) { selected, transaction ->
				viewModel.setTransactionSelected(selected, transaction)
			}
		}

		viewModel.getSelectedTransactions().observe(viewLifecycleOwner) { items ->
			getBinding()?.let { binding ->
				if (items.isNullOrEmpty()) {
					// With nothing selected, the continue bar slides back to its resting
					// translation.
					binding.continueLayout.animateTranslationToZero {
						// Gebruik ConstraintLayout.LayoutParams
						val layoutParams = binding.transactionsLayout.layoutParams as ConstraintLayout.LayoutParams
						layoutParams.bottomMargin = 0 // Breidt de transactielijst uit als de knoppen verdwijnen
						binding.transactionsLayout.layoutParams = layoutParams
					}
				} else {
					// The bar moves up by its own height. For example, a 120 px bar gets
					// translationY -120 and the list gets a 120 px bottom margin, so the last rows
					// are not hidden behind it.
					binding.continueLayout.animateTranslationY(translationY = -binding.continueLayout.height.toFloat()) {
						val layoutParams = binding.transactionsLayout.layoutParams as ConstraintLayout.LayoutParams
						layoutParams.bottomMargin = binding.continueLayout.height // Krimp de transactielijst als knoppen verschijnen
						binding.transactionsLayout.layoutParams = layoutParams
					}
				}
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Observers are bound to viewLifecycleOwner, so they stop with the view.
		observeViewModel()
	}

	override fun onStart() {
		super.onStart()
		// Installing the actions here and removing them in onStop keeps them active only while
		// this fragment is visible.
		listener?.setOnBackPressedAction(popBackStackAction)
		listener?.setOnTabSelectedAction(popBackStackAction)
	}

	override fun onStop() {
		listener?.setOnBackPressedAction(null)
		listener?.setOnTabSelectedAction(null)
		super.onStop()
	}

	override fun <T> onError(call: Call<T>, identifier: String, error: String?) {
		super.onError(call, identifier, error)

		// Only the transactions request gets a retry. The retry repeats the same call with this
		// fragment as callback, so its result comes back through onResponse.
		if (identifier == "GET_FLEX_TRANSACTIONS") {
			LoaderUtils.showRetryForBinding(getBinding()?.retryLoader, true) {
				FirebaseCrashlytics.getInstance().log("Reloading flex transactions")
				flexApi.getFlexTransactions(this)
			}
		}
	}

	override fun <T> onResponse(response: Response<T>, identifier: String) {
		when (identifier) {
			"GET_FLEX_TRANSACTIONS" -> {
				val transactions = response.body() as FlexTransactionsResponse
				// The loader is hidden before the data reaches the view model, which triggers the
				// list observer.
				LoaderUtils.setLoaderState(getBinding()?.retryLoader, false)
				viewModel.setTransactions(transactions)
			}
		}
	}

	fun getBinding() = binding.binding

	/**
	 * Passes the inflated binding and the optional setup lambda path2 to the holder. The View it
	 * returns becomes the fragment's root.
	 */
	fun createView(
		currentBinding: SelectFlexTransactionsBinding,
		fragment: BaseFragment,
		path2: ((SelectFlexTransactionsBinding) -> (Unit))?
	): View = binding.initBinding(currentBinding, fragment, path2)

	companion object

}
