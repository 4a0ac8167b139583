/*
 * Turns pound and pence amounts into display strings with UK digit grouping and a currency symbol.
 * Each method builds its own DecimalFormat for the UK locale, so calls share no state. The cent
 * variants divide by 100 before formatting, while the float variant formats its value as given.
 */
package nl.mivivan.bnpparibas_cards.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class AmountFormatter {

    companion object FormatterImpl {
        /**
         * Formats an int value consisting of whole pounds with the
         * pound symbol.
         */
        fun formatWholePounds(amount: Int): String {
            // The pattern groups by thousands with no decimals, so 1234567 becomes £1,234,567 and
            // -1500 becomes £-1,500, with the sign after the symbol.
            val decimalFormatter = NumberFormat.getInstance(Locale.UK) as DecimalFormat
            decimalFormatter.applyPattern("###,###,##0")
            val formattedAmount = String.format("%s", decimalFormatter.format(amount))
            return "\u00a3" + formattedAmount
        }

        /**
         * Formats the value as given without dividing by 100, so 1234.5 gives £1,234.50; a null
         * symbol falls back to the pound sign.
         */
        fun formatFloatCents(amountInCents: Float, symbol: String? = "\u00a3"): String {
            val decimalFormatter = NumberFormat.getInstance(Locale.UK) as DecimalFormat
            decimalFormatter.maximumFractionDigits = 2
            decimalFormatter.minimumFractionDigits = 0
            decimalFormatter.roundingMode = RoundingMode.HALF_DOWN
            // Applied last, the pattern fixes exactly two fraction digits with comma grouping, and
            // HALF_DOWN sends exact ties toward zero.
            decimalFormatter.applyPattern("###,###,##0.00")
            // The symbol becomes part of the format string, so it must not contain a % sign.
            val formattedAmount = String.format( (symbol ?: "\u00a3") + "%s", decimalFormatter.format(amountInCents))
            return formattedAmount
        }

        fun formatIntCents(amountInCents: Int, symbol: String? = "\u00a3"): String {
            val decimalFormatter = NumberFormat.getInstance(Locale.UK) as DecimalFormat
            decimalFormatter.maximumFractionDigits = 2
            decimalFormatter.minimumFractionDigits = 0
            decimalFormatter.roundingMode = RoundingMode.HALF_DOWN
            decimalFormatter.applyPattern("###,###,##0.00")
            // Integer cents become pounds as a Double, so 123456 gives £1,234.56 and 5 gives
            // £0.05.
            val formattedAmount = String.format( (symbol ?: "\u00a3") + "%s", decimalFormatter.format(amountInCents / 100.0))
            return formattedAmount
        }

        fun formatLongCents(amountInCents: Long, symbol: String? = "\u00a3"): String {
            val decimalFormatter = NumberFormat.getInstance(Locale.UK) as DecimalFormat
            decimalFormatter.maximumFractionDigits = 2
            decimalFormatter.minimumFractionDigits = 0
            decimalFormatter.roundingMode = RoundingMode.HALF_DOWN
            decimalFormatter.applyPattern("###,###,##0.00")
            val formattedAmount = String.format( (symbol ?: "\u00a3") + "%s", decimalFormatter.format(amountInCents / 100.0))
            return formattedAmount
        }

        fun centsToPoundsString(amountInCents: Int): String {
            // Integer division drops the pence toward zero, so 12399 gives 123 and -150 gives -1.
            val poundsString = (amountInCents / 100)
            return poundsString.toString()
        }

    }

}
