/*
 * Holds the selected flex loan, starting as null, in LiveData that every fragment sharing this
 * ViewModel can observe.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexLoan

/**
 * Shares the currently selected flex loan between fragments.
 *
 */
class FlexSettingsViewModel : ViewModel() {
    private val loanLiveData = MutableLiveData<FlexLoan?>(null)
    val loan: LiveData<FlexLoan?> get() = loanLiveData

    fun setLoan(plan: FlexLoan) {
        // postValue hands the loan to observers later, on the main thread.
        loanLiveData.postValue(plan)
    }
}
