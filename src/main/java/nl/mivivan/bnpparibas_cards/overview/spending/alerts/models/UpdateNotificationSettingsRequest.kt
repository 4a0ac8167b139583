/*
 * Request body whose settings object is never null and starts with every field unset.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.alerts.models

import androidx.annotation.Keep

@Keep
class UpdateNotificationSettingsRequest {
    var spendAlertSettings = SpendAlertSettings()
}
