/*
 * Request carrying one mutable passcode, which stays null until set.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.models

import androidx.annotation.Keep

@Keep
class ReplaceCardRequest {
  var passcode : String? = null
}
