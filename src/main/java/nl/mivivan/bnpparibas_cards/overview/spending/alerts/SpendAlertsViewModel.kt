/*
 * Keeps spend-alert settings in two stages. A pending UpdateNotificationSettingsRequest comes from
 * createRequest or setPendingRequest. savedSettings changes only through applyPendingRequest or
 * setSettings, and both of these also push the value into the LiveData that observe subscribes to.
 * setInitialState only emits a value and leaves savedSettings unchanged, so getSettings can still
 * return null after it.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.alerts

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.overview.models.Money
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.models.PurchaseTypeAlertSettings
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.models.SpendAlertSettings
import nl.mivivan.bnpparibas_cards.overview.spending.alerts.models.UpdateNotificationSettingsRequest

class SpendAlertsViewModel : ViewModel() {
    private val settingsLiveData = MutableLiveData<SpendAlertSettings>()
    private var pendingRequest: UpdateNotificationSettingsRequest? = null
    private var savedSettings: SpendAlertSettings? = null

    fun getSettings(): SpendAlertSettings? = savedSettings

    /**
     * Only the purchase amount in cents is compared, so differences in other fields count as no
     * change. Null on both sides also counts as equal.
     */
    fun hasPendingChanges(): Boolean = savedSettings?.purchaseAmount?.amountInCents != pendingRequest?.spendAlertSettings?.purchaseAmount?.amountInCents

    fun setInitialState(initialState: SpendAlertSettings) {
        settingsLiveData.value = initialState
    }

    fun observe(owner: LifecycleOwner, onChange: (SpendAlertSettings) -> Unit) {
        // The emitted value is ignored; the current value is read back instead.
        settingsLiveData.observe(owner) { settingsLiveData.value?.also { onChange(it) } }
    }

    /**
     * Disabling produces a request with only spendAlertsEnabled set to false and every other field
     * null. Enabling fills in the defaults below. In both cases the request becomes the pending
     * one.
     */
    fun createRequest(enable: Boolean): UpdateNotificationSettingsRequest {
        val request = UpdateNotificationSettingsRequest()
        request.spendAlertSettings.spendAlertsEnabled = enable
        if (enable) {
            request.spendAlertSettings.purchaseAmount = Money(50.0)
            request.spendAlertSettings.foreignSpendAlertsEnabled = false
            request.spendAlertSettings.purchaseTypeAlertSettings =
                PurchaseTypeAlertSettings().apply {
                    this.cashPoint = false
                    this.online = false
                    this.overThePhone = false
            }
        }
        pendingRequest = request
        return request
    }

    fun applyPendingRequest() {
        // With no pending request, both the saved settings and the emitted value become null, and
        // observers skip onChange because the current value is null.
        savedSettings = pendingRequest?.spendAlertSettings
        settingsLiveData.value = pendingRequest?.spendAlertSettings
    }

    fun setPendingRequest(request: UpdateNotificationSettingsRequest) {
        pendingRequest = request
    }

    fun removeObservers(owner: LifecycleOwner) {
        settingsLiveData.removeObservers(owner)
    }

    fun setSettings(settings: SpendAlertSettings?) {
        // Saves and emits in one step, without touching the pending request.
        savedSettings = settings
        settingsLiveData.value = savedSettings
    }
}
