/*
 * Holds the nullable spend-alert settings carried by a notification settings response.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.alerts.models

import androidx.annotation.Keep

@Keep
class NotificationSettingsResponse {
    var spendAlertSettings : SpendAlertSettings? = null
}
