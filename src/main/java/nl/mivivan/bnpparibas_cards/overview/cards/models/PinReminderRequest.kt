/*
 * Immutable request holding an optional passcode; as a data class it compares by value.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.models

import androidx.annotation.Keep

@Keep
data class PinReminderRequest(
  val passcode: String? = null
)
