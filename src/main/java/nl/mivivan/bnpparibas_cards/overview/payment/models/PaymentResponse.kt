/*
 * Carries a payment result as string fields, and also exposes the status string as an enum.
 */
package nl.mivivan.bnpparibas_cards.overview.payment.models

import androidx.annotation.Keep

@Keep
class PaymentResponse {
    var orderId = ""
    var amountInCents = ""
    var currencySymbol = ""
    var status = ""

    /**
     * valueOf matches the constant names exactly, so any other status string throws
     * IllegalArgumentException.
     */
    val paymentStatusCode: PaymentStatus
        get() = PaymentStatus.valueOf(status)

    enum class PaymentStatus(private val code: String) {
        SUCCESS("SUCCESS"),
        FAILED("FAILED"),
        ERROR_WITH_BANK("ERROR_WITH_BANK"),
        ERROR_WITH_PAYMENT_SERVICE("ERROR_WITH_PAYMENT_SERVICE")
    }
}
