/*
 * Shares OTP settings through LiveData held in a ViewModel.
 */
package nl.mivivan.bnpparibas_cards.overview.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsResponse

class OtpSettingsViewModel : ViewModel() {
    private val otpSettings = MutableLiveData<OtpSettingsResponse>()

    fun setOtpSettings(settings: OtpSettingsResponse) {
        // postValue applies the value later on the main thread, so an immediate getOtpSettings can
        // still return the old value or null.
        otpSettings.postValue(settings)
    }

    fun getOtpSettings(): OtpSettingsResponse? {
        return otpSettings.value
    }
}
