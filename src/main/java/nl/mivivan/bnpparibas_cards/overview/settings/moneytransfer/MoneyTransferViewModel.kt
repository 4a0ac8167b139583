/*
 * Holds the state of a money transfer flow: the loaded settings, the bank search result, a
 * FlexCalculation, the chosen transfer request and the result of validating an account-holder
 * name. Callers push server responses in through the setters. Screens read them back through
 * observers or through derived getters. minimumAmount and availableBalance turn the cent amounts
 * in the settings into whole units. isAccountHolderNameMatching combines the stored validation
 * request with its response, so both setters must be called before it can return true.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.SearchBankRequest
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.SearchBankResponse
import nl.mivivan.bnpparibas_cards.overview.settings.directdebit.SearchBankStatus
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculation
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.observeConsuming

class MoneyTransferViewModel : ViewModel() {

    var promotionCode: String? = null
        private set
    var searchBankRequest: SearchBankRequest? = null
    var moneyTransferRequest: MoneyTransferRequest? = null
        private set
    private val searchBankLiveData: MutableLiveData<SearchBankResponse?> = MutableLiveData(null)
    /**
     * Written only inside the observeSearchBank callback, so it stays false until a response has
     * been delivered to an observer. setSearchBankResponse and clearSearchBank do not change it
     * directly.
     */
    private var searchBankSuccessful: Boolean = false
    private var validateAccountHolderNameRequest: ValidateAccountHolderNameRequest? = null
    private var validateAccountHolderNameResponse: ValidateAccountHolderNameResponse? = null

    private var settingsLiveData: MutableLiveData<MoneyTransferSettingsResponse?> = MutableLiveData(null)
    private val flexCalculationLiveData: MutableLiveData<FlexCalculation?> = MutableLiveData(null)

    /**
     * Cents are divided by 100.0, so 1050 cents gives 10.5. While no settings are loaded the
     * result is 0.0.
     */
    val minimumAmount: Double
        get() = (settingsLiveData.value?.minimumAmount?.amountInCents ?: 0) / 100.toDouble()

    /**
     * A fixed cap that does not depend on the loaded settings.
     */
    val maximumAmount: Double
        get() = 2000.toDouble()

    /**
     * Uses the same cents-to-units conversion as minimumAmount and is 0.0 until settings are set.
     */
    val availableBalance: Double
        get() = (settingsLiveData.value?.available?.amountInCents ?: 0) / 100.toDouble()

    val flexCalculation: LiveData<FlexCalculation?>
        get() = flexCalculationLiveData

    val searchBankResponse: SearchBankResponse?
        get() = searchBankLiveData.value

    val isSearchBankSuccessful: Boolean
        get() = searchBankSuccessful

    fun setValidateAccountHolderNameRequest(request: ValidateAccountHolderNameRequest?) {
        validateAccountHolderNameRequest = request
    }

    fun setValidateAccountHolderNameResponse(response: ValidateAccountHolderNameResponse?) {
        validateAccountHolderNameResponse = response
    }

    /**
     * True only when a response is stored and its status is SUCCESS. A null response gives false.
     */
    private val isAccountHolderNameValid: Boolean
        get() = validateAccountHolderNameResponse?.validateAccountHolderNameStatus == SuccessStatus.SUCCESS

    /**
     * The promotion code is copied out of the request so it can be read on its own.
     */
    fun setMoneyTransfer(moneyTransfer: MoneyTransferRequest) {
        promotionCode = moneyTransfer.promotionCode
        moneyTransferRequest = moneyTransfer
    }

    /**
     * Clears the transfer, the settings, the calculation and the bank search. The account-holder
     * validation request and response, and searchBankSuccessful, are left as they are.
     */
    fun reset() {
        promotionCode = null
        searchBankRequest = null
        moneyTransferRequest = null
        settingsLiveData.value = null
        flexCalculationLiveData.value = null
        clearSearchBank()
    }

    fun clearSearchBank() {
        searchBankLiveData.value = null
    }

    fun observeSettings(lifecycleOwner: LifecycleOwner, onChanged: (MoneyTransferSettingsResponse?) -> Unit) {
        settingsLiveData.observe(lifecycleOwner) {
            onChanged(settingsLiveData.value)
        }
    }

    fun setSearchBankResponse(response: SearchBankResponse) {
        searchBankLiveData.value = response
    }

    /**
     * The success flag is updated before onChanged runs, so a callback that reads
     * isSearchBankSuccessful sees the status of the response it was given.
     */
    fun observeSearchBank(lifecycleOwner: LifecycleOwner, onChanged: (SearchBankResponse?) -> Unit) {
        searchBankLiveData.observeConsuming(lifecycleOwner) { response ->
            searchBankSuccessful = (response?.status == SearchBankStatus.SUCCESS)
            onChanged(response)
        }
    }

    fun setFlexCalculation(flexCalculation: FlexCalculation?) {
        flexCalculationLiveData.value = flexCalculation
    }

    fun setMoneyTransferSettings(moneyTransferSettingsResponse: MoneyTransferSettingsResponse) {
        settingsLiveData.value = moneyTransferSettingsResponse
    }

    /**
     * True only when the given name equals exactly the name sent for validation and that
     * validation succeeded. A name differing by a single character returns false even after a
     * successful validation.
     */
    fun isAccountHolderNameMatching(accountHolderName: String): Boolean {
        return if (accountHolderName == validateAccountHolderNameRequest?.accountHolderName) {
            isAccountHolderNameValid
        } else {
            false
        }
    }
}
