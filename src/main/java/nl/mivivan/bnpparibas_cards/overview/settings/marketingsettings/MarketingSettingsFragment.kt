/*
 * Shows one switch per marketing setting, loads the settings from the server and saves each change
 * the user makes. onCreateView builds the key-to-switch map, subscribes to the shared view model
 * and starts the fetch. onResponse feeds the result to the view model, whose settings observer
 * then binds every switch. A toggle goes through onPushToggled to saveSetting, which sends a
 * one-setting update; a failed save fetches the list again so the switches match the server. Push
 * can't be switched on while OS notifications are off, and a dialog offers the system settings
 * instead.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import kotlin.jvm.JvmStatic
import nl.mivivan.bnpparibas_cards.batch.NotificationHelper
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentMarketingSettingsBinding
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models.MarketingSetting
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.models.MarketingSettingsResponse
import nl.mivivan.bnpparibas_cards.util.Logger
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.dialogs.AlertDialogs
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Response

class MarketingSettingsFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): MarketingSettingsFragment {
            return MarketingSettingsFragment()
        }
    }

    /**
     * create() also replaces the repository's shared companion instance each time a fragment is
     * built.
     */
    private val repository = MarketingSettingsRepository.create()

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the settings and consent outlive
     * this fragment's view.
     */
    private val viewModel: MarketingSettingsViewModel by sharedViewModel()
    /**
     * Assigned in onCreateView; isPushNotificationEnabled reads it, so it must not be called
     * before the view exists.
     */
    private lateinit var notificationManager: NotificationManagerCompat
    /**
     * Keys are setting names as the server sends them; values are the switches of the current
     * binding.
     */
    private lateinit var settingsToSwitchMapping: Map<String, SwitchCompat>

    private val bindingHolder = ViewBindingHolder<FragmentMarketingSettingsBinding>()
    /**
     * Later reads go through the nullable binding getter below, so every view access uses ?. or
     * apply on a possibly null binding.
     */
    fun initBinding(binding: FragmentMarketingSettingsBinding, fragment: BaseFragment, initializer: ((FragmentMarketingSettingsBinding) -> Unit)?): View {
        return bindingHolder.initBinding(binding, fragment, initializer)
    }
    val binding: FragmentMarketingSettingsBinding?
        get() = bindingHolder.binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Title and screen name are set before the view is created, and the opened event is
        // tracked once per fragment creation.
        title = resourceHelper.getString(R.string.marketing_settings_title)
        screenName = resourceHelper.getString(R.string.marketing_settings_view)
        trackEvent(resourceHelper.getString(R.string.marketing_settings_opened), null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with the fragment's own inflater and no parent; the framework attaches the
        // returned root.
        val binding = FragmentMarketingSettingsBinding.inflate(this.layoutInflater)
        return initBinding(binding, this) { boundBinding ->
            ToolbarHelper.findToolbarAndSetTitle(boundBinding.root, R.id.toolbarTitle, getString(R.string.marketing_settings_title))
            ToolbarHelper.configureFaqButton(boundBinding.root, R.id.toolbarTitle, true) {
                loadFaqFragment()
            }

            // Must run before observeSettings, because that observer calls bindSettings, which
            // reads this lateinit map and would throw if it were unset.
            settingsToSwitchMapping = SETTINGS_TO_SWITCH_MAP(boundBinding)
            viewModel.observeSettings(this) { bindSettings() }
            viewModel.observeConsent(this) { setSwitchVisibility(it) }
            notificationManager = NotificationManagerCompat.from(boundBinding.root.context)
            // The loader keeps animating until the GET branch of onResponse or onError stops it.
            LoaderUtils.toggleBackgroundAnimation(boundBinding.loaderImage, true)
            // The result comes back through onResponse or onError on this fragment, under the
            // default get identifier.
            repository.fetchMarketingSettings(this)
        }
    }

    /**
     * Twelve keys. A server setting whose key is not listed here gets no switch. A key listed here
     * with no matching setting has its row hidden by bindSwitch.
     */
    private fun SETTINGS_TO_SWITCH_MAP(boundBinding: FragmentMarketingSettingsBinding): Map<String, SwitchCompat> {
        return mapOf(
            MarketingSetting.Settings.OPT_IN_EMAIL.key to boundBinding.emailSwitch,
            MarketingSetting.Settings.OPT_IN_SMS.key to boundBinding.smsSwitch,
            MarketingSetting.Settings.OPT_IN_PHONE.key to boundBinding.telephoneSwitch,
            MarketingSetting.Settings.OPT_IN_POST.key to boundBinding.postSwitch,
            MarketingSetting.Settings.OPT_IN_OAM.key to boundBinding.oamSwitch,
            MarketingSetting.Settings.IN_APP_MESSAGE.key to boundBinding.inAppMessageSwitch,
            MarketingSetting.Settings.PUSH_NOTIFICATION.key to boundBinding.pushNotificationSwitch,
            MarketingSetting.Settings.ADDITIONAL_PROFILING.key to boundBinding.enrichedCommunicationsSwitch,
            MarketingSetting.Settings.OPT_IN_PARTNER_EMAIL.key to boundBinding.emailThirdPartiesSwitch,
            MarketingSetting.Settings.OPT_IN_PARTNER_PHONE.key to boundBinding.telephoneThirdPartiesSwitch,
            MarketingSetting.Settings.OPT_IN_PARTNER_POST.key to boundBinding.postThirdPartiesSwitch,
            MarketingSetting.Settings.OPT_IN_PARTNER_SMS.key to boundBinding.smsThirdPartiesSwitch
        )
    }

    override fun onResume() {
        super.onResume()
        // Null until the view model holds a push setting, for example before the first response
        // arrives.
        val setting = viewModel.getSettingByName(MarketingSetting.Settings.PUSH_NOTIFICATION.key)
        // The condition checks the push setting, and the switch it clears is the push one.
        // Setting isChecked here also fires any listener already attached, which can save the
        // change.
        if (!isPushNotificationEnabled() && setting != null && setting.enabled) {
            binding?.pushNotificationSwitch?.isChecked = false
        }
    }

    /**
     * Only the first two consent flags are read: the first drives segment1Layout and the second
     * drives segment3Layout.
     */
    private fun setSwitchVisibility(segments: Triple<Boolean, Boolean, Boolean>) {
        binding?.apply {
            segment1Layout.visibility = if (segments.first) View.VISIBLE else View.GONE
            segment3Layout.visibility = if (segments.second) View.VISIBLE else View.GONE
        }
    }

    private fun bindSettings() {
        // Runs on every settings change from the view model and rebinds all mapped switches.
        settingsToSwitchMapping.forEach { (name, toggle) ->
            val setting = viewModel.getSettingByName(name)
            bindSwitch(toggle, setting)
        }
    }

    private fun bindSwitch(switch: SwitchCompat?, setting: MarketingSetting?) {
        if (switch == null) return

        // Each switch's direct parent must be a LinearLayout row; that row is what gets hidden or
        // shown, and any other parent type makes the cast throw.
        val parent = switch.parent as LinearLayout

        if (setting == null) {
            parent.visibility = View.GONE
            return
        }

        parent.visibility = View.VISIBLE
        // On the first bind no listener is attached yet, so setting the initial value here
        // triggers no save.
        switch.isChecked = setting.enabled
        switch.setOnCheckedChangeListener { btn, isChecked ->
            onPushToggled(setting, btn, isChecked)
        }
    }

    /**
     * Example: OS notifications are off and the user turns push on. The dialog appears, and
     * resetting the switch fires this listener again with isChecked false. That call skips the
     * first branch and saves push as false.
     */
    private fun onPushToggled(setting: MarketingSetting, button: CompoundButton, isChecked: Boolean) {
        if (setting.name == MarketingSetting.Settings.PUSH_NOTIFICATION.key && !isPushNotificationEnabled() && isChecked) {
            showPushSettingsDialog()
            button.isChecked = false
        } else {
            saveSetting(setting.name, isChecked)
        }
    }

    /**
     * Reads the OS notification state through the manager captured in onCreateView.
     */
    private fun isPushNotificationEnabled(): Boolean {
        return NotificationHelper.areNotificationsFullyEnabled(notificationManager)
    }

    /**
     * Used by the retry button and after a failed save. The identifier matches the default, so the
     * reply is handled by the GET branches.
     */
    private fun requestMarketingSettings() {
        val logMessage = getString(R.string.reload_marketing_settings_activated)
        trackEvent(logMessage, null)
        repository.fetchMarketingSettings(this, "MARKETING_GET_IDENTIFIER")
    }

    private fun saveSetting(key: String, isChecked: Boolean) {
        // A setting holding only this key and value; the view model turns it into the update
        // request.
        val marketingSetting = MarketingSetting().apply {
            name = key
            enabled = isChecked
        }

        val updateRequest = viewModel.toUpdateRequest(marketingSetting)

        repository.updateMarketingSettings(updateRequest, this)
    }

    private fun showPushSettingsDialog() {
        // The dialog needs an attached context; when the fragment is detached this returns without
        // showing anything.
        if (context == null) return
        val context: Context = requireContext()
        // The intent is built up front, so the button handler only dismisses the dialog and
        // launches it.
        val intent: Intent = NotificationHelper.createNotificationSettingsIntent(context)
        AlertDialogs.showConfirmDialog(
            context = context,
            titleId = R.string.os_push_notifications_not_enabled_title,
            messageId = R.string.os_push_notifications_not_enabled_message,
            positiveButtonTextId = R.string.go_to_settings,
            positiveButtonAction = { dialog, which -> onGoToSettingsClicked(intent, dialog, which) }
        )
    }
    private fun onGoToSettingsClicked(intent: Intent, dialog: DialogInterface, buttonIdentifier: Int) {
        // The dialog is dismissed before the app leaves for the system settings screen.
        dialog.dismiss()
        startActivity(intent)
    }
    override fun <T> onError(call: Call<T>, identifier: String, logPacket: String?) {
        // A reply can arrive after the fragment is detached; without this check, requireActivity
        // below would throw.
        if (context == null) return
        super.onError(call, identifier, logPacket)
        Logger.log(identifier, "CALL FAILED: $logPacket.")

        when (identifier) {
            "MARKETING_PUT_IDENTIFIER" -> {
                // A fresh fetch resets the switches to the server's values, undoing the toggle
                // that failed to save.
                requestMarketingSettings()
                Toast.makeText(requireActivity(), resourceHelper.getString(R.string.marketing_settings_save_failed), Toast.LENGTH_LONG).show()
            }

            "MARKETING_GET_IDENTIFIER" -> {
                LoaderUtils.toggleBackgroundAnimation(binding?.loaderImage, false)
                // The retry view runs requestMarketingSettings, which restarts the fetch under the
                // GET identifier.
                LoaderUtils.showRetryForBinding(binding?.retryLoader, true) {
                    requestMarketingSettings()
                }

                trackEvent(resourceHelper.getString(R.string.reload_marketing_settings_opened), null)

                Toast.makeText(requireActivity(), resourceHelper.getString(R.string.marketing_settings_load_failed), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        // Same detach check as onError.
        if (context == null) return
        super.onResponse(response, identifier)

        when (identifier) {
            "MARKETING_GET_IDENTIFIER" -> {
                // The cast needs a non-null body of this type. Updating the view model makes its
                // observer call bindSettings.
                val settingsResponse = response.body() as MarketingSettingsResponse
                viewModel.updateFromResponse(settingsResponse)
                LoaderUtils.toggleBackgroundAnimation(binding?.loaderImage, false)
                // Hides any retry view that an earlier failed load left visible.
                LoaderUtils.showRetryForBinding(binding?.retryLoader, false, null)
            }
            "MARKETING_PUT_IDENTIFIER" -> Logger.log("FRAGMENT_MARKETING", "PutMarketingSettings success.")
        }
    }
}
