package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentDashboardBinding
import nl.mivivan.bnpparibas_cards.overview.DashboardViewModel
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card
import nl.mivivan.bnpparibas_cards.overview.cards.opc.OnlinePaymentCodeViewModel
import nl.mivivan.bnpparibas_cards.overview.dashboard.models.TransactionsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.AccountSettingsViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.activatecard.ActivateCardViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.mycreation.MyCreationFragment
import nl.mivivan.bnpparibas_cards.util.ImageVisibilityHandler
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Response

/**
 * The dashboard tab: the summary header the login batch delivered, the notification banners and
 * the transactions of the latest statement cycles, loaded one cycle at a time whenever the loader
 * row at the end of the list comes into view.
 */
class DashboardFragment : BaseFragment(), DashboardCallbacks, ImageVisibilityHandler {
    private val bindingHolder = ViewBindingHolder<FragmentDashboardBinding>()

    private val dashboardViewModel: DashboardViewModel by sharedViewModel()
    private val activateCardViewModel: ActivateCardViewModel by sharedViewModel()
    private val opcViewModel: OnlinePaymentCodeViewModel by sharedViewModel()
    private val settingsViewModel: AccountSettingsViewModel by sharedViewModel()

    private var transactionsAdapter: TransactionsAdapter? = null
    private var loaderShown = false
    private var loadingCycle = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return bindingHolder.initBinding(binding, this) {
            loaderShown = false
            val adapter = TransactionsAdapter(dashboardViewModel, requireContext(), this@DashboardFragment, this@DashboardFragment)
            transactionsAdapter = adapter
            recyclerViewDashboard.layoutManager = LinearLayoutManager(requireContext())
            recyclerViewDashboard.adapter = adapter
            recyclerViewDashboard.addItemDecoration(StickyHeaderDecoration(adapter))

            dashboardViewModel.observeSummary(viewLifecycleOwner) { adapter.notifyItemChanged(0) }
            dashboardViewModel.observeCycles(viewLifecycleOwner) { adapter.notifyDataSetChanged() }

            showNotifications(root)
        }
    }

    override fun onDestroyView() {
        dashboardViewModel.removeSummaryObservers(viewLifecycleOwner)
        dashboardViewModel.removeCycleObservers(viewLifecycleOwner)
        transactionsAdapter = null
        super.onDestroyView()
    }

    private fun showNotifications(view: View) {
        val cards = activateCardViewModel.cards.orEmpty()
        val notifications = DashboardNotifications(requireContext(), view, listener!!, activateCardViewModel.cardsResponse)
        notifications.bind(
            dashboardViewModel.isRegistrationFlowFinished(),
            dashboardViewModel.hasMessage(),
            dashboardViewModel.getMessage(),
            settingsViewModel.personalDetails?.let { it.emailAddress.isNullOrEmpty() } == true,
            dashboardViewModel.hasFrozenCards() || cards.any { !it.enabled },
            dashboardViewModel.getFrozenCardsText()
        )
        // The thanks banner belongs to the first dashboard after registering only.
        dashboardViewModel.setRegistrationFlowFinished(false)

        if (cards.any { it.cardTypeEnum == Card.CardType.PRIMARY && !it.onlinePaymentCodeSet }) {
            notifications.showOpcBanner(true) { opcViewModel.getFragment() }
        }
    }

    private fun hasMoreCycles(): Boolean {
        val cycles = dashboardViewModel.getCycles()
        val maxCycles = cycles.lastOrNull()?.maxCycles ?: dashboardViewModel.getCycleWindow()
        return cycles.size < minOf(dashboardViewModel.getCycleWindow(), maxCycles)
    }

    /** Requests the next cycle (cycle 0 is the current one); one request at a time. */
    private fun loadNextCycle() {
        if (loadingCycle || !hasMoreCycles()) return
        loadingCycle = true
        DashboardRepository.initialize().fetchTransactions(
            dashboardViewModel.getCycles().size,
            this,
            DashboardApi.DASHBOARD_TRANSACTIONS_IDENTIFIER
        )
    }

    override fun isLoaderShown(): Boolean = loaderShown

    /**
     * The loader row asks for its image when it is created or laid out; showing it loads the next
     * cycle, and once every cycle is loaded the image stays hidden.
     */
    override fun setLoaderImageVisible(imageView: ImageView?, visible: Boolean) {
        val show = visible && hasMoreCycles()
        LoaderUtils.toggleBackgroundAnimation(imageView, show)
        loaderShown = show
        if (show) {
            loadNextCycle()
        }
    }

    /** The header's "Make payment" button: opens the payment tab. */
    override fun onMakePayment() {
        requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            .selectedItemId = R.id.menu_action_payment
    }

    /** The header's Creation tile: opens My Creation. */
    override fun onOpenCreation() {
        listener?.openFragment(MyCreationFragment.createInstance(), "MY_CREATION", true)
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        super.onResponse(response, identifier)
        if (identifier == DashboardApi.DASHBOARD_TRANSACTIONS_IDENTIFIER) {
            loadingCycle = false
            // The loader row asks for the next cycle again when it is laid out.
            loaderShown = false
            transactionsAdapter?.refreshLoader(false, null)
            (response.body() as? TransactionsResponse)?.transactionsData?.let {
                dashboardViewModel.addCycle(it)
            }
        }
    }

    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        super.onError(call, identifier, message)
        if (loadingCycle) {
            loadingCycle = false
            // Shows the retry row; tapping it requests the same cycle again.
            transactionsAdapter?.refreshLoader(true) { loadNextCycle() }
        }
    }
}
