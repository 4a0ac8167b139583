/*
 * Carries a money transfer's details for posting, with the amount kept in integer cents. amount
 * and formattedAmount derive strings from amountInCents through AmountFormatter, treating a null
 * amount as 0.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.moneytransfer

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexInputRequest
import nl.mivivan.bnpparibas_cards.util.AmountFormatter

@Keep
class MoneyTransferRequest {
    var accountHolderName: String? = null
    var bankAccountNumber: String? = null
    var amountInCents: Int? = null
    var sortCode: String? = null
    var promotionCode: String? = null
    var flex: FlexInputRequest? = null

    val amount: String
        get() = AmountFormatter.centsToPoundsString(amountInCents ?: 0)

    val formattedAmount: String
        get() = AmountFormatter.formatIntCents(amountInCents ?: 0)
}
