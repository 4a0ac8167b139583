/*
 * Pairs an optional maintenance notice with an optional forced-update notice, both read-only
 * outside this class.
 */
package nl.mivivan.bnpparibas_cards.splash.models

import androidx.annotation.Keep

@Keep
class SystemStatusResponse {
    var maintenance: Maintenance? = null
        private set
    var forcedUpdate: ForcedUpdate? = null
        private set

    fun prettyPrint(): String {
        // An absent part renders as the text null.
        return "SystemStatusResponse\n${maintenance?.prettyPrint()}\n${forcedUpdate?.prettyPrint()}"
    }
}
