/*
 * Shows the what's-new screen. It inflates the screen's binding, sets the toolbar title, records a
 * screen name and an opened event, and fills the RecyclerView with a fixed list of entries built
 * from string and drawable resources. The binding and the setup block are passed to a
 * ViewBindingHolder, and its result becomes the fragment's view.
 */
package nl.mivivan.bnpparibas_cards.overview.whatsnew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.WhatsNewBinding
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class WhatsNewFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = WhatsNewFragment()
    }

    /**
     * Every binding setup goes through this holder, by way of the initBinding extension below.
     */
    private val bindingHolder = ViewBindingHolder<WhatsNewBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: WhatsNewBinding = WhatsNewBinding.inflate(layoutInflater, container, false)
        // Inside this block the binding is the receiver, so root and whatsNewList come from the
        // binding, while getString, setTitle and trackEvent come from the fragment.
        return binding.initBinding(this) {
            setTitle(getString(R.string.whatsnew_title))
            // Puts the title into the toolbar text found by id under this layout's root.
            ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, title)
            setTitleCloseEnabled(false)

            setScreenName(getString(R.string.whats_new_view))
            trackEvent(getString(R.string.whats_new_opened), null)
            // A new list is built each time the view is created, and the expanded flags live on
            // these items, so every entry starts collapsed again when the view is recreated.
            val items: ArrayList<WhatsNewItem> = buildItems()
            whatsNewList.adapter = WhatsNewAdapter(requireContext(), items)
            whatsNewList.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * Builds six entries in a fixed display order. Entries given a null drawable show no image
     * even when they are expanded, which applies to the last two.
     */
    private fun buildItems(): ArrayList<WhatsNewItem> {
        val items = ArrayList<WhatsNewItem>()
        items.add(
            WhatsNewItem(
                getString(R.string.whats_new_title_1),
                getString(R.string.whats_new_content_1),
                R.drawable.whats_new_direct_debit_balance_transfer,
                "17/02/2019"
            )
        )

        items.add(
            WhatsNewItem(
                getString(R.string.whats_new_title_2),
                getString(R.string.whats_new_content_2),
                R.drawable.whats_new_direct_debit_balance_transfer,
                "17/02/2019"
            )
        )

        items.add(
            WhatsNewItem(
                getString(R.string.whats_new_title_3),
                getString(R.string.whats_new_content_3),
                R.drawable.whats_new_spend_alerts,
                "15/02/2019"
            )
        )

        items.add(
            WhatsNewItem(
                getString(R.string.whats_new_title_4),
                getString(R.string.whats_new_content_4),
                R.drawable.apptour_cardmanagement,
                "15/02/2019"
            )
        )

        items.add(
            WhatsNewItem(
                getString(R.string.whats_new_title_5),
                getString(R.string.whats_new_content_5),
                null,
                "03/02/2019"
            )
        )

        items.add(
            WhatsNewItem(
                getString(R.string.whats_new_title_6),
                getString(R.string.whats_new_content_6),
                null,
                "03/02/2019"
            )
        )

        return items
    }

    /**
     * It is declared inside the fragment so that it can reach the private bindingHolder; onInit
     * may be null.
     */
    fun WhatsNewBinding.initBinding(
        fragment: BaseFragment,
        onInit: (WhatsNewBinding.() -> Unit)?
    ): View {
        return bindingHolder.initBinding(this, fragment, onInit)
    }
}
