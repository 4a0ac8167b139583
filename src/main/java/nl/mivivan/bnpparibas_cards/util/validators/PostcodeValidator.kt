/*
 * Checks shape only, not whether the postcode exists. IGNORE_CASE also accepts lower case, e.g.
 * "sw1a 1aa", and two spaces between the parts fail.
 */
package nl.mivivan.bnpparibas_cards.util.validators

/**
 * UK postcode format: outward code (area letters, district digit and an optional letter or digit),
 * an optional space, then the inward code (a digit and two letters), e.g. "SW1A 1AA" or "M11AE".
 */
object PostcodeValidator {

    private val ukPostcode = Regex("[A-Z]{1,2}[0-9][A-Z0-9]? ?[0-9][A-Z]{2}", RegexOption.IGNORE_CASE)

    /**
     * True when the text is a valid UK postcode.
     */
    fun validate(postcode: String): Boolean = ukPostcode.matches(postcode)
}
