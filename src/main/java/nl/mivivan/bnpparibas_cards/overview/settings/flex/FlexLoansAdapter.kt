/*
 * Shows flex loans in one list, with active loans first and history after, and passes a tapped
 * loan to the click callback. A section header appears only on the first row and on the first row
 * whose loan is not active, and its text comes from that row's loan. Each holder fills the header
 * area, badge, background colour and progress bar, then the creation date, monthly amount and
 * remaining months. Binding also writes a display name back onto the FlexLoan object.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.LayoutRvFlexLoanBinding
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexLoan
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexLoansResponse
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.setDivisionsAndEnabled
import org.koin.java.KoinJavaComponent.inject

class FlexLoansAdapter(
    flexLoansResponse: FlexLoansResponse,
    private val onItemClick: (FlexLoan) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null lists count as empty, so a response with neither list gives zero rows.
     */
    private val flexLoans =
        flexLoansResponse.active.orEmpty() + flexLoansResponse.history.orEmpty()
    // Index of the first non-active loan, where the second header is shown
    private val idSelected = flexLoans.firstOrNull { !it.isActive() }?.let { flexLoans.indexOf(it) }

    override fun getItemCount() = flexLoans.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val flexLoan = flexLoans[position]
        // Example: two active loans followed by three history loans give idSelected 2, so rows 0
        // and 2 show headers. When every loan is active, idSelected is null and only row 0 has
        // one.
        val shouldExpand = position == 0 || position == idSelected
        (holder as FlexLoanViewHolder).bind(flexLoan, shouldExpand, onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = LayoutRvFlexLoanBinding.inflate(layoutInflater, parent, false)

        return FlexLoanViewHolder(binding)
    }

    class FlexLoanViewHolder(private val binding: LayoutRvFlexLoanBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val utilities: ResourceHelper by inject(ResourceHelper::class.java)
        /**
         * Read once, when the holder is built. This is the first access to the lazy
         * ResourceHelper.
         */
        private val flex = utilities.getString(R.string.flex)

        fun bind(
            flexLoan: FlexLoan,
            shouldExpand: Boolean,
            onItemClick: (FlexLoan) -> Unit
        ) {
            bindHeader(flexLoan, shouldExpand)
            bindDetails(flexLoan)

            binding.rootContainer.setOnClickListener {
                onItemClick(flexLoan)
            }
        }

        private fun bindDetails(flexLoan: FlexLoan) {
            val createdDate = flexLoan.formattedCreationDate()
            // Changes the model object itself. The name is the flex text followed directly by the
            // formatted date, with no separator.
            flexLoan.name = "$flex$createdDate"

            binding.planCreatedDate.text = createdDate
            binding.planCreatedDate.contentDescription = "created on $createdDate"

            // A missing monthly payment shows as a dash.
            val monthlyAmount = flexLoan.monthlyPaymentAmount?.formattedAmount ?: "-"
            binding.monthlyAmountValue.text = monthlyAmount

            binding.monthsRemainingText.text = flexLoan.formattedRemainingMonths(utilities)
        }

        private fun bindHeader(flexLoan: FlexLoan, shouldExpand: Boolean) {
            binding.flexLoansHeaderLayout.visibility =
                if (shouldExpand) View.VISIBLE else View.GONE
            binding.flexLoansHeader.text =
                if (shouldExpand) utilities.getString(flexLoan.headerText()) else ""

            binding.payLaterName.text = flex
            binding.newPlanIcon.visibility = if (!flexLoan.showBadge) View.GONE else View.VISIBLE
            // The drawable is set only when badge() returns a resource id. Visibility depends only
            // on showBadge.
            flexLoan.badge()?.let { badgeRes ->
                binding.newPlanIcon.setImageDrawable(utilities.getDrawable(badgeRes))
            }
            binding.rootContainer.setBackgroundColor(utilities.getColor(flexLoan.backgroundColor()))

            // Passes the loan's total term in months and its active segment count to the shared
            // progress bar helper.
            binding.flexPlanProgressBar.setDivisionsAndEnabled(
                flexLoan.totalTermsInMonths,
                flexLoan.activeSegments()
            )
        }
    }
}
