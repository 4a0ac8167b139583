/*
 * Holds one nullable token string, null until set.
 */
package nl.mivivan.bnpparibas_cards.overview.models

import androidx.annotation.Keep

@Keep
class SystemSecureConfiguration {
    var medalliaToken: String? = null
}
