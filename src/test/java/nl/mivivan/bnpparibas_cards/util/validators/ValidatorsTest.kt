/*
 * Calls the form validators directly with fixed inputs. PostcodeValidator, InvalidCharsValidator
 * and the phone validators return true for a valid value, while PropertyValidator.isTooLong
 * returns true for a failing one.
 */
package nl.mivivan.bnpparibas_cards.util.validators

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The field rules of the address and phone forms, and of the transfer and direct-debit forms that share them. */
class ValidatorsTest {

    @Test
    fun postcodeTakesUkFormatsOnly() {
        for (postcode in listOf("LS2 7EW", "LS27EW", "SW1A 1AA", "M1 1AE", "je2 3ab")) assertTrue(postcode, PostcodeValidator.validate(postcode))
        // Each refusal has one fault: a short last part, a leading digit, an extra letter, digits
        // only, and a double space.
        for (postcode in listOf("LS2 7E", "2LS 7EW", "LS2 7EWX", "75001", "LS2  7EW")) assertFalse(postcode, PostcodeValidator.validate(postcode))
    }

    @Test
    fun addressFieldsRefuseForbiddenCharactersAndOverlongLines() {
        assertTrue(InvalidCharsValidator.validate("Flat 3/A, St. John's Court & Co-op"))
        // Angle brackets, a non-ASCII letter, a semicolon and an at sign are refused.
        for (text in listOf("Rue <du> Pont", "Straße", "12; DROP", "a@b")) assertFalse(text, InvalidCharsValidator.validate(text))
        // true is the failing case
        assertFalse(PropertyValidator.isTooLong("Clarendon House"))
        assertTrue(PropertyValidator.isTooLong("The Old Mill House at the End of the Lane"))
    }

    @Test
    fun phoneNumbersFollowTheirKind() {
        assertTrue(MobilePhoneValidator.isValid("07700900999"))
        // A landline, a number one digit short, the international form and a number with a space
        // are refused as mobiles.
        for (number in listOf("01134960199", "0770090099", "+447700900999", "07700 900999")) assertFalse(number, MobilePhoneValidator.isValid(number))
        assertTrue(HomePhoneValidator.isValid("01134960199"))
        // Ten digits are also accepted for a home number.
        assertTrue(HomePhoneValidator.isValid("0207946000"))
        // A mobile number, a 04 prefix and twelve digits are refused as home numbers.
        for (number in listOf("07700900999", "04134960199", "011349601999")) assertFalse(number, HomePhoneValidator.isValid(number))
    }
}
