/*
 * Shows a settings list of four personal-detail entries (address, email, mobile phone, home phone)
 * and opens the matching update screen when one is chosen. Each entry carries two callbacks, a
 * normal action and a blocked action, and both post to the main looper with a delay before asking
 * the host listener to open a fragment. The entry's localized title is the routing key:
 * findFragmentFor and getFragmentTag both match on the same string resources. Personal details are
 * shown at once from the activity-shared AccountSettingsViewModel when cached, and onResponse
 * writes each fetched result back there and into the adapter.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.personaldetails

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.PersonalDetailsBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.blockreclass.BlockReclassFragment
import nl.mivivan.bnpparibas_cards.overview.settings.AccountSettingsViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.UpdateAddressFragment2
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.UpdateAddressViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.updateemail.UpdateEmailFragment
import nl.mivivan.bnpparibas_cards.overview.settings.updatephone.UpdatePhoneFragment2
import nl.mivivan.bnpparibas_cards.util.DisabledFunctionality
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Response

class PersonalDetailsFragment : BaseFragment() {

    /**
     * The binding getter reads through this holder and is nullable, so code that can run after the
     * view is gone, such as onResponse, uses safe calls on it.
     */
    private val bindingHolder = ViewBindingHolder<PersonalDetailsBinding>()
    val binding: PersonalDetailsBinding?
        get() = bindingHolder.binding

    companion object {
        @JvmStatic
        fun newInstance(): PersonalDetailsFragment = PersonalDetailsFragment()
    }

    /**
     * Builds the entries in display order, and every entry reads the same "updateAccountDetails"
     * flag, so either all four are blocked or none is.
     */
    private fun buildMenuItems(): List<PersonalDetailsItem> {
        val result = mutableListOf<PersonalDetailsItem>()
        result.add(
            PersonalDetailsItem(
                resourceHelper.getString(R.string.personal_details_menu_item_address),
                PersonalDetailsAdapter.DetailType.ADDRESS,
                R.drawable.ic_personal_details_address,
                DisabledFunctionality.isFunctionalityDisabled("updateAccountDetails"),
                { scheduleBlockReclass() }
            ) {
                // The title passed here must come from the same resource that findFragmentFor and
                // getFragmentTag compare against; otherwise both return null and the tap opens
                // nothing.
                showFragmentDelayed(resourceHelper.getString(R.string.personal_details_menu_item_address))
            }
        )
        result.add(
            PersonalDetailsItem(
                resourceHelper.getString(R.string.personal_details_menu_item_email),
                PersonalDetailsAdapter.DetailType.EMAIL,
                R.drawable.ic_svg_update_mail,
                DisabledFunctionality.isFunctionalityDisabled("updateAccountDetails"),
                { scheduleBlockReclass() }
            ) {
                showFragmentDelayed(resourceHelper.getString(R.string.personal_details_menu_item_email))
            }
        )
        result.add(
            PersonalDetailsItem(
                resourceHelper.getString(R.string.personal_details_menu_item_mobile_phone),
                PersonalDetailsAdapter.DetailType.MOBILE,
                R.drawable.ic_mobile_phone,
                DisabledFunctionality.isFunctionalityDisabled("updateAccountDetails"),
                { scheduleBlockReclass() }
            ) {
                showFragmentDelayed(resourceHelper.getString(R.string.personal_details_menu_item_mobile_phone))
            }
        )
        result.add(
            PersonalDetailsItem(
                resourceHelper.getString(R.string.personal_details_menu_item_home_phone),
                PersonalDetailsAdapter.DetailType.HOME,
                R.drawable.ic_home_phone,
                DisabledFunctionality.isFunctionalityDisabled("updateAccountDetails"),
                { scheduleBlockReclass() }
            ) {
                showFragmentDelayed(resourceHelper.getString(R.string.personal_details_menu_item_home_phone))
            }
        )
        return result.toList()
    }

    /**
     * sharedViewModel scopes these to the activity, so the cached personalDetails outlives this
     * fragment and is reused when the screen is created again.
     */
    private val settingsViewModel: AccountSettingsViewModel by sharedViewModel()

    private val addressViewModel: UpdateAddressViewModel by sharedViewModel()

    /**
     * Waits a fixed 100 ms, then resolves both the fragment and its tag from the title, and opens
     * only when both are non-null; if listener is null by then, nothing happens.
     */
    private fun showFragmentDelayed(title: String) {
        Handler(Looper.getMainLooper()).postDelayed({
            val fragment = findFragmentFor(title)
            val tag = getFragmentTag(title)
            if (fragment != null && tag != null) {
                listener?.openFragment(fragment, tag, true)
            }
        }, 100L)
    }

    /**
     * Unlike showFragmentDelayed, the delay comes from the button_delay_ms integer resource, which
     * is read when this is called rather than when the post runs.
     */
    private fun scheduleBlockReclass() {
        Handler(Looper.getMainLooper()).postDelayed({
            val fragment = BlockReclassFragment.newInstance()
            listener?.openFragment(fragment, "FRAGMENT_BLOCK_RECLASS", true)
        }, resources.getInteger(R.integer.button_delay_ms).toLong())
    }

    /**
     * Matching is against localized text, so it works in any language as long as both sides use
     * the same resources; home and mobile both build UpdatePhoneFragment2 and differ only in
     * PhoneType, and each call makes a new instance.
     */
    private fun findFragmentFor(title: String): BaseFragment? {
        return when (title) {
            resourceHelper.getString(R.string.personal_details_menu_item_address) ->
                UpdateAddressFragment2.create()
            resourceHelper.getString(R.string.personal_details_menu_item_email) ->
                UpdateEmailFragment.create()
            resourceHelper.getString(R.string.personal_details_menu_item_home_phone) ->
                UpdatePhoneFragment2.Factory.create(UpdatePhoneFragment2.PhoneType.HOME)
            resourceHelper.getString(R.string.personal_details_menu_item_mobile_phone) ->
                UpdatePhoneFragment2.Factory.create(UpdatePhoneFragment2.PhoneType.MOBILE)
            else -> null
        }
    }

    /**
     * Home and mobile phone share the "UPDATE_PHONE" tag, so the listener cannot tell those two
     * screens apart by tag alone.
     */
    private fun getFragmentTag(title: String): String? {
        return when (title) {
            resourceHelper.getString(R.string.personal_details_menu_item_address) ->
                "UpdateAddress"
            resourceHelper.getString(R.string.personal_details_menu_item_email) ->
                "UPDATE_EMAIL_FRAGMENT"
            resourceHelper.getString(R.string.personal_details_menu_item_home_phone),
            resourceHelper.getString(R.string.personal_details_menu_item_mobile_phone) ->
                "UPDATE_PHONE"
            else -> null
        }
    }

    /**
     * The block runs with the binding as its receiver, so bare names such as root and
     * personalDetailsList refer to the binding's views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = initBinding(
            PersonalDetailsBinding.inflate(layoutInflater, container, false), this) {
            title = getString(R.string.fragment_personal_details_title)
            screenName = getString(R.string.personal_details_view)
            ToolbarHelper.findToolbarAndSetTitle(root,
                R.id.toolbarTitle,title)

            (ToolbarHelper.configureFaqButton(root, R.id.toolbarTitle,true)
            {
                listener?.openFragment(FaqOverviewFragment.create(),
                    "FRAGMENT_FAQ", true)
            })

            // This local shadows the binding's RecyclerView of the same name, which is why the
            // next two lines use this. to reach the view.
            val personalDetailsList = buildMenuItems()
            this.personalDetailsList.layoutManager = LinearLayoutManager(requireActivity())
            this.personalDetailsList.adapter = PersonalDetailsAdapter(personalDetailsList)

            // If details are already cached they are shown immediately; otherwise a request is
            // made and onResponse fills the list.
            val personalDetailsResponse = settingsViewModel.personalDetails
            if (personalDetailsResponse == null) {
                LoginApiClient.create().getPersonalDetails(this@PersonalDetailsFragment, "ACCOUNT_PERSONAL_DETAILS_IDENTIFIER")
            }
            else {
                (this.personalDetailsList.adapter as PersonalDetailsAdapter).setResponse(personalDetailsResponse)
            }

            addressViewModel.reset()

            // Requests personal details every time the view is created, so a cached value shown
            // above is replaced once the response arrives.
            LoginApiClient.create().getPersonalDetails(this@PersonalDetailsFragment, "ACCOUNT_PERSONAL_DETAILS_IDENTIFIER")
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        super.onResponse(response, identifier)
        // Only this identifier is handled here; other responses are left to the base class. The
        // as? cast turns a missing or differently typed body into null, which is ignored.
        if (identifier == "ACCOUNT_PERSONAL_DETAILS_IDENTIFIER") {
            val body = response.body() as? AccountPersonalDetailResponse
            if (body != null) {
                // Caching in the shared view model lets the next creation of this screen show
                // details without waiting; the adapter update is skipped if the view is already
                // gone.
                settingsViewModel.personalDetails = body
                (binding?.personalDetailsList?.adapter as? PersonalDetailsAdapter)?.setResponse(body)
            }
        }
    }

    /**
     * Passes the inflated binding and optional setup block to the holder, which returns the root
     * view for onCreateView.
     */
    fun initBinding(
        binding: PersonalDetailsBinding,
        fragment: BaseFragment,
        block: (PersonalDetailsBinding.() -> Unit)?
    ): View = bindingHolder.initBinding(binding, fragment, block)
}
