/*
 * Request body pairing the current passcode with a flow name kept as a string, CHANGE_PASSCODE by
 * default. flowType turns that name back into a FlowType through valueOf.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType

@Keep
class VerifyPasscodeRequest() {

    var passcode: String = ""
    var flow: String = FlowType.CHANGE_PASSCODE.toString()

    val flowType: FlowType
        get() {
            return FlowType.valueOf(flow)
        }


    constructor(currentPasscode: String, flowType: FlowType) : this() {
        passcode = currentPasscode
        flow = flowType.toString()
    }
}
