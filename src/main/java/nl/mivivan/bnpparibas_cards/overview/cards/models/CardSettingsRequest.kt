/*
 * Wraps one optional CardSettings object, which is null by default.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.models

import androidx.annotation.Keep

@Keep
class CardSettingsRequest{

    var cardSettings : CardSettings? = null

}
