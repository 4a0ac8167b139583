/*
 * Shows the questions of one FAQ group as a vertical list. The FaqViewModel is taken from the
 * hosting activity's scope, so the group picked elsewhere through selectedGroup is read here, and
 * it must be set before this fragment's view is created. The inflated binding goes to a
 * ViewBindingHolder together with a setup block that has the binding as receiver. That block fills
 * the toolbar title and the list adapter.
 */
package nl.mivivan.bnpparibas_cards.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FaqQuestionBinding
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class FaqFragment : BaseFragment() {

    private lateinit var faqViewModel: FaqViewModel
    private val bindingHolder = ViewBindingHolder<FaqQuestionBinding>()

    /**
     * Read only while the view is being created, so it must be set before the fragment is shown;
     * changing it later does not touch an existing toolbar.
     */
    var titleVisible = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return initBinding(
            FaqQuestionBinding.inflate(layoutInflater, container, false),
            this
        ) {
            faqViewModel = ViewModelProvider(requireActivity()).get(FaqViewModel::class.java)

            // The selected group name is put into the title's format string; if no group was
            // chosen, an empty name is inserted.
            title = String.format(getString(R.string.faq_detail_title), faqViewModel.selectedGroup)
            setScreenName(getString(R.string.faq_view))

            // The match is exact, so an unknown or empty group gives an empty list and no rows.
            val filtered = faqViewModel.getFaqsForGroup(faqViewModel.selectedGroup)

            faqList.layoutManager = LinearLayoutManager(requireActivity())
            faqList.adapter = FaqQuestionAdapter(filtered, requireActivity())

            ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, title)
            ToolbarHelper.setToolbarVisibility(root, R.id.toolbarTitle, titleVisible)
        }
    }

    fun initBinding(
        binding: FaqQuestionBinding,
        fragment: BaseFragment,
        onBound: (FaqQuestionBinding.() -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    companion object {
        @JvmStatic
        fun create(): FaqFragment = FaqFragment()
    }
}
