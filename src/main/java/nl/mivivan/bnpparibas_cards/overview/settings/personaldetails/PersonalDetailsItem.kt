/*
 * Holds one menu entry: label, type, icon, blocked flag, and callbacks for blocked and normal
 * taps.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.personaldetails

class PersonalDetailsItem(
    val name: String,
    val type: PersonalDetailsAdapter.DetailType,
    val iconId: Int,
    val blocked: Boolean,
    val blockedAction: (() -> Unit)?,
    val action: (() -> Unit)?
)
