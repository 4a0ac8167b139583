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
        // Truncates rather than rounds, so 12.34 can yield 1233 cents if the double is slightly
        // under.
        amountInCents = (doubleValue * 100).toLong()
        currencySymbol = "£"
        currencyISOCode = "GBP"
        signCode = ""
    }

    /**
     * A null amount formats as zero.
     */
    val formattedAmount: String get() = AmountFormatter.formatLongCents(amountInCents ?: 0L, currencySymbol)
}
