/*
 * Response whose only field is an optional status, SUCCESS or FAILED, which is null by default.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.models

import androidx.annotation.Keep

@Keep
class ReplaceCardResponse(
  val replaceCardStatus: SuccessStatus? = null
) {
  @Keep
  enum class SuccessStatus(val s: String) {
    SUCCESS("SUCCESS"),
    FAILED("FAILED");
  }
}
