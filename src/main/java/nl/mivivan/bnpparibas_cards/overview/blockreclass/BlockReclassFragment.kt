/*
 * Sets up a static screen with a phone-call text. When the view is created, it records a screen
 * name and an opening event, then sets the toolbar title and the toolbar visibility. Finally it
 * fills the text view with a template string formatted with the phone number resource.
 */
package nl.mivivan.bnpparibas_cards.overview.blockreclass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentBlockReclassBinding
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class BlockReclassFragment : BaseFragment() {
    private val bindingHolder = ViewBindingHolder<FragmentBlockReclassBinding>()
    /**
     * Read only while the setup block runs, so changing it later does not affect the toolbar
     * unless the block runs again.
     */
    var expanded = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentBlockReclassBinding.inflate(layoutInflater)
        return initBinding(binding, this) {
            val screenView = getString(R.string.block_reclass_view)
            setScreenName(screenView)
            val screenOpen = getString(R.string.block_reclass_opened)
            trackEvent(screenOpen, null)
            setTitle(getString(R.string.block_reclass_title))
            ToolbarHelper.findToolbarAndSetTitle(it.root, R.id.toolbarTitle, getTitle())
            ToolbarHelper.setToolbarVisibility(it.root, R.id.toolbarTitle, expanded)

            // Uses the default locale. If the template has no placeholder, the number is silently
            // dropped, and extra placeholders throw MissingFormatArgumentException.
            val numberText = String.format(getString(R.string.block_reclass_text_1),
                getString(R.string.block_reclass_phone_number))

            it.phoneCallTextView.text = numberText
            // This alone does not create links. Whether the number becomes tappable depends on the
            // TextView's auto-link settings, which this code does not set.
            it.phoneCallTextView.linksClickable = true
        }
    }

    fun initBinding(binding: FragmentBlockReclassBinding, fragment: BaseFragment,
                    block: ((binding: FragmentBlockReclassBinding) -> Unit)?): View {
        return bindingHolder.initBinding(binding, fragment, block)
    }

    companion object {
        @JvmStatic
        fun newInstance(): BlockReclassFragment {
            return BlockReclassFragment()
        }
    }
}
