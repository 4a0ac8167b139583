/*
 * Holds activity-shared direct-debit state: the settings and details responses, which fragments
 * write and read, and the bank search request and result. As a DeeplinkScreen it sends the user to
 * DirectDebitFragment when the details carry an enabled or disabled flag, and to the setup
 * DirectDebitFragment2 otherwise. getFragment, tag and buildArguments each work out that status
 * again from the current details.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.directdebit

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.batch.deeplinking.DeeplinkScreen
import nl.mivivan.bnpparibas_cards.util.extensionfunctions.observeConsuming
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment

class DirectDebitViewModel : ViewModel(), DeeplinkScreen {
    var directDebitSettings: DirectDebitSettingsResponse? = null
    var directDebitDetails: DirectDebitDetailsResponse? = null

    var searchBankRequest: SearchBankRequest? = null
    /**
     * This starts as null. observeSearchResult delivers each value and records whether it
     * succeeded.
     */
    val searchBankResult = MutableLiveData<SearchBankResponse?>(null)
    var searchSucceeded = false
        private set
    var settingsEnabled = true;

    override fun getFragment(): BaseFragment {
        val arguments = buildArguments()

        // The status is read again here and inside buildArguments. The tag and the fragment agree
        // only while the details stay unchanged between the calls.
        return if (isStatusSet()) {
            DirectDebitFragment.newInstance(arguments)
        } else {
            DirectDebitFragment2.newInstance(arguments)
        }
    }

    override fun tag() = if (isStatusSet()) {
        "DirectDebitFrag"
    } else {
        "SetupDirectDebit"
    }

    fun buildArguments(): Bundle {
        return if (isStatusSet()) {
            // DISABLED gives false, so the fragment opens with the enable button.
            val enabled = directDebitStatus == DirectDebitStatus.ENABLED
            DirectDebitFragment.createArguments(enabled)
        } else {
            val directDebitData = directDebitDetails?.directDebitData
            // The setup screen always opens with openFromStart set to false on this path.
            DirectDebitFragment2.buildArguments(false, directDebitData, directDebitSettings)
        }
    }

    val directDebitStatus: DirectDebitStatus
        get() = when (directDebitDetails?.directDebitData?.directDebitEnabled) {
            true -> DirectDebitStatus.ENABLED
            false -> DirectDebitStatus.DISABLED
            null -> DirectDebitStatus.NON_SET
        }

    fun observeSearchResult(owner: LifecycleOwner, callBack: (SearchBankResponse?) -> Unit) {
        searchBankResult.observeConsuming(owner) {
            val status = it?.status;
            // This is set before the callback runs, so the callback can read searchSucceeded. A
            // null result counts as not succeeded.
            searchSucceeded = status == SearchBankStatus.SUCCESS;
            callBack(it);
        }
    }

    enum class DirectDebitStatus {
        ENABLED, DISABLED, NON_SET
    }

    fun isStatusSet() = directDebitStatus != DirectDebitStatus.NON_SET
}
