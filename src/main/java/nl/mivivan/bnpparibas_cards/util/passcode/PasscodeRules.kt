/*
 * evaluate runs isValid and, on failure, returns the reason that isValid recorded. The checks run
 * in order: length, then variety of digits, then runs. The first check that fails decides the
 * reason.
 */
package nl.mivivan.bnpparibas_cards.util.passcode

/**
 * Rules for the 5-digit online payment code: the checks of PasscodeValidator, on five digits.
 * isValid stores its reason in state for evaluate, so one instance should not be shared across
 * threads.
 */
class PasscodeRules : PasscodeChecker {

    /**
     * Starts as INSUFFICIENT_LENGTH and is overwritten on every isValid call.
     */
    private var result = PasscodeResult.INSUFFICIENT_LENGTH

    override fun evaluate(passcode: String): PasscodeResult {
        return if (isValid(passcode)) PasscodeResult.NONE else result
    }

    override fun isValid(passcode: String): Boolean {
        // Exactly five digits
        if (!Regex("[0-9]{5}").matches(passcode)) {
            result = PasscodeResult.INSUFFICIENT_LENGTH
            return false
        }
        // Subtracting '0' from a digit character gives its int value, e.g. '7' - '0' = 7.
        val digits = passcode.map { it - '0' }

        // At least 3 different digits
        if (digits.toSet().size < 3) {
            result = PasscodeResult.INSUFFICIENT_UNIQUE_CHARS
            return false
        }

        // A run of three of one kind fails: the same digit ("555"), or steps of one up ("123") or
        // down ("321"). Two equal steps in a row, each -1, 0 or 1, make such a run.
        for (i in 2 until digits.size) {
            // E.g. 90123: at i=3 the step from 0 to 1 is 1, and the step from 1 to 2 is also 1, so
            // it fails as SEQUENTIAL; 13579 passes because every step is 2.
            val step = digits[i - 1] - digits[i - 2]
            if (step in -1..1 && digits[i] - digits[i - 1] == step) {
                result = if (step == 0) PasscodeResult.REPEATED_NUMBERS else PasscodeResult.SEQUENTIAL
                return false
            }
        }
        result = PasscodeResult.NONE
        return true
    }
}
