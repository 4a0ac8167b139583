/*
 * Shows a confirmation screen whose title, body and optional note come from string resource IDs
 * passed through create. create writes the IDs into the fragment arguments, and onCreateView reads
 * them back with readArguments before filling the views, so both must use the same keys. A missing
 * title hides the toolbar title instead of setting it. Back press is replaced with a one-shot
 * action that pops the back stack to the entry named "4" when present, otherwise to the entry
 * named "0".
 */
package nl.mivivan.bnpparibas_cards.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentThankYouBinding
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.getIntOrNull
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class MessageFragment : BaseFragment() {

    private val bindingHolder = ViewBindingHolder<FragmentThankYouBinding>()

    private var titleId: Int? = null
    private var thankYouId: Int? = null
    private var pleaseNoteId: Int? = null
    private var showPleaseNote: Boolean = false

    companion object {

        fun create(titleId: Int?, thankYouId: Int?, pleaseNoteId: Int?, showPleaseNote: Boolean): MessageFragment {
            val fragment = MessageFragment()
            val bundle = Bundle()

            // Null IDs are not written, leaving their keys absent from the bundle.
            titleId?.let {
                bundle.putInt("titleId", it)
            }

            thankYouId?.let {
                bundle.putInt("thankYouId", thankYouId)
            }

            pleaseNoteId?.let {
                bundle.putInt("pleaseNoteId", it)
            }
            // Stored under "showPleaseNoteId", the key readArguments reads.
            bundle.putBoolean("showPleaseNoteId", showPleaseNote)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun readArguments(bundle: Bundle) {
        titleId = bundle.getIntOrNull("titleId")
        thankYouId = bundle.getIntOrNull("thankYouId")
        pleaseNoteId = bundle.getIntOrNull("pleaseNoteId")
        // Defaults to false when the argument is absent.
        showPleaseNote = bundle.getBoolean("showPleaseNoteId", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return initBinding(FragmentThankYouBinding.inflate(layoutInflater, container, false), this) {

            setTitleCloseEnabled(false)

            setScreenName(resourceHelper.getString(R.string.thank_you_view))

            // requireArguments throws if the fragment has no arguments, so instances should come
            // from create.
            readArguments(requireArguments())

            titleId?.let {
                val titleText = resourceHelper.getString(it)
                title = titleText
                appState.announce(titleText)
                // The toolbar is outside this layout, so it is looked up from the root view.
                ToolbarHelper.findToolbarAndSetTitle(llThankYouTitle.rootView, R.id.toolbarTitle, title)
            } ?: run {
                ToolbarHelper.setToolbarVisibility(llThankYouTitle.rootView, R.id.toolbarTitle, false)
            }

            val thankYouSubTextId = thankYouId

            thankYouSubTextId?.let {

                mtvThankYouSub.text = resourceHelper.getString(it)
            }

            // The note shows only when the flag is set and an ID was supplied; if either is
            // missing, both note views are hidden.
            if (showPleaseNote && pleaseNoteId != null) {
                mtvPleaseNote.visibility = View.VISIBLE
                mtvPleaseNoteSub.visibility = View.VISIBLE
                mtvPleaseNoteSub.text = resourceHelper.getString(pleaseNoteId!!)
            } else {
                mtvPleaseNote.visibility = View.GONE
                mtvPleaseNoteSub.visibility = View.GONE
            }

            // The back-press action clears itself first so it runs at most once.
            listener?.setOnBackPressedAction {
                listener?.setOnBackPressedAction(null)
                activity?.let {
                    if (containsBackStackEntry(it)) {
                        // Flags 0 pops the entries above the named one but keeps the named entry
                        // on the stack.
                        it.supportFragmentManager.popBackStack("4", 0)
                    } else {
                        it.supportFragmentManager.popBackStack("0", 0)
                    }
                }
            }
        }
    }

    /**
     * Scans every back stack entry by name; returns false on an empty stack.
     */
    private fun containsBackStackEntry(activity: FragmentActivity): Boolean {
        for (i in 0 until activity.supportFragmentManager.backStackEntryCount) {
            if (activity.supportFragmentManager.getBackStackEntryAt(i).name == "4") {
                return true
            }
        }
        return false
    }

    /**
     * Passes the binding, the fragment and the setup block to bindingHolder and returns the View
     * it yields.
     */
    fun initBinding(
        binding: FragmentThankYouBinding,
        fragment: BaseFragment,
        onBound: (FragmentThankYouBinding.() -> Unit)?
    ): View = bindingHolder.initBinding(binding, fragment, onBound)

}
