/*
 * Feeds the address form's country spinner and maps between its names and codes; lookups scan all
 * entries in declaration order.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updateaddress

/**
 * The countries offered by the address form's spinner, in spinner order. The code is the ISO 3166
 * alpha-3 code sent as the address country. Only countries with UK-format postcodes are supported,
 * because the form checks the postcode as a UK one; any other country has to be changed by phone.
 */
enum class AddressCountry(val displayName: String, val code: String, private val supported: Boolean) {

    UNITED_KINGDOM("United Kingdom", "GBR", true),
    GUERNSEY("Guernsey", "GGY", true),
    ISLE_OF_MAN("Isle of Man", "IMN", true),
    JERSEY("Jersey", "JEY", true),
    OTHER("Other country", "", false);

    /**
     * Matches are exact and case-sensitive, e.g. codeForName("Jersey") gives JEY while "jersey"
     * gives null.
     */
    companion object {

        /**
         * OTHER has an empty code but is not supported, so isSupported("") is false, as it is for
         * any unknown code.
         */
        fun isSupported(code: String): Boolean = values().any { it.code == code && it.supported }

        /**
         * The code of the country shown under that name, or null when no country has that name.
         */
        fun codeForName(name: String): String? = values().firstOrNull { it.displayName == name }?.code
    }
}
