/*
 * Names the two flex kinds, CARD and CASH; @Keep stops shrinking from renaming them.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.models

import androidx.annotation.Keep

@Keep
enum class FlexType { CARD, CASH }
