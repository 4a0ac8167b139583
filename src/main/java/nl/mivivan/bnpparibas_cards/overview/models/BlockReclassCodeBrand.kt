/*
 * Holds brand and block reclass codes as raw strings and maps the type onto BlockReclassType.
 */
package nl.mivivan.bnpparibas_cards.overview.models

import androidx.annotation.Keep

@Keep
class BlockReclassCodeBrand {
    @Keep
    enum class BlockReclassType(val str: String) {
        TEMPORARILY_SUSPENDED("TEMPORARILY_SUSPENDED"),
        RESTRICTED_FUNCTIONALITY("RESTRICTED_FUNCTIONALITY ");
    }

    var brandCode: String? = null
    var blockReclassCode: String? = null
    var blockReclassType: String? = null

    /**
     * Matches the constant name, not str; no match or a null type gives null.
     */
    @get:Keep
    val blockReclassTypeEnum: BlockReclassType?
        get() = BlockReclassType.values().firstOrNull { it.name == blockReclassType }
}
