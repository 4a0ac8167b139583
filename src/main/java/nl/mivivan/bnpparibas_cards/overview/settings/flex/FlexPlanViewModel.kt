/*
 * Holds the state of the flex spend-plan screens as LiveData for observers: the transactions
 * offered, the user's selection, the calculated plan options, the chosen calculation, the loan
 * being renegotiated, the loans, a submitted flag and a success message. Screens pass server
 * responses in through the setters. The build methods then join the chosen calculation's term with
 * either the selected transaction ids or the current loan to make request objects. The reset
 * methods each clear a different subset between steps.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.AddFlexSpendPlanRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculation
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculationResponse
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexLoan
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexLoansResponse
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexTransaction
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexTransactionCalculationRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexTransactionsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.RenegotiateFlexLoanRequest
import nl.mivivan.bnpparibas_cards.util.DisabledFunctionality

class FlexPlanViewModel : ViewModel() {

    private val renegotiating = MutableLiveData(false)
    fun getRenegotiating(): LiveData<Boolean> = renegotiating

    /**
     * Starts as an empty list rather than null so setTransactionSelected can add to it, and every
     * reset replaces it with a fresh empty list.
     */
    private val selectedTransactions = MutableLiveData<MutableList<FlexTransaction>?>(ArrayList())

    private val transactions = MutableLiveData<List<FlexTransaction>?>(null)

    private val calculations = MutableLiveData<List<FlexCalculation>?>(null)

    private val calculation = MutableLiveData<FlexCalculation?>(null)

    private val planSubmitted = MutableLiveData<Boolean?>(null)

    private val loansResponse = MutableLiveData<FlexLoansResponse?>(null)

    private val successMessage = MutableLiveData<SuccessMessage?>(null)

    /**
     * Set by updateCurrentLoan or confirmRenegotiation and read only by buildRenegotiateRequest;
     * no reset method clears it, so the last loan survives resets.
     */
    private val currentLoan = MutableLiveData<FlexLoan?>(null)
    private fun getCurrentLoan(): LiveData<FlexLoan?> = currentLoan

    fun setCalculation(calculation: FlexCalculation?) {
        this.calculation.value = calculation
    }

    fun setSuccessMessage(successMessage: SuccessMessage) {
        this.successMessage.value = successMessage
    }

    /**
     * A response whose transactions are null leaves the previous list in place instead of clearing
     * it.
     */
    fun setTransactions(response: FlexTransactionsResponse) {
        response.transactions?.let { this.transactions.value = it }
    }

    fun getCalculation(): LiveData<FlexCalculation?> = calculation

    fun getSelectedTransactions(): LiveData<MutableList<FlexTransaction>?> = selectedTransactions

    fun getSuccessMessage(): LiveData<SuccessMessage?> = successMessage

    fun getTransactions(): LiveData<List<FlexTransaction>?> = transactions

    fun getPlanSubmitted(): LiveData<Boolean?> = planSubmitted

    fun getCalculations(): LiveData<List<FlexCalculation>?> = calculations

    fun getLoansResponse(): LiveData<FlexLoansResponse?> = loansResponse

    fun isSpendFlexDisabled(): Boolean {
        return DisabledFunctionality.isFunctionalityDisabled("spendFlex")
    }

    fun resetAll() {
        transactions.value = null
        selectedTransactions.value = arrayListOf()
        loansResponse.value = null
        calculations.value = null
        calculation.value = null
        planSubmitted.value = null
        renegotiating.value = false
        successMessage.value = null
    }

    /**
     * Keeps the loaded transactions, loans and success message, and clears only the calculation
     * step and the selection.
     */
    fun resetCalculationState() {
        planSubmitted.value = null
        calculation.value = null
        calculations.value = null
        selectedTransactions.value = ArrayList()
        renegotiating.value = false
    }

    fun resetLoansState() {
        selectedTransactions.value = ArrayList()
        loansResponse.value = null
        renegotiating.value = false
    }

    fun clearSuccessMessage() {
        successMessage.value = null
    }

    /**
     * Same as resetAll except that successMessage is kept, so a message set just before still
     * reaches observers.
     */
    fun resetExceptMessage() {
        calculation.value = null
        calculations.value = null
        selectedTransactions.value = ArrayList()
        loansResponse.value = null
        transactions.value = null
        renegotiating.value = false
        planSubmitted.value = null
    }

    /**
     * Changes the list in place, then assigns the same instance back so observers are notified. If
     * the value is null, nothing is added and observers get null again.
     */
    fun setTransactionSelected(selected: Boolean, transaction: FlexTransaction) {
        val transactions = selectedTransactions.value
        if (selected) {
            transactions?.add(transaction)
        } else {
            transactions?.remove(transaction)
        }
        selectedTransactions.value = transactions
    }

    /**
     * Unlike buildAddSpendPlanRequest, this still builds a request when nothing is selected, with
     * an empty id list; transactions with a null id are dropped.
     */
    fun buildTransactionCalculationRequest(): FlexTransactionCalculationRequest? {
        return selectedTransactions.value?.let { transactions ->
            val idList = transactions.mapNotNull { it.id }
            FlexTransactionCalculationRequest(idList)
        }
    }

    /**
     * Returns null when there is no calculation with a term or no selected transaction has an id.
     * For example, term 6 with selected ids [a, null] gives a request with 6 and [a].
     */
    fun buildAddSpendPlanRequest(): AddFlexSpendPlanRequest? {
        return calculation.value?.loanTermInMonths?.let { loanTerm ->
            getSelectedTransactions().value
                ?.map { it.id }
                ?.mapNotNull { it }
                ?.ifEmpty { null }
                ?.let { transactionIds ->
                    AddFlexSpendPlanRequest(loanTerm, transactionIds)
                }
        }
    }

    /**
     * Needs both a chosen calculation with a term and a current loan; the plan id and sequence
     * come from the loan.
     */
    fun buildRenegotiateRequest(): RenegotiateFlexLoanRequest? {
        return calculation.value?.loanTermInMonths?.let { loanTerm ->
            getCurrentLoan().value?.let { loan ->
                RenegotiateFlexLoanRequest(loan.planId, loan.planSeq, loanTerm)
            }
        }
    }

    fun updateCurrentLoan(alteredPlan: FlexLoan) {
        currentLoan.value = alteredPlan
    }

    fun setPlanSubmitted(planSubmitted: Boolean = true) {
        this.planSubmitted.value = planSubmitted
    }

    fun confirmRenegotiation(
        currentPlan: FlexLoan,
        renegotiateResponse: FlexCalculationResponse
    ) {
        // Renegotiation is switched on here and is only switched off by the reset methods.
        renegotiating.value = true
        updateCurrentLoan(currentPlan)
        setCalculationsFromResponse(renegotiateResponse)
    }

    /**
     * A response without calculations stores an empty list, so only the resets leave this null.
     */
    fun setCalculationsFromResponse(response: FlexCalculationResponse) {
        calculations.value = response.calculations.orEmpty()
    }

    /**
     * Uses postValue, so observers get the value later on the main thread, while the other setters
     * assign it at once.
     */
    fun setLoansResponse(response: FlexLoansResponse) {
        loansResponse.postValue(response)
    }

    /**
     * Each entry pairs a title and a message string resource for creating, changing or cancelling
     * a plan.
     */
    enum class SuccessMessage(@StringRes val titleRes: Int, @StringRes val messageRes: Int) {
        CREATE(R.string.setup_flex_plan_successful_title, R.string.setup_flex_plan_success_msg),
        CHANGE(R.string.change_flex_plan_successful_title, R.string.change_flex_plan_success_msg),
        CANCEL(R.string.cancel_flex_plan_successful_title, R.string.cancel_flex_plan_success_msg),
    }
}
