/*
 * Describes one balance transfer: amount in cents, source card number and issuer, and optional
 * flex input.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexInputRequest
import nl.mivivan.bnpparibas_cards.util.AmountFormatter

@Keep
class BalanceTransfer {

    var amountInCents: Int? = null

    var cardNumber: String? = null
    var cardIssuer: String? = null

    var flex: FlexInputRequest? = null

    /**
     * A null amount formats as zero cents.
     */
    fun getFormattedAmount() = AmountFormatter.formatIntCents(amountInCents ?: 0)

}
