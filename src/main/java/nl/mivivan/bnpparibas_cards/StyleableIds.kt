/*
 * Exposes the generated HintBubble attribute array in this package for custom views.
 */
package nl.mivivan.bnpparibas_cards

import nl.mivivan.bnpparibas_cards.creation.R

/**
 * The declare-styleable attribute arrays that custom views read with obtainStyledAttributes.
 */
object StyleableIds {
    val HintBubble: IntArray = R.styleable.HintBubble
}
