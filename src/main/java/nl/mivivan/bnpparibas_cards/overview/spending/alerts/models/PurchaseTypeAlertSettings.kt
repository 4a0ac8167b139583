/*
 * Per-channel alert flags where null means unset; createRequest sets all three to false when
 * enabling.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.alerts.models

import androidx.annotation.Keep

@Keep
class PurchaseTypeAlertSettings {
    var cashPoint: Boolean? = null
    var online: Boolean? = null
    var overThePhone: Boolean? = null
}
