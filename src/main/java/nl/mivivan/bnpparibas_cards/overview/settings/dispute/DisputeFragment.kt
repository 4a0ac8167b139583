/*
 * Shows the dispute screen: when its view is created it sets the title and screen name, records an
 * opened event, sets up the toolbar title and FAQ button, and wires a button that opens an
 * external dispute page. All view setup happens in the block passed to initBinding, which hands
 * the binding to ViewBindingHolder. The block's receiver is the binding, so root and
 * buttonExternal are binding members, while setTitle, getString and startActivity resolve to the
 * fragment.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.dispute

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentDisputeBinding
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class DisputeFragment: BaseFragment() {
    private val bindingHolder = ViewBindingHolder<FragmentDisputeBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return initBinding(FragmentDisputeBinding.inflate(layoutInflater), this) {
            setTitle(getString(R.string.dispute_title))
            setScreenName(getString(R.string.dispute_view))
            trackEvent(getString(R.string.dispute_opened), null)

            // Runs after setTitle, so getTitle() is read only once the title above has been set.
            ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, getTitle())
            // The qualified reference is needed because inside this block `this` is the binding,
            // not the fragment.
            ToolbarHelper.configureFaqButton(root, R.id.toolbarTitle, true, this@DisputeFragment::loadFaqFragment)
            buttonExternal.setOnClickListener {
                // The URL is read when the button is clicked, not when the view is created.
                val disputeURL = getResourceHelper().getString(R.string.dispute_url)
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse(disputeURL)
                // An ACTION_VIEW intent with a URI lets the system choose the app that handles it,
                // typically a browser.
                startActivity(browserIntent)
            }
        }
    }

    // Binds the view through the holder and runs the setup block on the binding
    fun initBinding(
        binding: FragmentDisputeBinding,
        fragment: BaseFragment,
        block: (FragmentDisputeBinding.() -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, block)
    }

    companion object {
        @JvmStatic
        fun newInstance(): DisputeFragment {
            return DisputeFragment()
        }
    }
}
