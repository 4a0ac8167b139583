/*
 * Two nullable card setting flags, both null until assigned.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.models

import androidx.annotation.Keep

@Keep
class CardSettings{

    var activated : Boolean? = null
    var frozen : Boolean? = null

}
