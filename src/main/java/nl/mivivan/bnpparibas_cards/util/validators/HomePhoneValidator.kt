/*
 * Matches the whole string: spaces, a +44 prefix or any other character make the number invalid.
 */
package nl.mivivan.bnpparibas_cards.util.validators

/**
 * UK landline number: 01, 02 or 03 followed by 8 or 9 digits (10 or 11 digits in all).
 */
object HomePhoneValidator {

    private val ukLandline = Regex("0[1-3][0-9]{8,9}")

    fun isValid(phoneNumber: String): Boolean = ukLandline.matches(phoneNumber)
}
