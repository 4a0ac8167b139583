/*
 * Shows one screen that either enables or disables fingerprint use.
 * PasscodeInputView.isPeekingAllowed picks the variant: when it returns true the disable variant
 * is set up, otherwise the enable variant. Both variants fill the same RecyclerView with a fixed
 * list of warning strings through WarningAdapter, using a layout manager that cannot scroll
 * vertically, and attach a click handler to the same button. The enable variant keeps the layout's
 * own explanation and button text, while the disable variant replaces both. Either button pops the
 * back stack and then asks the listener to open FingerprintSettingsFragment.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.fingerprintsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FingerprintEnableBinding
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeInputView
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class FingerprintEnableFragment : BaseFragment() {
    private val bindingHolder = ViewBindingHolder<FingerprintEnableBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return initBinding(FingerprintEnableBinding.inflate(layoutInflater), this) {
            ToolbarHelper.configureFaqButton(root, R.id.toolbarTitle, true, this@FingerprintEnableFragment::loadFaqFragment)

            setScreenName(getString(R.string.touch_id_settings_view))
            trackEvent(getString(R.string.touch_id_settings_opened), null)


            // The if expression both sets up the views and yields the title. For example, when
            // isPeekingAllowed returns true, initDisable adds two warnings and the title becomes
            // fingerprint_disable_title. When it returns false, initEnable adds four warnings and
            // the title becomes fingerprint_enable_title.
            setTitle(if(PasscodeInputView.isPeekingAllowed(requireContext())) {
                initDisable(this)
                getString(R.string.fingerprint_disable_title)
            } else {
                initEnable(this)
                getString(R.string.fingerprint_enable_title)
            })

            ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, getTitle())
        }
    }

    private fun initEnable(binding: FingerprintEnableBinding) {
        // The order of these adds is the display order, so the adapter reports four items.
        val warnings: ArrayList<String> = ArrayList()
        warnings.add(requireContext().getString(R.string.fingerprint_enable_warning_1))
        warnings.add(requireContext().getString(R.string.fingerprint_enable_warning_2))
        warnings.add(requireContext().getString(R.string.fingerprint_enable_warning_3))
        warnings.add(requireContext().getString(R.string.fingerprint_enable_warning_4))
        // Vertical scrolling is turned off, so the list never scrolls on its own.
        val linearLayoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.fingerprintEnableRecyclerView.layoutManager = linearLayoutManager
        binding.fingerprintEnableRecyclerView.adapter =
            WarningAdapter(
                requireContext(),
                warnings
            )
        binding.fingerprintEnableButton.setOnClickListener {
            onEnableButtonClick(it)
        }
    }

    /**
     * Does the same as onDisableButtonClick: it pops the back stack first, then opens
     * FingerprintSettingsFragment with an empty tag. If getListener() returns null, nothing is
     * opened.
     */
    private fun onEnableButtonClick(view: View) {
        // Popping first removes this screen's back-stack entry before the settings screen is
        // requested.
        requireActivity().supportFragmentManager.popBackStack()
        getListener()?.openFragment(FingerprintSettingsFragment(), "", true)
    }

    private fun initDisable(binding: FingerprintEnableBinding) {
        val warnings: ArrayList<String> = ArrayList()
        // Only two warnings are shown in this variant. resources.getString gives the same text as
        // context.getString.
        warnings.add(requireContext().resources.getString(R.string.fingerprint_disable_warning_1))
        warnings.add(requireContext().resources.getString(R.string.fingerprint_disable_warning_2))
        val linearLayoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.fingerprintEnableRecyclerView.layoutManager = linearLayoutManager
        binding.fingerprintEnableRecyclerView.adapter =
            WarningAdapter(
                requireContext(),
                warnings
            )
        // Only the disable variant overwrites the explanation and the button label. The enable
        // variant leaves the layout's defaults.
        binding.fingerprintEnableExplanation.text = getString(R.string.fingerprint_disable_top_text)
        binding.fingerprintEnableButton.text = getString(R.string.fingerprint_disable_button)
        binding.fingerprintEnableButton.setOnClickListener {
            onDisableButtonClick(it)
        }
    }

    private fun onDisableButtonClick(view: View) {
        requireActivity().supportFragmentManager.popBackStack()
        // The ?. call means nothing opens when getListener() returns null, but the pop on the line
        // above still happens.
        getListener()?.openFragment(FingerprintSettingsFragment(), "", true)
    }

    // Binds the view through the holder and runs the setup block on the binding
    fun initBinding(
        binding: FingerprintEnableBinding,
        fragment: BaseFragment,
        block: (FingerprintEnableBinding.() -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, block)
    }

    companion object {
        @JvmStatic
        fun newInstance(): FingerprintEnableFragment {
            return FingerprintEnableFragment()
        }
    }
}
