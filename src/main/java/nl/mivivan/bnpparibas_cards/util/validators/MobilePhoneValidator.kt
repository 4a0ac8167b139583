/*
 * Matches the whole string: exactly 11 digits, with no spaces and no +44 prefix.
 */
package nl.mivivan.bnpparibas_cards.util.validators

/**
 * UK mobile number: 07 followed by 9 digits.
 */
object MobilePhoneValidator {

    private val ukMobile = Regex("07[0-9]{9}")

    fun isValid(phoneNumber: String): Boolean = ukMobile.matches(phoneNumber)
}
