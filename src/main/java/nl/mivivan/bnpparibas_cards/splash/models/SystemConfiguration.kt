/*
 * System configuration values; both flags default to true and the date to null.
 */
package nl.mivivan.bnpparibas_cards.splash.models

import androidx.annotation.Keep

@Keep
data class SystemConfiguration(
    val blackBoxIdCheck: Boolean = true,
    val systemDate: String? = null,
    val canRenegotiateFlex: Boolean = true
)
