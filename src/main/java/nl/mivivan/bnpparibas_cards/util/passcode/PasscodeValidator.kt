/*
 * Checks that a passcode is exactly six digits, has at least three different digits, and has no
 * three digits in a row that are equal or step by one. isValid stores the reason for a failure in
 * the state field. evaluate calls isValid first and then maps that state to a PasscodeResult, so
 * each call overwrites the previous reason.
 */
package nl.mivivan.bnpparibas_cards.util.passcode

class PasscodeValidator : PasscodeChecker {
    companion object {
    }

    enum class SequenceState {
        FOLLOW_DOWN, // decreasing sequence
        EQUAL, // repeated digit
        FOLLOW_UP, // ascending sequence
        OTHER, // no relation to the previous digit
        START, // first digit
        INVALID, // not a six digit passcode
        UNIQUE // Not enough unique numbers to pass muster
    }

    /**
     * Reason from the latest isValid call, which evaluate reads right after calling it.
     */
    private var state: SequenceState = SequenceState.INVALID

    private fun toDigits(passcode: String): List<Int> {
        // Subtracting '0' turns each character into its value 0 to 9, which holds because the
        // regex check runs first.
        return passcode.mapTo(ArrayList(passcode.length)) { it - '0' }
    }

    override fun evaluate(passcode: String): PasscodeResult {
        return when (isValid(passcode)) {
            false -> when (state) {
                SequenceState.FOLLOW_DOWN, SequenceState.FOLLOW_UP -> PasscodeResult.SEQUENTIAL
                SequenceState.INVALID -> PasscodeResult.INSUFFICIENT_LENGTH
                SequenceState.EQUAL -> PasscodeResult.REPEATED_NUMBERS
                SequenceState.UNIQUE -> PasscodeResult.INSUFFICIENT_UNIQUE_CHARS
                else -> PasscodeResult.NONE
            }
            true -> PasscodeResult.NONE
        }
    }

    override fun isValid(passcode: String): Boolean {
        // Make sure it's just 6 digits
        val patternMatches = Regex("[0-9]{6}").matches(passcode)
        if (!patternMatches) {
            state = SequenceState.INVALID
            return false
        }
        val elements = toDigits(passcode)

        // Must contain at least 3 different digits
        if (elements.toSet().size < 3) {
            state = SequenceState.UNIQUE
            return false
        }

        var previous: Int? = null
        // Length in digits of the current run of one relation, so two steps in the same direction
        // give three.
        var numRepeated = 1

        for (element in elements) {
            if (previous == null) {
                state = SequenceState.START
            } else if (previous == element) {
                // A change of relation restarts the run from the previous digit, while coming from
                // START continues it.
                if (state != SequenceState.EQUAL && state != SequenceState.START) {
                    numRepeated = 1
                }
                numRepeated++
                state = SequenceState.EQUAL
            } else if (previous == element - 1) {
                if (state != SequenceState.FOLLOW_UP && state != SequenceState.START) {
                    numRepeated = 1
                }
                numRepeated++
                state = SequenceState.FOLLOW_UP
            } else if (previous == element + 1) {
                if (state != SequenceState.FOLLOW_DOWN && state != SequenceState.START) {
                    numRepeated = 1
                }
                numRepeated++
                state = SequenceState.FOLLOW_DOWN
            } else {
                state = SequenceState.OTHER
                numRepeated = 1
            }
            // Too many elements in sequence or repeated
            if (numRepeated >= 3) {
                // The state stays at the run's relation: 904321 stops at the second 2 with
                // FOLLOW_DOWN, which evaluate reports as SEQUENTIAL.
                return false
            }
            previous = element
        }
        return true
    }
}
