/*
 * Holds one terms-and-conditions version string, which defaults to empty.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions.model

import androidx.annotation.Keep

@Keep
class UpdateTermsAndConditionsRequest {
    var termsAndConditionsVersion: String = ""
}
