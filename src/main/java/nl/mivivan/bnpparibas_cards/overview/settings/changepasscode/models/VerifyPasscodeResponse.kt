/*
 * Response holding the raw verification status, FAILED by default. verifyPasscodeStatusEnum
 * converts it with valueOf, which throws IllegalArgumentException for anything but SUCCESS or
 * FAILED.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models

import androidx.annotation.Keep

@Keep
class VerifyPasscodeResponse {

    var verifyPasscodeStatus: String = VerifyPasscodeStatus.FAILED.toString()

    val verifyPasscodeStatusEnum: VerifyPasscodeStatus
        get() {
            return VerifyPasscodeStatus.valueOf(verifyPasscodeStatus)
        }

    enum class VerifyPasscodeStatus(private val label: String) {
        SUCCESS("SUCCESS"),
        FAILED("FAILED")
    }
}
