/*
 * Shows the list of FAQ groups and opens the question screen for the group the user taps. onCreate
 * sets the title and the tracking; onCreateView then fetches the activity-scoped FaqViewModel and
 * fills the list with FaqGroupAdapter. A tap first stores the group as selectedGroup on that
 * shared model, then opens FaqFragment after a short delay.
 */
package nl.mivivan.bnpparibas_cards.faq

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FaqBinding
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class FaqOverviewFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun create(): FaqOverviewFragment {
            return FaqOverviewFragment()
        }
    }

    private lateinit var faqViewModel: FaqViewModel
    private val viewBindingHolder = ViewBindingHolder<FaqBinding>()

    /**
     * Controls both this screen's toolbar title visibility and titleVisible on the FaqFragment
     * opened later; set it before the view is created if it should affect this toolbar.
     */
    public var showOverview = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(getString(R.string.faq_overview_title))
        titleCloseEnabled = false
        setScreenName(getString(R.string.faq_view))
        trackEvent(getString(R.string.faq_opened), null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FaqBinding.inflate(layoutInflater, container, false)

        return createBoundView(binding, this) {
                // Scoped to the activity rather than this fragment, so the selected group stays
                // reachable after switching to FaqFragment.
                faqViewModel = ViewModelProvider(requireActivity()).get(FaqViewModel::class.java)

                ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, title)
                ToolbarHelper.setToolbarVisibility(root, R.id.toolbarTitle, showOverview)

                val groups = faqViewModel.getGroupNames()
                faqGroupList.layoutManager = LinearLayoutManager(requireContext())
                faqGroupList.adapter = FaqGroupAdapter(groups) { group -> openFaqQuestionFragment(group)}
        }
    }

    fun createBoundView(
        binding: FaqBinding,
        fragment: BaseFragment,
        initBinding: (FaqBinding.() -> Unit)?
    ): View {
        return viewBindingHolder.initBinding(binding, fragment, initBinding)
    }

    private fun openFaqQuestionFragment(groupName: String) {
        // Set before the delay, so the selection is already in place when FaqFragment is created.
        faqViewModel.selectedGroup = groupName
        trackEvent(getString(R.string.faq_subject_opened), null)
        // The delay length comes from the button_delay_ms resource, and the fragment opens only if
        // listener is non-null when the delay ends.
        Handler(Looper.getMainLooper()).postDelayed({
            val faqFragment = FaqFragment.create()
            faqFragment.titleVisible = showOverview
            listener?.openFragment(faqFragment, "", true)
        }, resources.getInteger(R.integer.button_delay_ms).toLong())
    }
}
