/*
 * Calls PasscodeValidator.evaluate on fixed strings and checks the PasscodeResult for each, with
 * NONE meaning the passcode passes. Each broken rule is shown by a case that breaks it.
 */
package nl.mivivan.bnpparibas_cards.util.passcode

import org.junit.Assert.assertEquals
import org.junit.Test

/** The passcode rules that registration, forgot passcode and change passcode check before sending one. */
class PasscodeValidatorTest {
    private val validator = PasscodeValidator()

    @Test
    fun acceptsSixDigitsWithoutRuns() {
        assertEquals(PasscodeResult.NONE, validator.evaluate("135792"))
        // Equal pairs pass: 1-1, 2-2 and 4-4 are runs of two, not three.
        assertEquals(PasscodeResult.NONE, validator.evaluate("112244"))
    }

    @Test
    fun rejectsEachBrokenRuleWithItsReason() {
        // A letter fails the length check just as a five-digit code does.
        assertEquals(PasscodeResult.INSUFFICIENT_LENGTH, validator.evaluate("12a456"))
        assertEquals(PasscodeResult.INSUFFICIENT_LENGTH, validator.evaluate("13579"))
        assertEquals(PasscodeResult.INSUFFICIENT_UNIQUE_CHARS, validator.evaluate("121212"))
        // Three 5s in a row.
        assertEquals(PasscodeResult.REPEATED_NUMBERS, validator.evaluate("195558"))
        // 7, 8, 9 rise by one each; in 297651, 7, 6, 5 fall by one each.
        assertEquals(PasscodeResult.SEQUENTIAL, validator.evaluate("124789"))
        assertEquals(PasscodeResult.SEQUENTIAL, validator.evaluate("297651"))
    }

    @Test
    fun aRunThatChangesKindStartsAgain() {
        // "1 2 2 3": up, then equal, then up again: no run of three of one kind
        assertEquals(PasscodeResult.NONE, validator.evaluate("912235"))
    }
}
