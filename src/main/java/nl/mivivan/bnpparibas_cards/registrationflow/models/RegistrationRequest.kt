/*
 * Plain request body for registration; each field starts as empty text or false until set.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.models

import androidx.annotation.Keep

@Keep
class RegistrationRequest {

    var emailAddress = ""
    var passcode = ""
    var hashedDeviceId = ""
    var biometricsEnabled = false
    var passcodeChanged = false
    var rsaPublicJWK = ""
}
