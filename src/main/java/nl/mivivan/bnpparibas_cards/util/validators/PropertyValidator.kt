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
     * Note the sense: true means the field is NOT valid, because it is longer than an address line.
     */
    fun validate(property: String): Boolean = property.length > MAX_LENGTH
}
