/*
 * Shows the refunds screen. It inflates its binding, sets the screen title and screen name, fills
 * the toolbar with that title and an FAQ button, and opens an external refunds page in whatever
 * app handles the URL.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.refunds

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentRefundsBinding
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class RefundsFragment : BaseFragment() {

    /**
     * Holds the binding created in onCreateView; the fragment keeps no other reference to it.
     */
    private val bindingHolder = ViewBindingHolder<FragmentRefundsBinding>()

    companion object {
        @JvmStatic
        fun newInstance() = RefundsFragment()
    }

    /**
     * Hands the binding and setup lambda to bindingHolder and returns the view it gives back;
     * inside the lambda the binding is the receiver, so root and buttonRefundsExternal resolve to
     * its fields.
     */
    fun initBinding(
        binding: FragmentRefundsBinding,
        fragment: BaseFragment,
        onBound: (FragmentRefundsBinding.() -> Unit)?
    ): View = bindingHolder.initBinding(binding, fragment, onBound)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        initBinding(FragmentRefundsBinding.inflate(layoutInflater), this) {
            // The title must be set before the toolbar call below, which reads it back through
            // getTitle.
            setTitle(getResourceHelper().getString(R.string.refunds_title))
            setScreenName(getResourceHelper().getString(R.string.refunds_view))
            ToolbarHelper.findToolbarAndSetTitle(
                root, R.id.toolbarRefunds, getTitle()
            )
            ToolbarHelper.configureFaqButton(root, R.id.toolbarRefunds, true) {
                loadFaqFragment()
            }

            buttonRefundsExternal.setOnClickListener {
                // The URL comes from a string resource and is opened with ACTION_VIEW, leaving the
                // choice of app to the system.
                val externalUrl = getString(R.string.refunds_url)
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(externalUrl)
                }
                startActivity(intent)
            }
        }
}
