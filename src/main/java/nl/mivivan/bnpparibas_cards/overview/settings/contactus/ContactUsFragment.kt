package nl.mivivan.bnpparibas_cards.overview.settings.contactus

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.JvmStatic
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.ContactUsBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.util.DeviceTypeChecker.BrandManager
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class ContactUsFragment : BaseFragment() {

    private val bindingHolder = ViewBindingHolder<ContactUsBinding>()
    /**
     * When false, the toolbar title is hidden and the opened FAQ and secure-messaging screens get
     * false for their overview and FAQ options.
     */
    var navigable = true

    companion object {
        @JvmStatic
        fun create(): ContactUsFragment {
            return ContactUsFragment()
        }
    }

    /**
     * Open a fragment with a delay that's extracted from the resources
     */
    private fun navigateAfterDelay(fragment: BaseFragment,
                                   tag: String, addToBackStack: Boolean) {
        // The handler posts on the main looper, so openFragment runs on the UI thread once the
        // delay from button_delay_ms has passed.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            // listener is read only when the delay ends, so if it is null by then the navigation
            // is dropped.
            listener?.openFragment(fragment, tag, addToBackStack)
        }, requireContext().resources.getInteger(R.integer.button_delay_ms).toLong())
    }

    /**
     * Initializes the binding in the fragment
     */
    private fun initBinding(binding: ContactUsBinding) {
        binding.faqButtonLayout.setOnClickListener {
            openFaq(it)
        }
        // Only brands passing isIngAllowed keep the secure message row. For all other brands it is
        // removed from the layout with GONE.
        if (BrandManager.isIngAllowed(requireContext())) {
            binding.secureMessageButtonLayout.setOnClickListener {
                openSecureMessaging(it)
            }
        } else binding.secureMessageButtonLayout.visibility = View.GONE
        binding.secureMessageButtonLayout.setOnClickListener {
            openSecureMessagingAlt(it)
        }
        binding.callButtonLayout.setOnClickListener {
            dialContactNumber(it)
        }
    }

    /**
     * Event handler for the FAQ button click
     * @param view The View that is clicked
     */
    private fun openFaq(view: View) {
        navigateAfterDelay(FaqOverviewFragment.create().apply {
            showOverview = navigable
        }, "FRAGMENT_FAQ", true)
    }

    /**
     * Event handler for the secure messaging button click
     * @param view The View that is clicked
     */
    private fun openSecureMessaging(view: View) {
        navigateAfterDelay(SecureMessageFragment.newInstance().apply {
            faqEnabled = navigable
        }, "FRAGMENT_SECURE_MESSAGING", true)
    }

    /**
     * Event handler for the secure messaging button click, registered regardless of brand
     * @param view The View that is clicked
     */
    private fun openSecureMessagingAlt(view: View) {
        navigateAfterDelay(SecureMessageFragment.newInstance().apply {
            faqEnabled = navigable
        }, "FRAGMENT_SECURE_MESSAGING", true)
    }

    /**
     * Event handler for the call button click - Open a dialer with the configured phone number
     * @param view The View that is clicked
     */
    private fun dialContactNumber(view: View) {
        val intent = Intent(Intent.ACTION_DIAL)
        // Brands whose name contains "ihg" dial their own number, and every other brand uses the
        // default contact number.
        intent.data = Uri.parse("tel:${
            if(BrandManager.getBrandCode(requireContext()).contains("ihg"))
                getString(R.string.secure_message_contact_number_ihg)
            else
                getString(R.string.secure_message_contact_number)
        }")

        // ACTION_DIAL only fills in the number in the dialer and does not place the call, so no
        // call permission is needed.
        startActivity(intent)
    }

    /**
     * Inflates the view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Toolbar, tracking and click setup run in onBound, after the holder has attached the
        // binding to this fragment.
        return bindView(ContactUsBinding.inflate(layoutInflater), this) { createdBinding ->
            setTitle(getString(R.string.contact_us_title))
            setScreenName(getString(R.string.contact_us_view))
            trackEvent(getString(R.string.contact_us_opened), null)
            ToolbarHelper.findToolbarAndSetTitle(createdBinding.root, R.id.toolbarTitle, title)
            ToolbarHelper.setToolbarVisibility(createdBinding.root, R.id.toolbarTitle, navigable)
            initBinding(createdBinding)
        }
    }

    /**
     * Binds the view that is inflated in onCreateView through the [bindingHolder]
     */
    fun bindView(
        binding: ContactUsBinding,
        fragment: BaseFragment,
        onBound: ((ContactUsBinding) -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }
}
