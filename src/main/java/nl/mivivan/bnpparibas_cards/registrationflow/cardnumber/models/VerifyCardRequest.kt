/*
 * Holds the fields of a card verification request as mutable strings, each defaulting to empty.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.cardnumber.models

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType

@Keep
class VerifyCardRequest
{
    var creditCardNumber: String = ""
    var termsAndConditionsVersion: String = ""
    var hashedDeviceId: String = ""
    var flow: String = ""
    var blackBoxId: String = ""
    var dateOfBirth: String = ""
    var expiryDate: String = ""

    // FlowType.valueOf throws IllegalArgumentException when flow is empty or matches no constant
    // name.
    public fun getFlowType(): FlowType {
        return FlowType.valueOf(flow)
    }
}
