/*
 * Shows and edits a card's spend-alert settings: a master switch, a purchase-amount field with a
 * save button, and four switches for foreign, cash point, online and over-the-phone alerts.
 * Settings come either from the shared SpendAlertsViewModel cache or from a GET through
 * notificationService. A GET reply lands in onResponse, is stored with viewModel.setSettings and
 * comes back through the observer to bindSettingsView. Any user change builds an update request
 * from the current views, parks it with viewModel.setPendingRequest and sends a PUT; a successful
 * reply applies the pending request, and a failed one shows a toast and reloads. bindSettingsView
 * detaches the change listeners while it fills the views, so rendering does not send a PUT.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.alerts

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.isGone
import androidx.core.view.isVisible
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.SpendAlertsBinding
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.models.Money
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.models.NotificationSettingsResponse
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.models.PurchaseTypeAlertSettings
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.models.SpendAlertSettings
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.models.UpdateNotificationSettingsRequest
import nl.mivivan.bnpparibas_cards.util.AmountFormatter
import nl.mivivan.bnpparibas_cards.util.DisabledFunctionality
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.setClickableLink
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import retrofit2.Call
import retrofit2.Response

class SpendAlertsFragment : BaseFragment() {

    /**
     * Holds the view binding. Every view access goes through getBinding(), which can return null,
     * so most calls below use safe calls.
     */
    private val bindingHolder = ViewBindingHolder<SpendAlertsBinding>()

    fun getBinding(): SpendAlertsBinding? = bindingHolder.binding

    fun initBinding(
        binding: SpendAlertsBinding,
        fragment: BaseFragment,
        onBound: (SpendAlertsBinding.() -> Unit)?
    ): View = bindingHolder.initBinding(binding, fragment, onBound)

    private fun currentAmountText(): String =
        getBinding()?.tilSpendAlertPurchaseAmount?.editText?.text?.toString() ?: "0"

    /**
     * Recomputes which controls are usable on every edit. The four type switches are enabled only
     * when the amount parses to at least 50 and this screen allows alerts. Once the amount reaches
     * that minimum, the save button also needs hasAmountChanged, so typing back the stored amount
     * disables it. This watcher is added once, from onCreateView, and setText in bindSettingsView
     * also fires it.
     */
    private fun attachAmountWatcher() {
        getBinding()?.tilSpendAlertPurchaseAmount?.editText?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val amountText = s?.toString() ?: ""
                val isAboveMinimum = isAmountAboveMinimum(amountText)
                if (isAboveMinimum) {
                    getBinding()!!.btSavePurchaseAmount.isEnabled =
                        hasAmountChanged(amountText) && spendAlertsEnabled
                }
                getBinding()!!.swForeignSpendAlert.isEnabled =
                    isAboveMinimum && spendAlertsEnabled
                getBinding()!!.swCashPoint.isEnabled = isAboveMinimum && spendAlertsEnabled
                getBinding()!!.swOnline.isEnabled = isAboveMinimum && spendAlertsEnabled
                getBinding()!!.swOverThePhone.isEnabled =
                    isAboveMinimum && spendAlertsEnabled
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Every call passes this fragment as the callback. Replies come back to onResponse or onError,
     * which switch on the "GET_NOTIFICATION_SETTINGS" and "PUT_NOTIFICATION_SETTINGS" identifiers.
     */
    private val notificationService = LoginApiClient.create()
    /**
     * Obtained through Koin's getSharedViewModel, so settings cached by an earlier instance of
     * this screen let onCreateView skip the GET. The lazy has no synchronisation, so first access
     * is expected on the main thread.
     */
    private val viewModel: SpendAlertsViewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<SpendAlertsViewModel>() }
    /**
     * Says whether the user may change anything here. It is set once in onCreateView and checked
     * again by the amount watcher, so on a blocked screen the switches stay disabled whatever
     * amount is typed.
     */
    private var spendAlertsEnabled: Boolean = false

    // Closes the terms and conditions overlay if it is shown, otherwise leaves the screen
    private val backAction: () -> Unit = {
        listener?.setOnBackPressedAction(null)
        if (getBinding()?.nsvTermsAndConditions?.visibility == View.VISIBLE) {
            getBinding()!!.nsvTermsAndConditions.visibility = View.GONE
        } else {
            // Both branches run after the back action was reset above. Once the overlay is closed,
            // later back presses are not routed here until the terms link or onResume sets the
            // action again.
            activity?.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SpendAlertsBinding.inflate(inflater)
        return initBinding(binding, this) {
            title = resourceHelper.getString(R.string.spend_alerts)
            setScreenName(resourceHelper.getString(R.string.spend_alerts))
            ToolbarHelper.findToolbarAndSetTitle(
                binding.llTitleSpendAlerts,
                R.id.toolbarTitle,
                title
            )
            ToolbarHelper.configureFaqButton(
                binding.root,
                R.id.toolbarTitle,
                true,
                this@SpendAlertsFragment::loadFaqFragment
            )
            // Arguments from newInstance decide, and a missing key reads as false. Without any
            // arguments, the screen is editable unless the "updateAccountDetails" functionality is
            // disabled.
            arguments?.let {
                spendAlertsEnabled = it.getBoolean(SPEND_ALERTS_ENABLED_KEY, false)
            } ?: run {
                spendAlertsEnabled =
                    !DisabledFunctionality.isFunctionalityDisabled("updateAccountDetails")
            }
            setControlsEnabled(spendAlertsEnabled)
            setClickableLink(
                binding.tvSpendAlertsNote,
                resourceHelper.getString(R.string.terms_and_conditions),
                {
                    listener?.setOnBackPressedAction(backAction)
                    binding.nsvTermsAndConditions.isGone = false
                })
            // A cached settings object is reused through setInitialState. Otherwise the GET fires,
            // and the views stay unfilled until onResponse stores the reply and the observer
            // renders it.
            viewModel.getSettings()?.let { settings ->
                viewModel.setInitialState(settings)
            } ?: run {
                notificationService.getNotificationSettings(this@SpendAlertsFragment)
            }
            // Listeners are attached before any settings are rendered. bindSettingsView detaches
            // and reattaches them around its own updates.
            setListenersAttached(true)
            attachAmountWatcher()
        }
    }

    private fun setControlsEnabled(enable: Boolean) {
        getBinding()?.apply {
            swEnableSpendAlerts.isEnabled = enable
            tilSpendAlertPurchaseAmount.isEnabled = enable
            tilSpendAlertPurchaseAmount.editText?.isEnabled = enable
            btSavePurchaseAmount.isEnabled = enable
            swForeignSpendAlert.isEnabled = enable
            swCashPoint.isEnabled = enable
            swOnline.isEnabled = enable
            swOverThePhone.isEnabled = enable
        }
    }

    override fun onPause() {
        viewModel.removeObservers(this)
        listener?.setOnBackPressedAction(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Back handling is claimed only while the settings content is visible.
        if (getBinding()?.clEnableSpendAlerts?.visibility == View.VISIBLE) {
            listener?.setOnBackPressedAction(backAction)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each settings value the view model publishes, including one stored from a GET reply, is
        // rendered through bindSettingsView.
        viewModel.observe(viewLifecycleOwner) { spendAlertSettings ->
            bindSettingsView(spendAlertSettings)
        }
    }

    override fun onStop() {
        // Hides the saved indicator so it does not stay visible if the screen stops before the
        // delayed hide from onResponse runs.
        hideSavedIndicator()
        super.onStop()
    }

    /**
     * Returns early when there is no binding. Attaching wires the master switch, the save button
     * and one shared listener for the four type switches. Detaching swaps the switch listeners for
     * no-ops but leaves the save button's click listener in place.
     */
    private fun setListenersAttached(attach: Boolean) {
        if (getBinding() == null) {
            return
        }
        // Any type switch change sends the full current state. If the amount text does not parse,
        // for example an empty field, the save button is disabled and no request is sent.
        val switchListener = CompoundButton.OnCheckedChangeListener { _, _ ->
            val amountText = currentAmountText()
            val amount = amountText.toDoubleOrNull() ?: run {
                getBinding()?.btSavePurchaseAmount?.isEnabled = false
                return@OnCheckedChangeListener
            }
            val request = buildUpdateRequest(amount)
            viewModel.setPendingRequest(request)
            notificationService.updateNotificationSettings(request, this@SpendAlertsFragment)
        }

        if (attach) {
            // buildUpdateRequest always sends alerts as enabled, so the master switch builds its
            // request through viewModel.createRequest with its own checked state. The save button
            // shows a loader until onResponse or onError clears it.
            getBinding()!!.swEnableSpendAlerts.setOnCheckedChangeListener { _, isChecked ->
                val request = viewModel.createRequest(isChecked)
                notificationService.updateNotificationSettings(request, this@SpendAlertsFragment)
                context?.let {
                    LoaderUtils.setButtonLoading(
                        it,
                        getBinding()!!.btSavePurchaseAmount,
                        true
                    )
                }
            }
            getBinding()!!.btSavePurchaseAmount.setOnClickListener { onSaveClicked() }
            getBinding()!!.swForeignSpendAlert.setOnCheckedChangeListener(switchListener)
            getBinding()!!.swOnline.setOnCheckedChangeListener(switchListener)
            getBinding()!!.swOverThePhone.setOnCheckedChangeListener(switchListener)
            getBinding()!!.swCashPoint.setOnCheckedChangeListener(switchListener)
        } else {
            getBinding()!!.swEnableSpendAlerts.setOnCheckedChangeListener { _, _ -> }
            getBinding()!!.swForeignSpendAlert.setOnCheckedChangeListener { _, _ -> }
            getBinding()!!.swOnline.setOnCheckedChangeListener { _, _ -> }
            getBinding()!!.swOverThePhone.setOnCheckedChangeListener { _, _ -> }
            getBinding()!!.swCashPoint.setOnCheckedChangeListener { _, _ -> }
        }
    }

    companion object {
        private const val SPEND_ALERTS_ENABLED_KEY = "SPEND_ALERTS_ENABLED"

        /**
         * The argument is stored inverted. newInstance(true) gives a screen where
         * spendAlertsEnabled is false and every control is disabled.
         */
        fun newInstance(areSpendAlertsBlocked: Boolean): SpendAlertsFragment {
            val fragment = SpendAlertsFragment()
            val args = Bundle()
            args.putBoolean(SPEND_ALERTS_ENABLED_KEY, !areSpendAlertsBlocked)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Reads the amount the same way as currentAmountText. For example, "75" is sent as
     * Money(75.0), while text that does not parse disables the button and sends nothing. The
     * pending request is stored before the PUT so that onResponse can apply it.
     */
    private fun onSaveClicked() {
        val amountText =
            getBinding()!!.tilSpendAlertPurchaseAmount.editText?.text?.toString() ?: "0"
        val amount = amountText.toDoubleOrNull() ?: run {
            getBinding()!!.btSavePurchaseAmount.isEnabled = false
            return
        }
        val request = buildUpdateRequest(amount)
        viewModel.setPendingRequest(request)
        context?.let {
            LoaderUtils.setButtonLoading(
                it,
                getBinding()!!.btSavePurchaseAmount,
                true
            )
        }
        notificationService.updateNotificationSettings(request, this)
    }

    /**
     * Collects the request from the views as they are at call time, always with alerts enabled. A
     * switch value is null rather than false when getBinding() returns null.
     */
    private fun buildUpdateRequest(amount: Double): UpdateNotificationSettingsRequest =
        UpdateNotificationSettingsRequest().apply {
            spendAlertSettings.apply {
                spendAlertsEnabled = true
                foreignSpendAlertsEnabled =
                    getBinding()?.swForeignSpendAlert?.isChecked
                purchaseTypeAlertSettings = PurchaseTypeAlertSettings().apply {
                    online = getBinding()?.swOnline?.isChecked
                    overThePhone = getBinding()?.swOverThePhone?.isChecked
                    cashPoint = getBinding()?.swCashPoint?.isChecked
                }
                purchaseAmount = Money(amount)
            }
        }

    private fun bindSettingsView(spendAlertSettings: SpendAlertSettings) {
        // Detach the listeners so that setting the switches sends no update requests
        setListenersAttached(false)

        // Missing values render as off. A null enabled flag shows the hint and hides the settings
        // panel, and a missing amount is shown as 0 cents.
        val enabled = spendAlertSettings.spendAlertsEnabled ?: false
        getBinding()?.swEnableSpendAlerts?.isChecked = enabled
        getBinding()?.hintSpendAlerts?.isGone = enabled
        getBinding()?.clSpendAlertSettings?.isGone = !enabled
        val amountInCents = spendAlertSettings.purchaseAmount?.amountInCents ?: 0L
        getBinding()?.tilSpendAlertPurchaseAmount?.editText?.setText(
            AmountFormatter.formatLongCents(
                amountInCents,
                ""
            )
        )
        // Reads the field back after formatting, so the save button check works on the text the
        // user sees rather than on the raw cents.
        val currentAmount =
            getBinding()?.tilSpendAlertPurchaseAmount?.editText?.text?.toString() ?: ""
        getBinding()?.btSavePurchaseAmount?.isEnabled =
            isAmountAboveMinimum(currentAmount) && hasAmountChanged(currentAmount)
        getBinding()?.swForeignSpendAlert?.isChecked =
            spendAlertSettings.foreignSpendAlertsEnabled ?: false
        getBinding()?.swOnline?.isChecked =
            spendAlertSettings.purchaseTypeAlertSettings?.online ?: false
        getBinding()?.swOverThePhone?.isChecked =
            spendAlertSettings.purchaseTypeAlertSettings?.overThePhone ?: false
        getBinding()?.swCashPoint?.isChecked =
            spendAlertSettings.purchaseTypeAlertSettings?.cashPoint ?: false

        setListenersAttached(true)
    }

    // Alerts need a purchase amount of at least 50
    private fun isAmountAboveMinimum(amount: String): Boolean {
        // For example, "49.99" gives false, while "50" and "50.00" give true. Text that does not
        // parse, including an empty field, gives false.
        return amount.toDoubleOrNull()?.let { !(it < 50.0) } ?: false
    }

    private fun hasAmountChanged(input: String): Boolean {
        // Converts the typed amount to cents by multiplying by 100 and rounding, as Money does, so
        // "50.5" becomes 5050 and "12.349" becomes 1235. Unparseable text counts as 0 cents.
        val inputCents = Math.round((input.toDoubleOrNull() ?: 0.0) * 100)
        // This is null when no settings are cached. A null never equals a Long, so every input
        // then counts as changed.
        val currentCents = viewModel.getSettings()?.purchaseAmount?.amountInCents
        return currentCents != inputCents
    }

    /**
     * This callback handles both responses by identifier. A GET stores the
     * settings, which observers then render through bindSettingsView.
     */
    override fun <T : Any?> onResponse(response: Response<T>, identifier: String) {
        // The loader is cleared before either identifier is handled, so it stops even for a reply
        // this method does not handle.
        context?.let {
            LoaderUtils.setButtonLoading(
                it,
                getBinding()?.btSavePurchaseAmount,
                false
            )
        }
        when (identifier) {
            "GET_NOTIFICATION_SETTINGS" -> {
                val responseBody = response.body() as NotificationSettingsResponse
                viewModel.setSettings(responseBody.spendAlertSettings)
            }

            "PUT_NOTIFICATION_SETTINGS" -> {
                // The saved indicator shows for 1500 ms only when viewModel.hasPendingChanges() is
                // true. The pending request is applied afterwards in both cases.
                if (viewModel.hasPendingChanges()) {
                    getBinding()?.layoutButtonVerifySuccessful?.isVisible = true
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        hideSavedIndicator()
                    }, 1500L)
                }
                viewModel.applyPendingRequest()
            }
        }
    }

    /**
     * Uses safe calls, so the delayed call from onResponse does nothing when getBinding() returns
     * null.
     */
    private fun hideSavedIndicator() {
        getBinding()?.layoutButtonVerifySuccessful?.isVisible = false
    }

    override fun <T : Any?> onError(call: Call<T>, identifier: String, message: String?) {
        super.onError(call, identifier, message)
        context?.let {
            LoaderUtils.setButtonLoading(
                it,
                getBinding()?.btSavePurchaseAmount,
                false
            )
        }
        // Only a failed save is handled here; a failed GET is left to the base class. After the
        // toast, the settings are fetched again, so the observer re-renders the server's state
        // over what the user just changed.
        if (identifier == "PUT_NOTIFICATION_SETTINGS") {
            showToast(resourceHelper.getString(R.string.saving_changes_failed))
            notificationService.getNotificationSettings(this)
        }
    }
}
