/*
 * Fills one SettingsItem through chained calls that each return this builder. build hands back
 * that same instance, so later calls on the builder still change the item it returned. One builder
 * therefore gives exactly one item.
 */
package nl.mivivan.bnpparibas_cards.overview.settings

import androidx.annotation.DrawableRes
import nl.mivivan.bnpparibas_cards.util.DisabledFunctionality

class SettingsItemBuilder {

    private val item = SettingsItem()

    /**
     * If DisabledFunctionality reports the identifier as disabled, the item gets the warning flag;
     * nothing here clears the flag, so it can only be turned on.
     */
    fun withIdentifier(value: String): SettingsItemBuilder {
        item.identifier = value
        if(DisabledFunctionality.isFunctionalityDisabled(value)){ item.warning = true }
        return this
    }

    fun withDetails(name: String, @DrawableRes iconRes: Int, group: String): SettingsItemBuilder {
        item.name = name
        item.iconRes = iconRes
        item.category = group
        return this
    }


    fun withWarningAction(value: () -> Unit): SettingsItemBuilder {
        item.warningAction = value
        return this
    }

    fun withPrimaryAction(value: () -> Unit): SettingsItemBuilder {
        item.primaryAction = value
        return this
    }

    fun withSubtitle(value: String): SettingsItemBuilder {
        item.subtitle = value
        return this
    }

    fun withFirstInCategory(value: Boolean): SettingsItemBuilder {
        item.firstInCategory = value
        return this
    }

    fun withHidden(value: Boolean): SettingsItemBuilder {
        item.hidden = value
        return this
    }

    /**
     * Null is accepted; the adapter then leaves both icons as they were.
     */
    fun withUpdate(value: Boolean?): SettingsItemBuilder {
        item.update = value
        return this
    }

    fun build(): SettingsItem {
        return item
    }

}
