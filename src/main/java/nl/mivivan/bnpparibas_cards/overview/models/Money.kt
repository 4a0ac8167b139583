package nl.mivivan.bnpparibas_cards.overview.models

import androidx.annotation.Keep

import nl.mivivan.bnpparibas_cards.util.AmountFormatter

@Keep
class Money() {

    var amountInCents: Long? = null
    var currencySymbol: String? = null
    var currencyISOCode: String? = null
    var signCode: String? = null

    constructor(doubleValue: Double): this() {
        // Rounds to the nearest cent, so 12.34 yields 1234 cents even if the double is slightly
        // under.
        amountInCents = Math.round(doubleValue * 100)
        currencySymbol = "£"
        currencyISOCode = "GBP"
        signCode = ""
    }

    /**
     * A null amount formats as zero.
     */
    val formattedAmount: String get() = AmountFormatter.formatLongCents(amountInCents ?: 0L, currencySymbol)
}
