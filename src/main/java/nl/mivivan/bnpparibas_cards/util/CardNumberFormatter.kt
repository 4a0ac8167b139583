package nl.mivivan.bnpparibas_cards.util

/**
 * Helper class to format credit card numbers
 */
class CardNumberFormatter {
    companion object CardNumberFormatterCompanion {
        /**
         * Removes all non numerical characters
         */
        private fun stripNonDigits(string: String): String {
            val trimmed : String = string.trim()
            return "[^\\d]".toRegex().replace(trimmed, "")
        }

        /**
         * Adds spaces to a credit card numbers in code blocks of 4
         */
        fun formatWithSpaces(string: String): String {
            var number = stripNonDigits(string)

            // Example: 10 digits gives 2 blocks and a rest of 2, "1234 5678 90".
            val blocks = number.length / 4
            val rest = number.length % 4

            if (blocks == 0) {
                // Fewer than four digits are returned without spaces.
                return number.trim()
            }

            var result = ""

            for (i in 0 until blocks) {
                result += number.substring(i * 4, (i * 4) + 4) + " "
            }

            result += number.substring(blocks * 4, (blocks * 4) + rest)

            return result.trim()
        }

        /**
         * Adds slashes to a date of birth
         */
        fun formatDateOfBirth(str: String): String {
            val number = stripNonDigits(str)

            // Add up to two digits
            if (number.length in 0..2) {
                return number
            }

            // Add up to four digits, at least two
            if (number.length in 3..4) {
                val left = number.substring(0, 2)
                val rightStart = 2
                val rightEnd = number.length

                val right = number.substring(rightStart, rightEnd)

                return "$left/$right"
            }

            // Add up to six digits, at least four
            val firstLeft = number.substring(0, 2)
            val secondLeftStart = 2
            val secondLeftEnd = 4
            val rightStart = 4
            val rightEnd = number.length

            val secondLeft = number.substring(secondLeftStart, secondLeftEnd)
            val right = number.substring(rightStart, rightEnd)

            return "$firstLeft/$secondLeft/$right"
        }

        /**
         * Adds slash to an expiration date
         */
        fun formatExpiryDate(str: String): String {
            val number = stripNonDigits(str)

            if (number.length > 2) {
                // Example: "1225" becomes "12/25"; longer input keeps all the remaining digits.
                return number.substring(0, 2) + "/" + number.substring(2, number.length)
            }

            return number
        }

        /**
         * Validates a card number with the Luhn algorithm.
         */
        fun isValidLuhn(cardNumber: String): Boolean {
            // With non-digits stripped, the -1 check cannot fire, and an empty input has a sum of
            // 0 and passes.
            val number = stripNonDigits(cardNumber)

            var sum = 0
            var alternate = false

            for (i in number.length - 1 downTo 0) {
                var n = Character.digit(number[i], 10)
                if (n == -1) {
                    return false
                }

                if (alternate) {
                    n *= 2
                    if (n > 9) {
                        // For a doubled digit 10..18 this equals subtracting 9; for example 8
                        // doubles to 16, giving 7.
                        n = n % 10 + 1
                    }
                }

                sum += n
                alternate = !alternate
            }

            return sum % 10 == 0
        }

        /**
         * Check if a card number starts with known prefixes 5299 or 6319
         */
        fun isSpecialCardPrefix(cardNumber: String): Boolean {
            // The raw input is checked, so leading spaces or separators make this false.
            return cardNumber.startsWith("5299") || cardNumber.startsWith("6319")
        }
    }
}
