/*
 * Puts the already filled calculation card views into one content description on the card
 * container, so a screen reader reads the whole card as one item.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex

import nl.mivivan.bnpparibas_cards.databinding.FlexTransCalcBinding

fun FlexTransCalcBinding.setCalculationDescription(header: String? = null, footer: String? = null) {
    // A null header or footer becomes an empty line, not the text null.
    clCalculation.contentDescription = """
        ${header ?: ""}
        ${tvMonthlyAmount.text}
        ${tvNoOfMonths.text}
        ${tvAPR.text}
        ${tvAPRValue.contentDescription}
        ${tvFee.text}, has additional note at the bottom of the screen
        ${tvFeeValue.text}
        ${tvTotalPayable.text}
        ${tvTotalPayableValue.text}
        ${footer ?: ""}
        """.trimIndent()
}
