/*
 * Shows the address search results held in the shared view model and turns a picked row into a
 * details request, closing the screen once an address is set. Tapping a row posts it to the view
 * model's search-result channel. The observer set up in setupResultsList then sends the details
 * request, and onResponse or onError receive the outcome by identifier. A successful response
 * clears the search result and posts the address, whose observer clears the search response and
 * pops this screen. The manual-entry link and the error dialog's button instead post an address
 * holding only the postcode and country.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updateaddress

import android.app.AlertDialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.AddressResultItemBinding
import nl.mivivan.bnpparibas_cards.databinding.AddressSearchResultBinding
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.Address
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.GetSearchAddressDetailsRequest
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.GetSearchAddressDetailsResponse
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.SearchAddressResult
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Response

class UpdateAddressFragment : BaseFragment() {

    private val bindingHolder = ViewBindingHolder<AddressSearchResultBinding>()

    val binding: AddressSearchResultBinding?
        get() = bindingHolder.binding

    private val apiRepository = LoginApiClient.create()

    private val viewModel: UpdateAddressViewModel by sharedViewModel()

    fun initBinding(binding: AddressSearchResultBinding, fragment: BaseFragment,
                    onBound: (AddressSearchResultBinding.() -> Unit)?): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return initBinding(AddressSearchResultBinding.inflate(layoutInflater, container, false), this) {
            // Title is set before the toolbar lookup because findToolbarAndSetTitle reads it.
            title = resourceHelper.getString(R.string.search_address_title)

            ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, title)

            setTitleCloseEnabled(true)
            screenName = getString(R.string.search_address_view)
            trackEvent(getString(R.string.change_address_opened), null)
            ToolbarHelper.configureFaqButton(root, R.id.toolbarTitle, true) {
                loadFaqFragment()
            }

            enterManuallyText.setOnClickListener {
                submitPostcodeAddress()
            }

            setupResultsList()


            // Only non-null addresses reach this callback. Because LiveData replays its current
            // value to a new observer, a non-null address already in the shared view model closes
            // the screen as soon as it is created.
            viewModel.observeAddress(this@UpdateAddressFragment) {
                // Dropping the search response makes searchResults null, so the next search screen
                // starts with no stale rows.
                viewModel.searchResponse = null
                activity?.supportFragmentManager?.popBackStackImmediate()
            }
        }
    }

    private fun showErrorDialog(title: String, message: String) {
        AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(resourceHelper.getString(R.string.dialog_invalid_opc_button_positive)) { dialog, _ ->
                dialog.dismiss()
                // After dismissal the flow falls back to manual entry with just the typed
                // postcode, as if the user had tapped the manual-entry link.
                submitPostcodeAddress()
            }
            .show().apply {
                // The button only exists once show() has run, so the colour is applied afterwards.
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resourceHelper.getColor(R.color.dialog_button))
            }
    }

    private fun submitPostcodeAddress() {
        // Manual update
        val address = Address().apply {
            this.postcode = viewModel.postcode
            country = "GBR"
        }

        // Wrapped in a response object because setAddressDetails takes one and keeps only its
        // address.
        viewModel.setAddressDetails(GetSearchAddressDetailsResponse().apply {
            this.address = address
        })
    }

    private fun setupResultsList() {
        binding?.searchResultsList?.layoutManager = LinearLayoutManager(requireActivity())
        // The adapter is built once from the results present at setup. An absent search response
        // gives an empty list, and later changes to searchResponse are not shown.
        binding?.searchResultsList?.adapter = ResultsAdapter(viewModel.searchResults ?: arrayOf(), viewModel)

        // Picking a row triggers one details request. The identifier routes the result back to
        // onError or onResponse below.
        viewModel.observeSearchResult(this) { result ->
            val request = GetSearchAddressDetailsRequest().apply {
                key = result.key
            }

            apiRepository.getAddressDetails(request, this, GET_ADDRESS_DETAILS_IDENTIFIER)
        }
    }

    override fun <T> onError(call: Call<T>, identifier: String, displayMessage: String?) {
        // Base handling runs first; the dialog is added only for the details call.
        super.onError(call, identifier, displayMessage)

        if (identifier == GET_ADDRESS_DETAILS_IDENTIFIER) {
            showErrorDialog(
                resourceHelper.getString(R.string.search_address_details_failed_title),
                resourceHelper.getString(R.string.search_address_details_failed_message))
        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        super.onResponse(response, identifier)

        if (identifier == GET_ADDRESS_DETAILS_IDENTIFIER) {
            // For this identifier the body is read as the details response type.
            val getAddressDetailsResponse = response.body() as GetSearchAddressDetailsResponse
            if (getAddressDetailsResponse.status == GetSearchAddressDetailsResponse.GetAddressDetailsStatus.SUCCESS) {
                // Cool, we have the address, set it as selected and return
                viewModel.setSearchResult(null)
                // Posting the address fires the observer in onCreateView, which closes the screen.
                viewModel.setAddressDetails(getAddressDetailsResponse)
            } else {
                showErrorDialog(
                    resourceHelper.getString(R.string.search_address_details_failed_title),
                    resourceHelper.getString(R.string.search_address_details_failed_message))

            }
        }
    }

    /**
     * Each row's click writes its result into the shared view model rather than calling the
     * fragment directly.
     */
    private class ResultsAdapter(private val results: Array<SearchAddressResult>,
                                 val updateAddressViewModel: UpdateAddressViewModel): RecyclerView.Adapter<ResultsAdapter.ResultViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
            val binding = AddressResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ResultViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return results.size
        }

        override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
            val resultAtPos = results[position]
            // Captures this position's result, so a recycled holder gets a listener for its new
            // row on every bind.
            holder.bindAddress(resultAtPos) {
                updateAddressViewModel.setSearchResult(resultAtPos)
            }
        }

        class ResultViewHolder(private val binding: AddressResultItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bindAddress(address: SearchAddressResult, onSelectedCallback: () -> Unit) {
                binding.addressText.text = address.stringRepresentation

                binding.root.setOnClickListener {
                    onSelectedCallback()
                }
            }
        }
    }

    companion object {
        /**
         * Tags the details request so the shared onError and onResponse callbacks can tell it
         * apart.
         */
        private const val GET_ADDRESS_DETAILS_IDENTIFIER = "GET_ADDRESS_DETAILS_IDENTIFIER"

        fun newInstance() = UpdateAddressFragment()
    }
}
