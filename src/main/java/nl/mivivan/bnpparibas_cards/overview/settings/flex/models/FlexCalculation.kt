/*
 * Holds one repayment option's figures, all optional, and turns them into display strings that
 * fall back to "-" when a value is missing. The interest text prefers the given annual rate and
 * derives a fee percentage from the totals only when that rate is null.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.models

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.models.Money
import kotlin.math.roundToInt

@Keep
data class FlexCalculation(
    val loanTermInMonths: Int? = null,
    val totalAmountWithoutFees: Money? = null,
    val totalFees: Money? = null,
    val totalPayableAmount: Money? = null,
    val monthlyPaymentAmount: Money? = null,
    val annualPercentageRate: Double? = null,
) {

    // Fees as a percentage of the amount without fees, with one decimal.
    private fun localCalcInterest(): String {
        val totalAmount = totalPayableAmount?.amountInCents?.toFloat()
        val totalFees = totalFees?.amountInCents?.toFloat()
        if (totalFees == null || totalAmount == null) return "-"
        val principal = totalAmount - totalFees
        if (principal == 0f && totalFees == 0f) return "-"
        // Example: total 10500 and fees 500 cents give principal 10000, then 500/10000*1000 = 50
        // and 50/10 = 5.0; formatting uses the default locale, so the decimal separator may be a
        // comma.
        val interest = ((totalFees / principal) * 1000).roundToInt() / 10f
        return String.format("%.1f", interest)
    }

    val formattedMonthlyAmount: String
        get() = monthlyPaymentAmount?.formattedAmount ?: "-"

    val formattedFee: String
        get() = totalFees?.formattedAmount ?: "-"

    val formattedTotal: String
        get() = totalPayableAmount?.formattedAmount ?: "-"

    val interest: String
        get() = annualPercentageRate?.let { "$it% APR" } ?: localCalcInterest()

    fun getNumberOfMonthsString(baseString: String): String {
        // baseString needs one integer format specifier; a null term is shown as 0.
        return String.format(baseString, loanTermInMonths ?: 0)
    }

    fun shouldHaveGreenText(): Boolean {
        // False when fees are null, so only a known zero fee counts.
        return totalFees?.amountInCents == 0L
    }

}
