/*
 * Holds address-update state shared between screens: the typed postcode, the last search response,
 * and two LiveData channels, one for the picked search row and one for the resolved address.
 * Writers post to the channels, and observers registered through observeSearchResult or
 * observeAddress receive only non-null values.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updateaddress

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.Address
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.GetSearchAddressDetailsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.SearchAddressResponse
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.SearchAddressResult

class UpdateAddressViewModel : ViewModel() {

    var isFirstLoad = true

    private val searchResultLiveData = MutableLiveData<SearchAddressResult>()
    private val addressLiveData = MutableLiveData<Address>()

    var postcode: String = ""
    var selectedAddress: Address? = null
    var searchResponse: SearchAddressResponse? = null

    /**
     * Reads the current value, which may lag a postValue that has not been delivered yet.
     */
    val selectedAddressValue
        get() = addressLiveData.value

    val searchResults: Array<SearchAddressResult>?
        get() = searchResponse?.addresses

    fun clearSelection() {
        addressLiveData.value = null
    }

    fun observeAddress(owner: LifecycleOwner, callback: (Address) -> Unit) {
        addressLiveData.observe(owner, Observer {
            // Ignores the emitted argument and reads the current value, so posting null clears
            // without calling the callback.
            addressLiveData.value?.let(callback)
        })
    }

    fun observeSearchResult(owner: LifecycleOwner, callback: (result: SearchAddressResult) -> Unit) {
        searchResultLiveData.observe(owner, Observer {
            searchResultLiveData.value?.let(callback)
        })
    }

    /**
     * Plain fields change at once, while the two null posts reach observers later on the main
     * thread.
     */
    fun reset() {
        isFirstLoad = true
        postcode = ""
        selectedAddress = null
        searchResponse = null
        setSearchResult(null)
        setAddressDetails(null)
    }

    fun setAddressDetails(response: GetSearchAddressDetailsResponse?) {
        // postValue works from any thread. If several posts happen before delivery, only the last
        // value is delivered.
        addressLiveData.postValue(response?.address)
    }

    fun setSearchResult(searchResult: SearchAddressResult?) {
        searchResultLiveData.postValue(searchResult)
    }
}
