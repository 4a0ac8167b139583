/*
 * Groups the spend-alert fields, every one nullable; @Keep retains the class and its members when
 * code shrinking runs.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.alerts.models

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.overview.models.Money

@Keep
class SpendAlertSettings {
    var spendAlertsEnabled : Boolean? = null
    var purchaseAmount : Money? = null
    var foreignSpendAlertsEnabled : Boolean? = null
    var purchaseTypeAlertSettings: PurchaseTypeAlertSettings? = null
}
