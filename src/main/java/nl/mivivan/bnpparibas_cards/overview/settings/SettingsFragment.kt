/*
 * Shows the card account's settings menu as a RecyclerView list and opens the matching screen when
 * a row is tapped. buildSettingsItems creates one SettingsItem per row, and each row's title
 * string is the key that fragmentForItem and getFragmentTag both match to pick the destination and
 * its back-stack tag. So a new row must use the same string resource in all three places.
 * onCreateView builds the list, then sends six LoginApiClient requests with this fragment as the
 * callback. onResponse sorts the replies by identifier, stores the data in activity-shared view
 * models and updates the adapter. Taps are delayed through the main-thread Handler before any
 * navigation happens.
 */
package nl.mivivan.bnpparibas_cards.overview.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.SettingsBinding
import nl.mivivan.bnpparibas_cards.login.LogoutActivity
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.DashboardViewModel
import nl.mivivan.bnpparibas_cards.overview.blockreclass.BlockReclassFragment
import nl.mivivan.bnpparibas_cards.overview.settings.activatecard.ActivateCardViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer.BalanceTransferSettingsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer.BalanceTransferSettingsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer.BalanceTransferViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.ChangePasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.settings.contactus.ContactUsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.dataconsentpreferencespolicy.DataConsentPreferencesPolicyFragment
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.DirectDebitDetailsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.DirectDebitFragment
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.DirectDebitFragment2
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.DirectDebitSettingsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.DirectDebitViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.dispute.DisputeFragment
import nl.mivivan.bnpparibas_cards.overview.settings.fingerprintsettings.FingerprintEnableFragment
import nl.mivivan.bnpparibas_cards.overview.settings.flex.FlexSettingsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.MarketingSettingsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.models.ProfileInfoResponse
import nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer.MoneyTransferFragment2
import nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer.MoneyTransferSettingsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer.MoneyTransferViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.mycreation.MyCreationFragment
import nl.mivivan.bnpparibas_cards.overview.settings.personaldetails.AccountPersonalDetailResponse
import nl.mivivan.bnpparibas_cards.overview.settings.personaldetails.PersonalDetailsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.refunds.RefundsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.updateemail.UpdateEmailFragment
import nl.mivivan.bnpparibas_cards.overview.whatsnew.WhatsNewFragment
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions.TermsAndConditionsFragment
import nl.mivivan.bnpparibas_cards.util.Logger
import nl.mivivan.bnpparibas_cards.util.ConfigHelper
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.medallia.MedalliaManager
import nl.mivivan.bnpparibas_cards.util.onetrust.OneTrustCallbackListener
import nl.mivivan.bnpparibas_cards.util.onetrust.OneTrustConsentManager
import nl.mivivan.bnpparibas_cards.util.passcode.BiometricsHandler
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Response

/**
 * Uses resourceHelper, listener, trackEvent, title and screenName from BaseFragment, which also
 * receives the network callbacks that are overridden at the bottom.
 */
class SettingsFragment : BaseFragment() {

    /**
     * Holds the view binding between initBinding and the end of the view's life.
     */
    private val bindingHolder = ViewBindingHolder<SettingsBinding>()
    /**
     * Nullable because network callbacks and refreshes can arrive when no view is bound, so every
     * use below goes through safe calls.
     */
    val binding: SettingsBinding? get() = bindingHolder.binding


    /**
     * Koin injects these lazily, so each manager is resolved the first time a row action or
     * visibility check touches it.
     */
    private val medalliaService: MedalliaManager by inject()
    private val oneTrustService: OneTrustConsentManager by inject()

    /**
     * sharedViewModel scopes these view models to the host activity, so data stored here by
     * onResponse is still there when the destination fragments that share them are opened.
     */
    private val settingsViewModel by sharedViewModel<AccountSettingsViewModel>()
    private val directDebitViewModel by sharedViewModel<DirectDebitViewModel>()
    private val balanceTransferViewModel by sharedViewModel<BalanceTransferViewModel>()
    private val moneyTransferViewModel by sharedViewModel<MoneyTransferViewModel>()
    private val overviewViewModel by sharedViewModel<DashboardViewModel>()
    /**
     * Stays null until the onBound block in onCreateView fetches it from the activity's
     * ViewModelProvider.
     */
    private var activateCardViewModel: ActivateCardViewModel? = null


    /**
     * These helpers take the fragment as an explicit argument and run from Handler callbacks that
     * were posted by openOptionDelayed and openBlockReclassDelayed.
     */
    companion object {
        /**
         * The update row opens the Play Store here. fragmentForItem has no branch for that title,
         * so it returns null and no fragment is pushed for it.
         */
        private fun openOption(option: String, viewer: SettingsFragment) {

            if (option == viewer.resourceHelper.getString(R.string.settings_item_update)) viewer.openPlayStore()
            val optionFragment = viewer.fragmentForItem(option)
            val optionTag = viewer.getFragmentTag(option)
            // Navigation happens only when both lookups match the title, so a title added to only
            // one of the two when blocks opens nothing.
            if (optionFragment != null && optionTag != null) {
                // If no listener is attached, the tap is silently dropped.
                viewer.listener?.openFragment(optionFragment, optionTag, true)
            }
        }

        /**
         * Every row's warning action leads here, and all of them open the same
         * BlockReclassFragment whichever row was tapped.
         */
        private fun openBlockReclass(viewer: SettingsFragment) {
            val blockReclassFragment: BaseFragment = BlockReclassFragment.newInstance()
            viewer.listener?.openFragment(blockReclassFragment, "FRAGMENT_BLOCK_RECLASS", true)
        }
    }

    /**
     * Passes the inflated binding, the owning fragment and the setup block to the holder, and
     * returns the View the holder gives back for onCreateView to return.
     */
    fun initBinding(
        binding: SettingsBinding,
        fragment: BaseFragment,
        onBound: (SettingsBinding.() -> Unit)?
    ): View = bindingHolder.initBinding(binding, fragment, onBound)

    /**
     * Branches are checked top to bottom, calling getString for each until one equals the tapped
     * title. Every call creates a new fragment instance, and titles that match nothing return
     * null.
     */
    private fun fragmentForItem(name: String): BaseFragment? = when (name) {
        resourceHelper.getString(R.string.settings_item_personal_details) -> PersonalDetailsFragment.newInstance()
        resourceHelper.getString(R.string.settings_item_change_passcode) -> ChangePasscodeFragment.newInstance(ChangePasscodeFragment.CHANGE_PASSCODE_TO_CURRENT)
        resourceHelper.getString(R.string.settings_item_fingerprint) -> FingerprintEnableFragment.newInstance()
        resourceHelper.getString(R.string.settings_item_update_email) -> UpdateEmailFragment.create()
        resourceHelper.getString(R.string.settings_item_marketing) -> MarketingSettingsFragment.newInstance()
        resourceHelper.getString(R.string.settings_item_balance_transfer) -> BalanceTransferSettingsFragment.newInstance()
        resourceHelper.getString(R.string.settings_item_money_transfer) -> MoneyTransferFragment2.create()
        resourceHelper.getString(R.string.settings_item_faqs) -> FaqOverviewFragment.create()
        resourceHelper.getString(R.string.settings_item_dispute) -> DisputeFragment.newInstance()
        resourceHelper.getString(R.string.settings_item_refunds) -> RefundsFragment.newInstance()
        resourceHelper.getString(R.string.settings_item_contact_us) -> ContactUsFragment.create()
        // The analytics event fires during this lookup, so it is recorded once for each tap on the
        // terms row.
        resourceHelper.getString(R.string.settings_item_tac) -> {
            trackEvent(resourceHelper.getString(R.string.terms_opened), null)
            TermsAndConditionsFragment.newInstance(
                    resourceHelper.getString(R.string.terms_view_more), false
            )
        }
        resourceHelper.getString(R.string.settings_item_data_consent_preferences_policy) -> DataConsentPreferencesPolicyFragment.newInstance()
        resourceHelper.getString(R.string.settings_item_whats_new) -> WhatsNewFragment.newInstance()
        // The direct-debit screen depends on the status held in the shared view model, which
        // onResponse fills from the direct-debit requests.
        resourceHelper.getString(R.string.settings_item_direct_debit) -> {
            trackEvent(resourceHelper.getString(R.string.direct_debit_opened), null)
            // Used as an expression, this when has to cover all three statuses, so adding a status
            // to DirectDebitStatus will not compile until a branch is added here.
            when (directDebitViewModel.directDebitStatus) {
                DirectDebitViewModel.DirectDebitStatus.NON_SET -> {
                    // If the details or limits responses have not arrived yet, the nullable
                    // details and settings are passed through as they are.
                    DirectDebitFragment2.newInstanceWithData(false, directDebitViewModel.directDebitDetails?.directDebitData, directDebitViewModel.directDebitSettings)
                }

                // ENABLED and DISABLED both open the same fragment class, told apart only by the
                // boolean argument.
                DirectDebitViewModel.DirectDebitStatus.ENABLED -> DirectDebitFragment.newInstanceEnabled(true)
                DirectDebitViewModel.DirectDebitStatus.DISABLED -> DirectDebitFragment.newInstanceEnabled(false)
            }
        }
        resourceHelper.getString(R.string.settings_item_flex) -> FlexSettingsFragment.newInstance()
        resourceHelper.getString(R.string.settings_item_my_creation) -> MyCreationFragment.createInstance()
        else -> null
    }

    /**
     * Must stay parallel to fragmentForItem: the same titles in both blocks, each returning the
     * tag its destination fragment is pushed under.
     */
    private fun getFragmentTag(name: String): String? = when (name) {
        resourceHelper.getString(R.string.settings_item_personal_details) -> "PersonalDetailFragment"
        resourceHelper.getString(R.string.settings_item_change_passcode) -> "CHANGE_PASSCODE_FRAGMENT_CURRENT"
        resourceHelper.getString(R.string.settings_item_fingerprint) -> "FRAGMENT_FINGERPRINT_ENABLE"
        resourceHelper.getString(R.string.settings_item_update_email) -> "UPDATE_EMAIL_FRAGMENT"
        resourceHelper.getString(R.string.settings_item_marketing) -> "FRAGMENT_MARKETING"
        resourceHelper.getString(R.string.settings_item_balance_transfer) -> "FragmentBalanceTransfer"
        resourceHelper.getString(R.string.settings_item_money_transfer) -> "MoneyTransferFragment"
        resourceHelper.getString(R.string.settings_item_faqs) -> "FRAGMENT_FAQ"
        resourceHelper.getString(R.string.settings_item_dispute) -> "FRAGMENT_DISPUTE"
        resourceHelper.getString(R.string.settings_item_refunds) -> "FRAGMENT_REFUNDS"
        resourceHelper.getString(R.string.settings_item_contact_us) -> "FRAGMENT_CONTACT_US"
        resourceHelper.getString(R.string.settings_item_tac) -> "FRAGMENT_TERMS_AND_CONDITIONS"
        resourceHelper.getString(R.string.settings_item_data_consent_preferences_policy) -> "FRAGMENT_DATA_CONSENT_PREFERENCES_NOTICE"
        resourceHelper.getString(R.string.settings_item_whats_new) -> "FRAGMENT_WHATS_NEW"
        resourceHelper.getString(R.string.settings_item_direct_debit) -> "DirectDebitFrag"
        resourceHelper.getString(R.string.settings_item_flex) -> "INSTALLMENTS"
        resourceHelper.getString(R.string.settings_item_my_creation) -> "MY_CREATION"
        else -> null
    }

    /**
     * Rows appear in the order they are added, and the group string sorts them into sections.
     * firstInCategory marks the first visible row of each section. In card management, for
     * example, flex gets true when flex is enabled, and otherwise balance transfer gets true
     * through !getFlexEnabled().
     */
    private fun buildSettingsItems(): ArrayList<SettingsItem> {
        val settingsItems = arrayListOf<SettingsItem>()
        // The update row is built every time but hidden unless the dashboard view model reports a
        // soft update. Hidden rows are filtered out before they reach the adapter.
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_update),
                        resourceHelper.getString(R.string.settings_group_update),
                        R.drawable.ic_ihg_external_website,
                        true,
                        true,
                        hidden = !overviewViewModel.hasSoftUpdate()
                )
        )
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_personal_details),
                        resourceHelper.getString(R.string.settings_group_my_account),
                        R.drawable.ic_setting_personal_details,
                        true
                )
        )
        // The positional false, false are firstInCategory and isUpdate, followed by the
        // identifier.
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_marketing),
                        resourceHelper.getString(R.string.settings_group_my_account),
                        R.drawable.ic_svg_marketing_settings_1,
                        false, false,
                        "marketingSettings"
                )
        )
        // The creation row and the flex row exist only when ConfigHelper enables them, so the list
        // length changes with configuration.
        if (ConfigHelper.isCreationEnabled()) {
            settingsItems.add(
                createSettingsItem(
                    resourceHelper.getString(R.string.settings_item_my_creation),
                    resourceHelper.getString(R.string.settings_group_my_account),
                    R.drawable.creation_logo
                )
            )
        }
        if (ConfigHelper.getFlexEnabled()) {
            settingsItems.add(
                createSettingsItem(
                    resourceHelper.getString(R.string.settings_item_flex),
                    resourceHelper.getString(R.string.settings_group_card_management),
                    R.drawable.ic_flex_option, true
                )
            )
        }
        // Balance transfer and money transfer are built with the same identifier value.
        settingsItems.add(
            createSettingsItem(
                resourceHelper.getString(R.string.settings_item_balance_transfer),
                resourceHelper.getString(R.string.settings_group_card_management),
                R.drawable.ic_svg_balance_transfer, !ConfigHelper.getFlexEnabled(),
                blockReclassName = "balanceTransfer"
            )
        )
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_money_transfer),
                        resourceHelper.getString(R.string.settings_group_card_management),
                        R.drawable.ic_money_transfer,
                        blockReclassName = "balanceTransfer"
                )
        )
        // Passing a non-null subtitle makes createSettingsItem call withSubtitle. The direct-debit
        // response later replaces this subtitle with an enabled or disabled label through
        // setDirectDebitValue.
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_direct_debit),
                        resourceHelper.getString(R.string.settings_group_card_management),
                        R.drawable.ic_direct_debit,
                        blockReclassName = "directDebit",
                        subtitle = ""
                )
        )
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_change_passcode),
                        resourceHelper.getString(R.string.settings_group_security),
                        R.drawable.ic_svg_change_passcode_1,
                        true,
                        blockReclassName = "changePasscode"
                )
        )

        // Biometrics availability is checked again on every build, so the fingerprint row appears
        // or disappears when the list is refreshed.
        if (BiometricsHandler(requireActivity(), this).isBiometricsAvailable(false)) {
            settingsItems.add(
                    createSettingsItem(
                            resourceHelper.getString(R.string.settings_item_fingerprint),
                            resourceHelper.getString(R.string.settings_group_security),
                            R.drawable.ic_svg_fingerprint_1
                    )
            )
        }
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_faqs),
                        resourceHelper.getString(R.string.settings_group_support),
                        R.drawable.ic_help,
                        true
                )
        )
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_dispute),
                        resourceHelper.getString(R.string.settings_group_support),
                        R.drawable.ic_dispute
                )
        )
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_refunds),
                        resourceHelper.getString(R.string.settings_group_support),
                        R.drawable.ic_dispute
                )
        )
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_contact_us),
                        resourceHelper.getString(R.string.settings_group_support),
                        R.drawable.ic_svg_contact_us_1,
                        true
                )
        )
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_tac),
                        resourceHelper.getString(R.string.settings_group_support),
                        R.drawable.ic_svg_terms_and_conditions
                )
        )
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_data_consent_preferences),
                        resourceHelper.getString(R.string.settings_group_support),
                        R.drawable.ic_data_consent_preferences
                ).apply {
                    // Replaces the delayed-open action set in createSettingsItem, since this row
                    // has no branch in fragmentForItem. It registers a OneTrust callback that
                    // rebuilds the list, then shows the preference center.
                    primaryAction = {
                        oneTrustService.addListener(
                                requireActivity(),
                                OneTrustCallbackListener(oneTrustService) { refreshSettingsList() }
                        )
                        oneTrustService.showPreferenceCenter(requireActivity())
                    }
                }
        )
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_data_consent_preferences_policy),
                        resourceHelper.getString(R.string.settings_group_support),
                        R.drawable.ic_data_consent_preferences_policy
                )
        )
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_whats_new),
                        resourceHelper.getString(R.string.settings_group_support),
                        R.drawable.ic_svg_lightbulb
                )
        )
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_leave_feedback),
                        resourceHelper.getString(R.string.settings_group_support),
                        R.drawable.ic_feedback
                ).apply {
                    // Also overrides the default action, because the feedback row is not in
                    // fragmentForItem and opens a survey instead of a fragment.
                    primaryAction = {
                        medalliaService.showSurvey(requireActivity())
                    }
                    // Readiness is read only when the list is built, so the row shows up only
                    // after a rebuild such as refreshSettingsList.
                    hidden = !medalliaService.isReady
                }
        )
        // The empty group string keeps log out outside the named groups. If logout fails, onError
        // sends the user to LogoutActivity. A response from logout ends the session
        // instead.
        settingsItems.add(
                createSettingsItem(
                        resourceHelper.getString(R.string.settings_item_log_out),
                        "",
                        R.drawable.ic_svg_log_out,
                        true
                ).apply {
                    // The reply arrives in onResponse or onError under this identifier.
                    primaryAction = { LoginApiClient.create().logout(this@SettingsFragment, "LOGOUT_IDENTIFIER") }
                }
        )
        return settingsItems
    }

    /**
     * The title is captured in the primary-action closure and matched again when tapped. Defaults
     * apply unless overridden: not first in its group, not an update row, an empty identifier and
     * visible.
     */
    private fun createSettingsItem(
        title: String,
        group: String,
        drawable: Int,
        firstInCategory: Boolean = false,
        isUpdate: Boolean? = false,
        blockReclassName: String? = "",
        subtitle: String? = null,
        hidden: Boolean = false
    ): SettingsItem {
        // Every row gets the same warning action, and only the identifier from blockReclassName
        // tells rows apart to the builder.
        val settingsItemBuilder = SettingsItemBuilder()
                .withDetails(title, drawable, group)
                .withFirstInCategory(firstInCategory)
                .withUpdate(isUpdate)
                .withPrimaryAction {
                    openOptionDelayed(title)
                }
                .withWarningAction {
                    openBlockReclassDelayed()
                }
                .withHidden(hidden)
                .withIdentifier(blockReclassName.orEmpty())
        // A null subtitle skips withSubtitle entirely, leaving the builder's own default.
        if (subtitle != null) settingsItemBuilder.withSubtitle(subtitle)

        return settingsItemBuilder.build()
    }

    /**
     * Posts to the main looper after the delay set in R.integer.button_delay_ms. The title is
     * resolved to a fragment only when the delay ends, so the trackEvent calls in fragmentForItem
     * fire at that point.
     */
    private fun openOptionDelayed(title: String) {
        Handler(Looper.getMainLooper()).postDelayed(
                { openOption(title, this) },
                (resources.getInteger(R.integer.button_delay_ms)).toLong()
        )
    }

    /**
     * Opens the Play Store link from the string resource with a generic ACTION_VIEW intent,
     * letting the system choose the app that handles it.
     */
    private fun openPlayStore() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(getString(R.string.playstore_url))
        startActivity(intent)
    }

    /**
     * Uses the same delay and main-looper posting as openOptionDelayed, but always opens the
     * block-reclass screen.
     */
    private fun openBlockReclassDelayed() {
        Handler(Looper.getMainLooper()).postDelayed(
                { openBlockReclass(this) },
                (resources.getInteger(R.integer.button_delay_ms)).toLong()
        )
    }

    /**
     * Rebuilds the full list, so visibility rules such as the feedback row's readiness are
     * re-evaluated. When the binding is gone or the adapter is not a SettingsAdapter, nothing
     * happens.
     */
    private fun refreshSettingsList() {
        val settingsItems = buildSettingsItems().filter { !it.hidden }
        binding?.settingsList?.adapter.let {
            (it as? SettingsAdapter)?.setItems(settingsItems)
        }
    }

    /**
     * Everything in the block below runs once the binding is set up, with SettingsBinding as the
     * receiver, so settingsList and root refer to this layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SettingsBinding.inflate(layoutInflater, container, false)

        return initBinding(binding, this) {
            // Looked up through the activity-scoped ViewModelProvider, so the instance is shared
            // with the activity's other fragments.
            activateCardViewModel = ViewModelProvider(requireActivity()).get(ActivateCardViewModel::class.java)
            title = getString(R.string.settings_title)
            screenName = getString(R.string.more_view)
            // Sets the toolbar's title text to the title just assigned.
            ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, title)

            settingsList.layoutManager = LinearLayoutManager(requireActivity())
            // The list is shown right away from local state, before any of the requests below have
            // answered.
            settingsList.adapter = SettingsAdapter(buildSettingsItems().filter { !it.hidden })

            // Profile info left in the shared view model from an earlier visit is shown at once.
            // The profile request below replaces it when its reply arrives.
            settingsViewModel.profileInfo?.let {
                (settingsList.adapter as SettingsAdapter).setProfileInfo(it)
            }

            // these will set the correct state in the list
            LoginApiClient.create().let {
                // Each request's identifier is matched in onResponse, where the response body
                // is routed to its view model.
                it.getProfileInfo(this@SettingsFragment, "PROFILE_INFO_IDENTIFIER")
                // All six requests are sent together and can answer in any order. Each handler in
                // onResponse updates only its own view model or row.
                it.getPersonalDetails(this@SettingsFragment, "ACCOUNT_PERSONAL_DETAILS_IDENTIFIER")
                it.getDirectDebitDetails(this@SettingsFragment, "DIRECT_DEBIT_DETAILS_IDENTIFIER")
                it.getDirectDebitLimits(this@SettingsFragment, "DIRECT_DEBIT_LIMITS_IDENTIFIER")
                it.getBalanceTransferSettings(this@SettingsFragment, "BALANCE_TRANSFER_SETTINGS_IDENTIFIER")
                it.getMoneyTransferSettings(this@SettingsFragment, "MONEY_TRANSFER_SETTINGS_IDENTIFIER")
            }
        }
    }

    /**
     * The opened event is recorded on every resume, including returns from the screens opened from
     * this list.
     */
    override fun onResume() {
        super.onResume()
        trackEvent(getString(R.string.more_opened), null)
    }

    /**
     * The guard ignores callbacks that arrive after the fragment is detached, when requireActivity
     * would throw.
     */
    override fun <T> onError(call: Call<T>, originatingIdentifier: String, errorMessage: String?) {
        if (context == null) {
            return
        }

        // Only these two identifiers are handled. Errors from the six settings requests are
        // ignored, leaving the list as it was built.
        if (originatingIdentifier == "LOGOUT_IDENTIFIER" || originatingIdentifier == "BAD_CONNECTION_ERROR_IDENTIFIER") {
            Logger.log("LOGOUT", "Logout failed: $errorMessage")
            val intent = Intent(requireActivity(), LogoutActivity::class.java)
            // CLEAR_TASK with NEW_TASK clears the back stack before LogoutActivity starts, so the
            // user cannot navigate back into the account. The current activity is then finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            requireActivity().finish()
        }
    }

    /**
     * The context guard runs before super, so a detached fragment does not pass the response to
     * BaseFragment either. Identifiers not listed below do nothing here.
     */
    override fun <T> onResponse(response: Response<T>, originatingIdentifier: String) {
        if (context == null) {
            return
        }

        super.onResponse(response, originatingIdentifier)
        when (originatingIdentifier) {
            "LOGOUT_IDENTIFIER" -> {
                // A response of any kind counts as logged out and ends the session through the
                // listener.
                listener?.onSessionLost()
            }
            "PROFILE_INFO_IDENTIFIER" -> {
                // The safe cast gives null for a missing body or an unexpected type, and then the
                // stored profile info is left unchanged.
                val profileInfoResponse = response.body() as? ProfileInfoResponse
                if (profileInfoResponse != null) {
                    // Kept in the shared view model so the next onCreateView can show it before
                    // its own request returns.
                    settingsViewModel.profileInfo = profileInfoResponse
                    (binding?.settingsList?.adapter as? SettingsAdapter)?.apply {
                            setProfileInfo(profileInfoResponse)
                        } ?: return
                }
            }
            "ACCOUNT_PERSONAL_DETAILS_IDENTIFIER" -> {
                // Only stored, so the row display does not change. The shared view model lets the
                // personal-details screen read it later.
                val personalDetailResponse = response.body() as? AccountPersonalDetailResponse
                if (personalDetailResponse != null) {
                    settingsViewModel.personalDetails = personalDetailResponse
                }
            }
            "DIRECT_DEBIT_DETAILS_IDENTIFIER" -> {
                // Unlike the other branches, this stores the value even when it is null, so an
                // empty or unexpected body clears any earlier details.
                val directDebitDetails = response.body() as? DirectDebitDetailsResponse
                directDebitViewModel.directDebitDetails = directDebitDetails

                (binding?.settingsList?.adapter as? SettingsAdapter)?.apply {
                        // Only ENABLED shows the enabled label. NON_SET and DISABLED both show the
                        // disabled label.
                        setDirectDebitValue(
                                if (directDebitViewModel.directDebitStatus == DirectDebitViewModel.DirectDebitStatus.ENABLED) {
                                    resourceHelper.getString(R.string.enabled)
                                } else {
                                    resourceHelper.getString(R.string.disabled)
                                }
                        )
                    } ?: return
            }
            "DIRECT_DEBIT_LIMITS_IDENTIFIER" -> {
                // Limits are passed to the direct-debit screen when the status is NON_SET. A null
                // body keeps the previous value.
                val directDebitSettingsResponse = response.body() as? DirectDebitSettingsResponse
                if (directDebitSettingsResponse != null) {
                    directDebitViewModel.directDebitSettings = directDebitSettingsResponse
                }
            }
            "BALANCE_TRANSFER_SETTINGS_IDENTIFIER" -> {
                // Passed through the view model's setter, only when the body parsed as the
                // expected type.
                val balanceTransferSettingsResponse = response.body() as? BalanceTransferSettingsResponse
                if (balanceTransferSettingsResponse != null) {
                    balanceTransferViewModel.setSettings(balanceTransferSettingsResponse)
                }
            }
            "MONEY_TRANSFER_SETTINGS_IDENTIFIER" -> {
                // Same pattern for money transfer: a null or mismatched body leaves the earlier
                // settings in place.
                val moneyTransferSettingsResponse = response.body() as? MoneyTransferSettingsResponse
                if (moneyTransferSettingsResponse != null) {
                    moneyTransferViewModel.setMoneyTransferSettings(moneyTransferSettingsResponse)
                }
            }
        }
    }
}
