/*
 * Contract for checking a passcode and naming why it fails.
 */
package nl.mivivan.bnpparibas_cards.util.passcode

interface PasscodeChecker {
    fun evaluate(passcode: String): PasscodeResult

    fun isValid(passcode: String): Boolean
}
