/*
 * Holds the result of a card verification, with a status string that getSuccessStatus turns into a
 * SuccessStatus value.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.cardnumber.models

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.models.BlockReclassCodeBrand

@Keep
class VerifyCardResponse
{
    var sessionId: String = ""
    var verifyCardStatus: String = ""
    var notAllowedReason: BlockReclassCodeBrand? = BlockReclassCodeBrand()
    var brandCode: String = ""

    public fun getSuccessStatus(): SuccessStatus
    {
        // A blank status maps to EMPTY instead of reaching valueOf, which would throw on an empty
        // name; any other text that matches no constant still throws.
        return if (verifyCardStatus.isBlank()) SuccessStatus.EMPTY else SuccessStatus.valueOf(verifyCardStatus)
    }

    @Keep
    enum class SuccessStatus(public val str: String) {
        SUCCESS("SUCCESS"),
        FAILED("FAILED"),
        NOT_ALLOWED("NOT_ALLOWED"),
        NOT_ALLOWED_WRONG_BRAND("NOT_ALLOWED_WRONG_BRAND"),
        USER_NOT_REGISTERED("USER_NOT_REGISTERED"),
        INVALID_DATA("INVALID_DATA"),
        EMPTY("");
    }

}
