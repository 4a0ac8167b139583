package nl.mivivan.bnpparibas_cards.util.passcode

enum class PasscodeResult {
    /**
     * Passcode is valid or no more specific reason applies.
     */
    NONE,
    /**
     * Three or more digits in an ascending or descending sequence
     */
    SEQUENTIAL,
    /**
     * The passcode is not exactly six digits
     */
    INSUFFICIENT_LENGTH,
    /**
     * The same digit three or more times in a row
     */
    REPEATED_NUMBERS,
    /**
     * Fewer than three different digits
     */
    INSUFFICIENT_UNIQUE_CHARS
}
