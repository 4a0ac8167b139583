/*
 * Holds the state of a balance transfer flow that can be entered by deeplink: a loading flag, an
 * optional promotion code, the settings response, the current calculation choice and a list of
 * transfers. Each transfer is saved together with the calculation that was selected when it was
 * added, and popping a transfer restores that choice. Amounts are kept in cents, and the remaining
 * amount is the available amount minus the sum of the transfers. Most LiveData fields are updated
 * with postValue, which applies the new value later on the main thread, so a getter called right
 * after a setter can still return the old value.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.batch.deeplinking.DeeplinkScreen
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculation
import nl.mivivan.bnpparibas_cards.util.AmountFormatter
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment

class BalanceTransferViewModel : ViewModel(), DeeplinkScreen {
    /**
     * Builds a new fragment instance on every call.
     */
    override fun getFragment(): BaseFragment {
        return BalanceTransferSettingsFragment.newInstance()
    }

    private val loading = MutableLiveData(false)
    fun observeLoading(owner: LifecycleOwner, callback: (loading: Boolean) -> Unit) {
        this.loading.observe(owner) {
            // Reads the current value instead of the emitted one; it is never null because the
            // field starts at false and setLoading only takes a Boolean.
            callback(this.loading.value!!)
        }
    }
    fun setLoading(loading: Boolean) {
        this.loading.postValue(loading)
    }

    private var promotionCode: String? = null
    fun getPromotionCode(): String? {
        return promotionCode
    }
    fun setPromotionCode(promotionCode: String?) {
        this.promotionCode = promotionCode
    }

    private var balanceTransfers = mutableListOf<BalanceTransfer>()
    fun getBalanceTransfers(): List<BalanceTransfer> {
        // Returns a copy, so callers cannot change the stored list.
        return balanceTransfers.toList()
    }

    private val calculations = mutableMapOf<BalanceTransfer, FlexCalculation?>()
    fun getCalculations(): Map<BalanceTransfer, FlexCalculation?> {
        // Returns the backing map typed as read-only, so it reflects later adds and removes.
        return calculations
    }

    fun getCalculation(bt: BalanceTransfer): FlexCalculation? {
        return calculations[bt]
    }

    fun addBalanceTransfer(balanceTransfer: BalanceTransfer) {
        balanceTransfers.add(balanceTransfer)
        // Pairs the transfer with the current selection, then clears the selection for the next
        // transfer.
        calculations[balanceTransfer] = getSelectedCalculation()
        selectedCalculation.postValue(null)
    }

    // Makes the calculation stored with the last transfer the selected one again
    fun popBalanceTransfer(): BalanceTransfer? {
        // With an empty list this returns null and changes nothing.
        val bt = balanceTransfers.lastOrNull()
        if(bt != null) {
            selectedCalculation.postValue(calculations[bt])
            calculations.remove(bt)
            balanceTransfers.remove(bt)
        }
        return bt
    }

    private val selectedCalculation = MutableLiveData<FlexCalculation?>(null)
    fun getSelectedCalculation(): FlexCalculation? {
        return selectedCalculation.value
    }
    fun setSelectedCalculation(calculation: FlexCalculation?) {
        this.selectedCalculation.postValue(calculation)
    }
    fun observeSelectedCalculation(owner: LifecycleOwner, callback: (calculation: FlexCalculation?) -> Unit) {
        selectedCalculation.observe(owner) { callback(it) }
    }

    private val settings = MutableLiveData<BalanceTransferSettingsResponse?>(null)
    fun getSettings(): BalanceTransferSettingsResponse? {
        return settings.value
    }
    fun setSettings(settings: BalanceTransferSettingsResponse) {
        this.settings.postValue(settings)
    }
    fun observeSettings(owner: LifecycleOwner, callback: (settings: BalanceTransferSettingsResponse?) -> Unit) {
        settings.observe(owner) {
            callback(settings.value)
        }
    }

    fun getTransferCount() = balanceTransfers.count()

    fun getRemainingAmountText(): String {
        // Missing amounts count as 0, and the sum is taken as Long. Example: available 50000,
        // transfers 20000 and 15000, giving 15000. Without settings the result is an empty string.
        val x = settings.value?.let { response -> (response.available?.amountInCents ?: 0L) - balanceTransfers.sumOf { (it.amountInCents ?: 0).toLong() } }
        if (x == null) return ""
        return AmountFormatter.formatLongCents(x)
    }

    fun getRemainingAmount(): Double {
        val x = settings.value?.let { response -> (response.available?.amountInCents ?: 0L) - balanceTransfers.sumOf { (it.amountInCents ?: 0).toLong() } }
        if (x == null) return 0.0
        // Example: 15000 cents gives 150.0. Without settings the result is 0.0.
        return x.toDouble() / 100
    }

    fun getTotalAmountText(): String {
        // Sums as Int, unlike the remaining-amount methods.
        return AmountFormatter.formatIntCents(balanceTransfers.sumOf { it.amountInCents ?: 0 })
    }

    fun reset() {
        promotionCode = null
        // Replaces the list rather than clearing it, so copies already returned are not affected.
        // The loading and restoreLastTransfer flags are not reset.
        balanceTransfers = mutableListOf()
        settings.postValue(null)
        selectedCalculation.postValue(null)
        calculations.clear()
    }

    fun buildRequest(): BalanceTransferRequest {
        return BalanceTransferRequest().apply {
            promotionCode = this@BalanceTransferViewModel.promotionCode
            // Copies the list, so later edits do not change the built request.
            balanceTransfers = this@BalanceTransferViewModel.balanceTransfers.toList()
        }
    }

    fun removeLoadingObservers(owner: LifecycleOwner) {
        loading.removeObservers(owner)
    }

    /**
     * Asks the add-transfer screen to load the last stored transfer back into its form.
     */
    private val restoreLastTransfer = MutableLiveData(false)
    fun observeRestoreLastTransfer(owner: LifecycleOwner, callback: (restore: Boolean) -> Unit) {
        restoreLastTransfer.observe(owner) { callback(it) }
    }
    fun setRestoreLastTransfer(restore: Boolean) {
        // Uses setValue, which applies at once and must run on the main thread, unlike the posted
        // setters.
        restoreLastTransfer.value = restore
    }

    fun removeObservers(owner: LifecycleOwner) {
        // Removes only the restore observers; loading observers have their own remover.
        restoreLastTransfer.removeObservers(owner)
    }

    override fun tag(): String {
        return "FragmentBalanceTransfer"
    }

    companion object
}
