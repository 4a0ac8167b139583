package nl.mivivan.bnpparibas_cards.util.validators

/**
 * Checks an address field (property number or name, street, county).
 */
object PropertyValidator {

    /**
     * The longest text one address line holds.
     */
    private const val MAX_LENGTH = 35

    /**
     * True when the field is longer than an address line holds.
     */
    fun isTooLong(property: String): Boolean = property.length > MAX_LENGTH
}
