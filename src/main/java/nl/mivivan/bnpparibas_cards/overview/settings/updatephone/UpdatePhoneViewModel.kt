/*
 * Holds the validated new phone number and its flow type; flowType stays null until a number is
 * submitted.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updatephone

import androidx.lifecycle.ViewModel

import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType

class UpdatePhoneViewModel : ViewModel() {
    var phoneNumber: String = ""
    var flowType: FlowType? = null
}
