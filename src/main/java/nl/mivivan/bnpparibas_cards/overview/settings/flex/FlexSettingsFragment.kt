/*
 * Shows the flex settings screen: whether spend flex can be used, a link explaining how flex
 * works, a button to create a plan, the list of existing plans, and a temporary success banner
 * after a plan is created. Loans are requested from FlexService with this fragment as the
 * callback, and onResponse stores them in the shared FlexPlanViewModel. Observers added in
 * onViewCreated then render or hide the list from there. A success message in the same view model
 * reloads the loans, runs the banner animation and is then cleared. The observers are removed in
 * onPause, and onDestroy resets the view model.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentFlexNavigationBinding
import nl.mivivan.bnpparibas_cards.overview.blockreclass.BlockReclassFragment
import nl.mivivan.bnpparibas_cards.overview.settings.flex.api.FlexService
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexLoansResponse
import nl.mivivan.bnpparibas_cards.util.ConfigHelper
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.animateTranslationToZero
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.animateTranslationY
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.hide
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Response

class FlexSettingsFragment : BaseFragment() {
    /**
     * Holds the view binding; every later access goes through binding.binding with a safe call, so
     * code that runs without a bound view does nothing.
     */
    private val binding = ViewBindingHolder<FragmentFlexNavigationBinding>()
    /**
     * Koin's sharedViewModel scopes this to the activity, so the loans response and success
     * message set by other flex fragments are visible here.
     */
    private val flexViewModel by sharedViewModel<FlexPlanViewModel>()
    /**
     * Carries the loan tapped in the list over to ManageFlexFragment, which shares the same
     * activity-scoped instance.
     */
    private val loansViewModel by sharedViewModel<FlexSettingsViewModel>()
    /**
     * getFlexLoans is passed this fragment, and results come back through onResponse and onError
     * under the identifier "GET_FLEX_LOANS".
     */
    private val flexApi: FlexService = FlexService.getInstance()

    companion object {
        fun newInstance(): FlexSettingsFragment {
            return FlexSettingsFragment()
        }
    }

    /**
     * Hands the inflated binding to the holder and returns the view that the holder gives back,
     * which onCreateView uses as the fragment's view.
     */
    fun initBinding(
        binding: FragmentFlexNavigationBinding,
        fragment: BaseFragment,
        onBound: ((FragmentFlexNavigationBinding) -> Unit)?
    ): View {
        return this.binding.initBinding(binding, fragment, onBound)
    }

    fun getViewBinding(): FragmentFlexNavigationBinding? {
        return binding.binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return initBinding(FragmentFlexNavigationBinding.inflate(layoutInflater, container, false), this) { screen ->
            setTitleBar(resourceHelper.getString(R.string.flex), true, true, screen.llTitleBarFlexNav.rootView)
            setScreenName(resourceHelper.getString(R.string.flex_nav_view))
            analytics.logEvent(resourceHelper.getString(R.string.flex_opened))
            screen.tvHowItWorks.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(resourceHelper.getString(R.string.flex_how_it_works_url))
                })
            }
            screen.tvFlexNotAvailable.apply {
                // Whether this message shows depends on ConfigHelper.canUseSpendFlex(). Its text
                // and whether it can be clicked depend on isSpendFlexDisabled.
                visibility = if (ConfigHelper.canUseSpendFlex()) View.GONE else View.VISIBLE
                isClickable = flexViewModel.isSpendFlexDisabled()
                text = resourceHelper.getString(if (flexViewModel.isSpendFlexDisabled()) R.string.flex_block_reclass_message else R.string.flex_not_available_message)
                // The click listener is attached only when spend flex is disabled, so the other
                // message never opens the block reclass screen.
                if (flexViewModel.isSpendFlexDisabled()) {
                    setOnClickListener { showBlockReclassScreen() }
                }
            }
            screen.imageViewBlockReclassIcon.apply {
                // The icon follows isSpendFlexDisabled alone, independent of the message's
                // visibility.
                visibility = if (flexViewModel.isSpendFlexDisabled()) View.VISIBLE else View.GONE
                setOnClickListener { showBlockReclassScreen() }
            }
            screen.btCreateFlex.apply {
                // The create button follows the same ConfigHelper check that hides the
                // not-available message, so the button is enabled exactly when that message is
                // hidden.
                isEnabled = ConfigHelper.canUseSpendFlex()
                setOnClickListener {
                    listener?.openFragment(FlexTransactionsFragment(), "CREATE_FLEX_PLAN", true)
                }
            }

        }
    }

    private fun showBlockReclassScreen() {
        val blockReclassFragment = BlockReclassFragment()
        listener?.openFragment(blockReclassFragment, "FRAGMENT_BLOCK_RECLASS", true)
    }

    // Shows the success banner by shifting the content up, then moves everything back after five seconds.
    private fun runCreatePlanSuccessAnimation(screen: FragmentFlexNavigationBinding) {
        // The banner's measured height decides how far the content moves, so it has to be known
        // before any animation starts.
        val successView = screen.clCreatePlanSuccess

        // Height is only reliable once the view has been laid out with no layout pending;
        // otherwise the animation waits for the next layout pass.
        if (ViewCompat.isLaidOut(successView) && !successView.isLayoutRequested) {
            successView.animateTranslationY(0L)
            // The content is translated by the banner height, and the same height is set as bottom
            // margin when it ends: for a 120 px banner, the translation and margin are both 120
            // px, so the content keeps its place after the move.
            screen.clCreateFlexExpl.animateTranslationY(0L, successView.height.toFloat(), onEnd = {
                screen.clCreateFlexExpl.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = successView.height
                }
            })
            screen.rvExistingPlans.animateTranslationY(0L, successView.height.toFloat(), onEnd = {
                screen.rvExistingPlans.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = successView.height
                }
            })
            // After 5000 ms on the main thread, the banner and content animate back over 1000 ms
            // and both bottom margins return to 0.
            Handler(Looper.getMainLooper()).postDelayed({
                successView.animateTranslationToZero(1000L)
                screen.clCreateFlexExpl.animateTranslationToZero(1000L, onEnd = {
                    screen.clCreateFlexExpl.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        bottomMargin = 0
                    }
                })
                screen.rvExistingPlans.animateTranslationToZero(1000L, {
                    screen.rvExistingPlans.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        bottomMargin = 0
                    }
                })
            }, 5000L)
        } else {
            // Used when the banner has not been laid out yet; the same animation sequence runs
            // from the first layout callback.
            successView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so later layout changes do not start the
                    // animation again.
                    view.removeOnLayoutChangeListener(this)

                    view.animateTranslationY(0L)
                    screen.clCreateFlexExpl.animateTranslationY(0L, successView.height.toFloat(), onEnd = {
                        screen.clCreateFlexExpl.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            bottomMargin = successView.height
                        }
                    })
                    screen.rvExistingPlans.animateTranslationY(0L, successView.height.toFloat(), onEnd = {
                        screen.rvExistingPlans.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            bottomMargin = successView.height
                        }
                    })
                    Handler(Looper.getMainLooper()).postDelayed({
                        successView.animateTranslationToZero(1000L)
                        screen.clCreateFlexExpl.animateTranslationToZero(1000L, onEnd = {
                            screen.clCreateFlexExpl.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                bottomMargin = 0
                            }
                        })
                        screen.rvExistingPlans.animateTranslationToZero(1000L, {
                            screen.rvExistingPlans.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                bottomMargin = 0
                            }
                        })
                    }, 5000L)
                }
            })
        }
    }

    /**
     * Each tap stores the chosen loan in loansViewModel before opening ManageFlexFragment, so that
     * screen can read it from the shared view model.
     */
    private fun createExistingPlansAdapter(loans: FlexLoansResponse): FlexLoansAdapter {
        return FlexLoansAdapter(loans) { loan ->
            loansViewModel.setLoan(loan)
            listener?.openFragment(ManageFlexFragment(), "VIEW_FLEX_PLAN", true)
        }
    }

    private fun observeViewModels() {
        // A new observer receives the last stored value. Clearing the message after handling it
        // keeps the banner from replaying when observers are added again for a new view.
        flexViewModel.getSuccessMessage().observe(viewLifecycleOwner, { it ->
            it?.let { message ->
                binding.binding?.let {
                    it.tvSuccessTitle.text = resourceHelper.getString(message.titleRes)
                    it.tvSuccessSubtitle.text = resourceHelper.getString(message.messageRes)
                    // Loans are requested again so the list picks up the newly created plan; the
                    // response arrives later through onResponse.
                    flexApi.getFlexLoans(this)
                    runCreatePlanSuccessAnimation(it)
                    flexViewModel.clearSuccessMessage()
                    // Announces the banner title so screen-reader users hear the success message.
                    appState.announce(it.tvSuccessTitle.text.toString())

                }
            }

        })

        // A null or empty response hides the list; otherwise a new adapter is built for the
        // response.
        flexViewModel.getLoansResponse().observe(viewLifecycleOwner, {
            if (it == null || it.isEmpty()) {
                hideExistingPlans()
            } else {
                renderExistingPlansList(it)
            }

        })
    }

    /**
     * Observers are tied to viewLifecycleOwner, and this removes them explicitly when the fragment
     * pauses.
     */
    private fun unobserveViewModels() {
        flexViewModel.getSuccessMessage().removeObservers(viewLifecycleOwner)
        flexViewModel.getLoansResponse().removeObservers(viewLifecycleOwner)
    }

    /**
     * Replaces the whole adapter on each new response instead of updating the existing one.
     */
    private fun renderExistingPlansList(response: FlexLoansResponse) {
        binding.binding?.let {
            it.rvExistingPlans.apply {
                visibility = if (response.isEmpty()) View.GONE else View.VISIBLE
                adapter = createExistingPlansAdapter(response)
            }
        }
    }

    private fun hideExistingPlans() {
        binding.binding?.let {
            it.rvExistingPlans.hide()
        }
    }

    override fun onDestroy() {
        // Clearing the shared view model on destroy means a later visit finds no cached loans, so
        // onResume fetches them again.
        flexViewModel.resetAll()
        super.onDestroy()
    }

    override fun onPause() {
        unobserveViewModels()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
    }

    override fun onResume() {
        super.onResume()

        // Loans are fetched only when the shared view model has none; a cached response is shown
        // by the observer without a new request.
        if (flexViewModel.getLoansResponse().value == null) {
            // Shows the loader before the request; onResponse hides it again, and onError replaces
            // it with a retry option.
            LoaderUtils.setLoaderState(binding.binding?.retryLoader, true)
            flexApi.getFlexLoans(this)
        }
    }

    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        super.onError(call, identifier, message)
        // Only the loans request gets a retry option; other identifiers get the base class
        // handling alone.
        if (identifier == "GET_FLEX_LOANS") {
            LoaderUtils.showRetryForBinding(binding.binding?.retryLoader, true) {
                FirebaseCrashlytics.getInstance().log("Reloading flex loans")
                // Each retry logs a breadcrumb to Crashlytics and then sends the same request
                // again, which ends in onResponse or onError.
                flexApi.getFlexLoans(this)
            }
        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        if (identifier == "GET_FLEX_LOANS") {
            // The body is cast straight to FlexLoansResponse, because only the loans request is
            // handled here.
            val loansResponse = response.body() as FlexLoansResponse
            LoaderUtils.setLoaderState(binding.binding?.retryLoader, false)
            // Storing the response in the view model triggers the loans observer, which renders or
            // hides the list.
            flexViewModel.setLoansResponse(loansResponse)
        }
    }
}
