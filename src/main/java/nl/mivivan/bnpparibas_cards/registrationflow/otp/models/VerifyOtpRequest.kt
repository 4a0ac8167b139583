/*
 * Request body carrying the entered otp and the flow it belongs to; flowType parses flow as a
 * FlowType constant.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.otp.models

import androidx.annotation.Keep

@Keep
class VerifyOtpRequest {

    var otp: String = ""
    var flow: String = ""

    // valueOf throws IllegalArgumentException unless flow holds a FlowType name.
    val flowType: FlowType
        get() = FlowType.valueOf(flow)
}
