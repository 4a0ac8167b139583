/*
 * Sets up the app tour screen. It inflates the binding, and a setup block passed to the binding
 * holder sets the toolbar title, records a screen name and an opening event, and attaches the tour
 * list. The list items are rebuilt from resources each time the view is created, so every entry
 * starts collapsed after a recreation.
 */
package nl.mivivan.bnpparibas_cards.overview.apptour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentAppTourBinding
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class AppTourFragment : BaseFragment() {
    private val bindingHolder = ViewBindingHolder<FragmentAppTourBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lambda runs inside bindingHolder.initBinding with the binding as it; whether it runs at
        // once or later depends on ViewBindingHolder.
        val binding = FragmentAppTourBinding.inflate(layoutInflater)
        return initBinding(binding, this) {
            // setTitle runs before the toolbar call, which is given getTitle() instead of the
            // string itself.
            setTitle(getString(R.string.app_tour_title))
            ToolbarHelper.findToolbarAndSetTitle(it.root, R.id.toolbarTitle, getTitle())
            setTitleCloseEnabled(false)
            val screenView = getString(R.string.app_tour_view)
            setScreenName(screenView)
            val screenOpen = getString(R.string.app_tour_opened)
            trackEvent(screenOpen, null)
            // requireContext throws if the fragment is not attached. The vertical
            // LinearLayoutManager is what gives the list its single-column layout.
            val adapter = AppTourAdapter(requireContext(), getItems())
            it.appTourList.adapter = adapter
            it.appTourList.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * A new list is built on each call. The order of the add calls is the order of the rows on
     * screen.
     */
    private fun getItems() : ArrayList<AppTourItem> {
        val items = arrayListOf<AppTourItem>()
        items.add(AppTourItem(getString(R.string.app_tour_title_1), getString(R.string.app_tour_content_1), R.drawable.apptour_dashboard))
        items.add(AppTourItem(getString(R.string.app_tour_title_2), getString(R.string.app_tour_content_2), R.drawable.apptour_spending))
        items.add(AppTourItem(getString(R.string.app_tour_title_3), getString(R.string.app_tour_content_3), R.drawable.apptour_payment))
        items.add(AppTourItem(getString(R.string.app_tour_title_4), getString(R.string.app_tour_content_4), R.drawable.apptour_cardmanagement))
        items.add(AppTourItem(getString(R.string.app_tour_title_5), getString(R.string.app_tour_content_5), R.drawable.apptour_more))
        return items
    }

    /**
     * Only forwards to bindingHolder, and the View it returns becomes the result of onCreateView.
     */
    fun initBinding(binding: FragmentAppTourBinding, fragment: BaseFragment, block: ((binding: FragmentAppTourBinding) -> Unit)?): View {
        return bindingHolder.initBinding(binding, fragment, block)
    }

    companion object {
        @JvmStatic
        fun newInstance(): AppTourFragment {
            return AppTourFragment()
        }
    }
}
