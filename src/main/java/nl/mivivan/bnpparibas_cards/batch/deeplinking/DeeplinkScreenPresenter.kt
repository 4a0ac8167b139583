/*
 * Turns a stored deep-link destination into an opened screen. The activity's Koin view model for
 * that destination is typed as DeeplinkScreen, and it supplies the fragment and tag that go to the
 * FragmentListener. Before presenting, a caller can use isStandalone and getTabIndex to decide
 * whether a tab has to be selected first.
 */
package nl.mivivan.bnpparibas_cards.batch.deeplinking

import nl.mivivan.bnpparibas_cards.faq.FaqViewModel
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.overview.cards.opc.OnlinePaymentCodeViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer.BalanceTransferViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.DirectDebitViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.MarketingSettingsViewModel
import nl.mivivan.bnpparibas_cards.util.fragment.FragmentListener
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Opens the screen of a deep link: the activity's view model for the destination supplies the fragment.
 */
class DeeplinkScreenPresenter(
    private val destination: DeeplinkDestination,
    private val activity: OverviewActivity<*>,
    private val listener: FragmentListener
) {

    /**
     * True only for FAQ, whose tab index is -1.
     */
    fun isStandalone(): Boolean = destination.tabIndex < 0

    fun getTabIndex(): Int = destination.tabIndex

    /**
     * Opens the screen and clears the stored link, so it is opened once.
     */
    fun present() {
        val screen: DeeplinkScreen = when (destination) {
            DeeplinkDestination.FAQ -> activity.getViewModel<FaqViewModel>()
            DeeplinkDestination.OPC -> activity.getViewModel<OnlinePaymentCodeViewModel>()
            DeeplinkDestination.MARKETING -> activity.getViewModel<MarketingSettingsViewModel>()
            DeeplinkDestination.DIRECT_DEBIT -> activity.getViewModel<DirectDebitViewModel>()
            DeeplinkDestination.BALANCE_TRANSFER -> activity.getViewModel<BalanceTransferViewModel>()
        }
        // Cleared before the screen opens, so later calls to DeeplinkStore.getDestination return
        // null and the same link is not presented twice.
        DeeplinkStore.setDeeplink(null)
        listener.openFragment(screen.getFragment(), screen.tag(), true)
    }
}
