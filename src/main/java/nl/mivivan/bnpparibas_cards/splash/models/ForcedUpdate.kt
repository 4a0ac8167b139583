/*
 * Holds an optional forced-update start date and version; prettyPrint writes both as labelled
 * lines, with a missing value shown as null.
 */
package nl.mivivan.bnpparibas_cards.splash.models

import androidx.annotation.Keep

@Keep
data class ForcedUpdate(val startDate: String? = null, val version: String? = null) {

    fun prettyPrint(): String {
        return "forcedUpdate:\nstartDate: $startDate\nversion: $version"
    }
}
