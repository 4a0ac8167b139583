/*
 * Response holding a status that is SUCCESS, FAILED or null, plus a directDebitActive flag that
 * defaults to false.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.models

import androidx.annotation.Keep

@Keep
class ReportCardResponse(
  val reportCardStatus: SuccessStatus? = null,
  val directDebitActive: Boolean = false
) {
  @Keep
  enum class SuccessStatus(val s: String) {
    SUCCESS("SUCCESS"),
    FAILED("FAILED");
  }
}
