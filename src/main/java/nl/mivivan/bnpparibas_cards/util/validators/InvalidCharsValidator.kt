/*
 * Matches the whole string, so input passes only when every character is in the set; accented
 * letters such as é fail.
 */
package nl.mivivan.bnpparibas_cards.util.validators

/**
 * Checks free text that is sent to the bank (names, issuers, address lines) for characters outside
 * the permitted set: letters A-Z, digits, space and . , ' & / -
 */
object InvalidCharsValidator {

    private val permitted = Regex("[A-Za-z0-9 .,'&/-]*")

    /**
     * True when the text holds no forbidden characters.
     */
    fun validate(input: String): Boolean = permitted.matches(input)
}
