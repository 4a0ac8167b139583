/*
 * Shows a static information screen. When the view is created, it sets the title bar and screen
 * name, logs an opened event and wires a button. The button logs a click event and opens a URL.
 * All strings come from the creation module's resources through resourceHelper. Network responses
 * are ignored.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.mycreation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.mivivan.bnpparibas_cards.databinding.MyCreationBinding
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.openUrl
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Response

class MyCreationFragment : BaseFragment() {

    /**
     * Keeps the binding for this fragment. bindView hands it and the setup block to
     * ViewBindingHolder.
     */
    private val bindingHolder = ViewBindingHolder<MyCreationBinding>()

    companion object {
        // Factory that takes no arguments, so no state needs to be passed in.
        fun createInstance(): MyCreationFragment {
            return MyCreationFragment()
        }
    }

    fun bindView(
        binding: MyCreationBinding,
        fragment: BaseFragment,
        initBinding: (MyCreationBinding.() -> Unit)?
    ): View {
        // Returns the View that ViewBindingHolder.initBinding produces after it applies the
        // initBinding block.
        return bindingHolder.initBinding(binding, fragment, initBinding)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated with attachToRoot set to false, so the fragment manager attaches
        // the returned view itself.
        val binding = bindView(
            binding = MyCreationBinding.inflate(layoutInflater, container, false),
            fragment = this,
            initBinding = {
                // Strings live in the creation module, hence the fully qualified R class.
                setTitleBar(title = resourceHelper.getString(nl.mivivan.bnpparibas_cards.creation.R.string.my_creation_title), navBarVisible = true, titleCloseEnabled = true, titleBarView = titleBarLayout.rootView)
                setScreenName(resourceHelper.getString(nl.mivivan.bnpparibas_cards.creation.R.string.mycreation_view))

                analytics.logEvent(resourceHelper.getString(nl.mivivan.bnpparibas_cards.creation.R.string.my_creation_more_menu_opened))

                findOutMoreButton.setOnClickListener {
                    // Delegates to a private handler so the logging and the URL opening stay
                    // together.
                    findOutMoreButtonOnClicked()
                }
            }
        )

        return binding
    }

    /**
     * Responses are ignored here, and nothing is shown for them.
     */
    override fun <T> onResponse(response: Response<T>, identifier: String) = Unit

    /**
     * Logs the click event first, then opens the URL. requireContext() throws if the fragment is
     * not attached when the click arrives.
     */
    private fun findOutMoreButtonOnClicked() {
        analytics.logEvent(resourceHelper.getString(nl.mivivan.bnpparibas_cards.creation.R.string.my_creation_url_clicked))
        openUrl(requireContext(), resourceHelper.getString(nl.mivivan.bnpparibas_cards.creation.R.string.my_creation_url))
    }
}
