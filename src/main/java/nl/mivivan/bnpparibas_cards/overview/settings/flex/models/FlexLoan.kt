/*
 * Holds one installment plan and derives its display pieces from its status: header text,
 * background color, badge, remaining-months text and start date. NEW and ACTIVE count as active
 * plans, while other statuses and a null status get the history styling. The plan id and sequence
 * are the only fields copied into the cancellation and renegotiation requests.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.models

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.models.Money
import nl.mivivan.bnpparibas_cards.util.ResourceHelper

@Keep
data class FlexLoan(
    val planId: String,
    val planSeq: String,
    val firstPaymentDate: String? = null,
    val totalTermsInMonths: Int,
    val billedTermsInMonths: Int? = null,
    val remainingTermsInMonths: Int? = null,
    val showBadge: Boolean = false,

    val status: FlexLoanStatus? = null,

    val monthlyPaymentAmount: Money? = null,
    var remainingPaymentAmount: Money? = null,
    var totalPaidAmount: Money? = null
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString.
     */
    var name: String? = null

    fun isActive() = status == FlexLoanStatus.NEW || status == FlexLoanStatus.ACTIVE

    @StringRes
    fun headerText(): Int =
        when (status) {
            FlexLoanStatus.NEW,
            FlexLoanStatus.ACTIVE -> R.string.active_plans
            else -> R.string.plan_history
        }

    @ColorRes
    fun backgroundColor(): Int =
        when (status) {
            FlexLoanStatus.NEW -> R.color.colorPrimaryAlmostTransparant
            FlexLoanStatus.ACTIVE -> R.color.colorWhite
            else -> R.color.colorLightGrey
        }

    @DrawableRes
    fun badge(): Int? =
        when (status) {
            FlexLoanStatus.NEW -> R.drawable.ic_new
            FlexLoanStatus.REFLEXED -> R.drawable.ic_flex_reflexed
            FlexLoanStatus.CANCELLED -> R.drawable.ic_flex_cancelled
            else -> null
        }

    // Turns a dash-separated date into its parts in reverse order, joined by slashes
    fun formattedCreationDate() =
        " - " + (firstPaymentDate?.split("-")?.reversed()?.joinToString("/") ?: "")

    @StringRes
    private fun remainingMonthsResId(): Int {
        return when (status) {
            FlexLoanStatus.NEW,
            FlexLoanStatus.ACTIVE -> R.string.remaining_months
            FlexLoanStatus.REFLEXED -> R.string.flex_loan_status_reflexed
            FlexLoanStatus.CANCELLED -> R.string.flex_loan_status_cancelled
            FlexLoanStatus.SETTLED,
            null -> R.string.paid_off
        }
    }

    /**
     * For NEW and ACTIVE the text is formatted with the count and a plural suffix, so 3 gives (3,
     * "s") and 1 gives (1, ""), and missing remaining terms count as 0 and take "s". Other
     * statuses return the resource text unformatted, and a null status returns an empty string.
     */
    fun formattedRemainingMonths(resourceProvider: ResourceHelper) =
        resourceProvider.getString(remainingMonthsResId()).let {
            when (status) {
                FlexLoanStatus.NEW,
                FlexLoanStatus.ACTIVE -> {
                    val lettersVisibility = if ((remainingTermsInMonths ?: 0) != 1) "s" else ""
                    String.format(it, remainingTermsInMonths ?: 0, lettersVisibility)
                }
                FlexLoanStatus.REFLEXED,
                FlexLoanStatus.CANCELLED,
                FlexLoanStatus.SETTLED -> it
                null -> ""
            }
        }

    /**
     * Prefers billed terms and otherwise uses total minus remaining, so total 12 with remaining 4
     * gives 8; it is 0 when both are null.
     */
    fun activeSegments() =
        billedTermsInMonths ?: remainingTermsInMonths?.let { totalTermsInMonths - it } ?: 0

    fun toCancellationRequest() = FlexCancellationRequest(planId, planSeq)
    fun toRenegotiationRequest() = RenegotiateFlexLoanCalculationRequest(planId, planSeq)
}
