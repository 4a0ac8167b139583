/*
 * Request body holding one passcode, empty unless set or passed to the secondary constructor.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.models

import androidx.annotation.Keep

@Keep
class ValidatePasscodeRequest() {

    var passcode: String = ""

    constructor(currentPasscode: String) : this() {
        this.passcode = currentPasscode
    }

}
