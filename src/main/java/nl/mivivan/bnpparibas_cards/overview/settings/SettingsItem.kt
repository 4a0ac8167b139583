/*
 * Holds the mutable state of one settings row; the defaults give a visible row with no warning and
 * no actions.
 */
package nl.mivivan.bnpparibas_cards.overview.settings

class SettingsItem {
    var name: String = ""
    var subtitle: String? = null
    var iconRes: Int = -1
    var primaryAction: (() -> Unit)? = null
    var category : String = ""
    var firstInCategory : Boolean = false
    var warning : Boolean = false
    var warningAction: (() -> Unit)? = null
    var identifier : String = ""
    var hidden : Boolean = false
    var update : Boolean? = false
}
