package nl.mivivan.bnpparibas_cards.overview.settings.flex.models

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.models.Money
import nl.mivivan.bnpparibas_cards.util.DateFormatter
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.formatDate

@Keep
data class FlexTransaction(
    val id: Int? = null,
    val amount: Money? = null,
    val date: String? = null,
    val description: String? = null
) {

    // Formatted date for section headers; empty when there is no date or it cannot be formatted
    val headerDate: String
        get() { return DateFormatter.parseToCalendar(date ?: return "").formatDate() }
}
