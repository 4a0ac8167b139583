/*
 * Keeps the profile and personal-detail responses in a ViewModel so they survive configuration
 * changes. Both are plain nullable vars that stay null until assigned and notify no observers.
 */
package nl.mivivan.bnpparibas_cards.overview.settings

import androidx.lifecycle.ViewModel

import nl.mivivan.bnpparibas_cards.overview.settings.models.ProfileInfoResponse
import nl.mivivan.bnpparibas_cards.overview.settings.personaldetails.AccountPersonalDetailResponse

class AccountSettingsViewModel : ViewModel() {
    var profileInfo: ProfileInfoResponse? = null
    var personalDetails: AccountPersonalDetailResponse? = null
}
