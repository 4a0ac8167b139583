/*
 * Shows flex calculation options as cards that work as a single choice. The adapter keeps every
 * holder it creates. On a click it clears the highlight on all of them, highlights the clicked
 * card, stores the chosen calculation and passes it to the callback, or passes null when the card
 * was deselected. Each holder fills its card from a FlexCalculation, turns the APR and fee green
 * when the model asks for it, and rewrites the card's spoken description with a Selected or Not
 * selected prefix.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FlexTransCalcBinding
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculation
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import org.koin.java.KoinJavaComponent.inject

class FlexCalculationsAdapter(
    private val calculations: List<FlexCalculation>,
    val calculationClicked: (FlexCalculation?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The current choice. Each bind compares it with equals, so a recycled holder shows the right
     * highlight after scrolling.
     */
    private var calculation: FlexCalculation? = null
    /**
     * Holds every holder ever created, so a click can clear the highlight on cards that are bound
     * to other positions.
     */
    private val bindings: MutableList<FlexCalculationViewHolder> = mutableListOf()
    override fun getItemCount() = calculations.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val isSelected = calculations[position] == calculation
        val calculationViewHolder = holder as FlexCalculationViewHolder
        calculationViewHolder.bind(calculations[position], isSelected)
        { selected, clickedCalculation ->
            for (binding in bindings) {
                // All holders are cleared first, the clicked one included. Only the clicked card
                // is then set, to the new state.
                binding.updateSelection(false)
            }

            calculationViewHolder.updateSelection(selected)
            // Clicking the selected card deselects it. newSelected is false, so the stored choice
            // becomes null and the callback gets null.
            calculation = if (!selected) null else clickedCalculation
            calculationClicked(calculation)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = FlexTransCalcBinding.inflate(layoutInflater, parent, false)
        val holder = FlexCalculationViewHolder(binding)
        bindings.add(holder)
        return holder
    }

    class FlexCalculationViewHolder(
        private val binding: FlexTransCalcBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Koin's inject is lazy, so ResourceHelper is looked up the first time bind or
         * updateSelection uses it.
         */
        private val utilities: ResourceHelper by inject(ResourceHelper::class.java)

        fun bind(
            calculation: FlexCalculation,
            selected: Boolean,
            onItemClicked: (Boolean, FlexCalculation) -> Unit
        ) {

            binding.tvMonthlyAmount.text = calculation.formattedMonthlyAmount
            binding.tvNoOfMonths.text =
                calculation.getNumberOfMonthsString(utilities.getString(R.string.flex_plan_calculation_loan_length))
            binding.tvAPRValue.text = calculation.interest
            // The APR value gets its own spoken form, and setCalculationDescription reads this
            // description instead of the text.
            binding.tvAPRValue.contentDescription = "${calculation.annualPercentageRate}% A.P.R"
            binding.tvFeeValue.text = calculation.formattedFee
            binding.tvTotalPayableValue.text = calculation.formattedTotal

            if (calculation.shouldHaveGreenText()) {
                val greenTextColor = utilities.getColor(R.color.greenText)
                binding.tvAPRValue.setTextColor(greenTextColor)
                binding.tvFeeValue.setTextColor(greenTextColor)
            }

            binding.clCalculation.setOnClickListener {
                // The new state is the opposite of isActivated. updateSelection keeps isActivated
                // in step with the outline, so the click works as a toggle.
                val newSelected = !it.isActivated
                announceSelection(newSelected)
                onItemClicked(newSelected, calculation)
            }

            updateSelection(selected)
            announceSelection(false)
        }

        /**
         * Sets the outline drawable and isActivated together. The click listener depends on
         * isActivated matching what the user sees.
         */
        fun updateSelection(selected: Boolean) {
            binding.clCalculation.background =
                utilities.getDrawable(if (selected) R.drawable.card_view_outline else R.drawable.card_view_no_outline)
            binding.clCalculation.isActivated = selected
        }

        private fun announceSelection(selected: Boolean) {
            val announceSelection = if (selected) "Selected" else "Not selected"
            binding.setCalculationDescription(announceSelection)
        }
    }
}
