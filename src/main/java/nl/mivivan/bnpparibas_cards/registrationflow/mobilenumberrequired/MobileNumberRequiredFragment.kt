/*
 * Shows the screen telling the user a mobile number is required, with a link to update account
 * details and a way to reach contact support. The mobileNumberRequired flag decides whether the
 * screen draws its own toolbar with an FAQ button. The same flag is passed on to the FAQ and
 * contact-us fragments it opens. onViewCreated reads the shared RegistrationFlowViewModel to
 * choose a tracking event.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.mobilenumberrequired

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentMobileNumberRequiredBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.overview.settings.contactus.ContactUsFragment
import nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

/**
 * A simple [Fragment] subclass.
 * Use the [MobileNumberRequiredFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MobileNumberRequiredFragment : BaseFragment()
{
    companion object
    {
        @JvmStatic
        fun newInstance() = MobileNumberRequiredFragment()
    }

    private val bindingHolder = ViewBindingHolder<FragmentMobileNumberRequiredBinding>()

    private lateinit var registerFlowViewModel: RegistrationFlowViewModel

    /**
     * Defaults to false and is read when onCreateView runs, so it must be set through
     * setMobileNumberRequired before the view is created.
     */
    private var mobileNumberRequired = false

    public fun getMobileNumberRequired(): Boolean = mobileNumberRequired

    public fun setMobileNumberRequired(mobileNumberRequired: Boolean)
    {
        this.mobileNumberRequired = mobileNumberRequired
    }

    fun createView(binding: FragmentMobileNumberRequiredBinding, fragment: BaseFragment, initBinding: ((binding: FragmentMobileNumberRequiredBinding) -> Unit)?): View = bindingHolder.initBinding(binding, fragment, initBinding)

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.mobile_number_required_title))
        setTitleCloseEnabled(true)

        setScreenName(getString(R.string.mobile_number_view_registration))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val binding = FragmentMobileNumberRequiredBinding.inflate(layoutInflater, container, false)
        return createView(binding, this) {
            // Assigned inside the binding callback; onViewCreated reads this lateinit field and
            // throws if it has not been assigned by then.
            registerFlowViewModel = ViewModelProvider(requireActivity()).get(RegistrationFlowViewModel::class.java)

            // The toolbar title, its visibility and the FAQ button are set up only when the flag
            // is true.
            if (mobileNumberRequired)
            {
                ToolbarHelper.findToolbarAndSetTitle(it.root, R.id.toolbarTitle, title);
                ToolbarHelper.setToolbarVisibility(it.root, R.id.toolbarTitle, true);
                ToolbarHelper.configureFaqButton(it.root, R.id.toolbarTitle, true) {
                    val fragment = FaqOverviewFragment.create()
                    // The FAQ screen receives the same flag as its showOverview setting.
                    fragment.showOverview = mobileNumberRequired
                    listener?.openFragment(fragment, "FRAGMENT_FAQ", true)
                }
            }

            binding.button.setOnClickListener {
                // Opens the update-account URL from string resources with ACTION_VIEW;
                // startActivity throws ActivityNotFoundException if no app can handle it.
                val url = resourceHelper.getString(R.string.update_account_url)
                val openURL = Intent(Intent.ACTION_VIEW)
                openURL.data = Uri.parse(url);
                startActivity(openURL)
            }
            binding.contactUsLayout.setOnClickListener {
                val fragment = ContactUsFragment.create()
                // navigable mirrors mobileNumberRequired, as with the FAQ screen.
                fragment.navigable = mobileNumberRequired
                listener?.openFragment(fragment, "FRAGMENT_CONTACT_US", true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Registration is checked first; if neither flow is active, no event is tracked.
        if (registerFlowViewModel.isRegistration())
        {
            trackEvent(getString(R.string.registration_mobile_number_required), null)
        }
        else if (registerFlowViewModel.isForgotPasscode())
        {
            trackEvent(getString(R.string.passcode_forgotten_mobile_nr_required), null)
        }
    }

}
