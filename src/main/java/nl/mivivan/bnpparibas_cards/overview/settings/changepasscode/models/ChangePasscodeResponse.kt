/*
 * Response holding the raw status string, FAILED unless set. changePasscodeStatusEnum converts it
 * with valueOf, which throws IllegalArgumentException for a name outside the five constants.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models

import androidx.annotation.Keep

@Keep
class ChangePasscodeResponse {
    var changePasscodeStatus: String = ChangePasscodeStatus.FAILED.toString()

    val changePasscodeStatusEnum: ChangePasscodeStatus
        get() {
            return ChangePasscodeStatus.valueOf(changePasscodeStatus)
        }

    enum class ChangePasscodeStatus(private val label: String) {
        SUCCESS("SUCCESS"),
        FAILED("FAILED"),
        RECENTLY_USED("RECENTLY_USED"),
        INVALID_FORMAT("INVALID_FORMAT"),
        USER_NOT_REGISTERED("USER_NOT_REGISTERED")
    }
}
