/*
 * Holds the payment flow's state in memory. Setters fill the amounts and flags, PaymentFragment
 * sets paymentAmount, and the payment page's callbacks set or clear paymentResponse.
 * getPaymentFragment and getPaymentFragmentTag read the same status, so both belong after a
 * completion callback and before the next resetPayment, which would make them pick the failure
 * screen.
 */
package nl.mivivan.bnpparibas_cards.overview.payment

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.realexpayments.hpp.HPPError
import nl.mivivan.bnpparibas_cards.overview.models.Amount
import nl.mivivan.bnpparibas_cards.overview.payment.models.PaymentResponse
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment

/**
 * Holds the payment settings of the login batch, the amount chosen in [PaymentFragment] and the
 * result of the hosted payment page, from which it picks the result screen.
 */
class PaymentViewModel : ViewModel() {

    /**
     * Empty until setToken is called, so a payment started before then sends an empty token.
     */
    private var token: String = ""
    private var balanceAmount = Amount()
    private var minimumPaymentAmount = Amount()
    private var customMinimumAmount = Amount()
    private var statementBalanceAmount = Amount()
    private var paymentEnabled = false
    /**
     * Only set and read by callers; no method here changes it.
     */
    private var postPaymentPending = false

    /** The decoded result of the last completed payment; null after a failure or a reset. */
    private var paymentResponse: PaymentResponse? = null

    val fullBalance: Amount
        get() = balanceAmount

    val minimumPayment: Amount
        get() = minimumPaymentAmount

    val statementBalance: Amount
        get() = statementBalanceAmount

    /** The lowest amount the custom amount field accepts. */
    val customAmountMinimum: Amount
        get() = customMinimumAmount

    val isPaymentRequired: Boolean
        get() = paymentEnabled

    /** Sent to the payment page as supplementary data "TOKEN". */
    val paymentToken: String
        get() = token

    /** The amount of the payment being made; its amountInCents is set by [PaymentFragment]. */
    var paymentAmount = Amount()
        /**
         * Callers can only change this object's fields; resetPayment is the one place that puts in
         * a fresh Amount.
         */
        private set

    fun setToken(token: String) {
        this.token = token
    }

    fun setBalance(balance: Amount) {
        balanceAmount = balance
    }

    fun setMinimumPayment(minimumPayment: Amount) {
        minimumPaymentAmount = minimumPayment
    }

    fun setPaymentMinimumAmount(paymentMinimumAmount: Amount) {
        customMinimumAmount = paymentMinimumAmount
    }

    fun setStatementBalance(statementBalance: Amount) {
        statementBalanceAmount = statementBalance
    }

    fun setEnabled(enabled: Boolean) {
        paymentEnabled = enabled
    }

    fun setPostPaymentPending(pending: Boolean) {
        postPaymentPending = pending
    }

    fun isPostPaymentPending(): Boolean = postPaymentPending

    /** Clears the amount and the result of an earlier payment before a new one starts. */
    fun resetPayment() {
        paymentAmount = Amount()
        paymentResponse = null
    }

    /** [json] is the payment page's result object as JSON, in the form of [PaymentResponse]. */
    fun onPaymentCompleted(json: String) {
        // Malformed JSON makes Gson throw and leaves the previous result in place; a JSON null
        // gives a null result, which is shown as a failure.
        paymentResponse = Gson().fromJson(json, PaymentResponse::class.java)
    }

    fun onPaymentFailed(error: HPPError?) {
        // Clearing the result is what sends getPaymentFragment to the failure screen.
        paymentResponse = null
    }

    fun onPaymentCancelled() {
        // A cancel also clears the amount, unlike a failure.
        resetPayment()
    }

    /**
     * A null result counts as not successful, e.g. after a failure, after a cancel, or before any
     * payment.
     */
    private fun isPaymentSuccessful(): Boolean =
        paymentResponse?.paymentStatusCode == PaymentResponse.PaymentStatus.SUCCESS

    /** The screen shown once the payment page has ended: success only for a SUCCESS status. */
    fun getPaymentFragment(): BaseFragment = if (isPaymentSuccessful()) {
        // The order id is passed on failure too, so a payment that ended with a non-success status
        // still shows its id.
        PaymentSuccessfulFragment.newInstance(paymentResponse?.orderId)
    } else {
        PaymentFailedFragment.newInstance(paymentResponse?.orderId)
    }

    fun getPaymentFragmentTag(): String = if (isPaymentSuccessful()) {
        "PaymentSuccessfulFragment"
    } else {
        "PaymentFailedFragment"
    }

    fun getFailureEventName(): String = "payment_failed"
}
