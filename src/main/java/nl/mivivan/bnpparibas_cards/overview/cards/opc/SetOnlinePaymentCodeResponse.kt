/*
 * Response to setting a new code; the status is held as text and converted on demand.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.opc

import androidx.annotation.Keep

@Keep
class SetOnlinePaymentCodeResponse {
    var setOnlinePaymentCodeStatus: String = ""
    /**
     * Lookup goes by constant name, not by str; a status that matches no name makes valueOf throw
     * IllegalArgumentException.
     */
    val activateCardStatus get() = SetOnlinePaymentCodeStatus.valueOf(this.setOnlinePaymentCodeStatus)

    @Keep
    enum class SetOnlinePaymentCodeStatus(val str: String) {
        SUCCESS("SUCCESS"),
        RECENTLY_USED("RECENTLY_USED"),
        INVALID_FORMAT("INVALID_FORMAT"),
        CONTAINS_DATE_OF_BIRTH("CONTAINS_DATE_OF_BIRTH")
    }
}
