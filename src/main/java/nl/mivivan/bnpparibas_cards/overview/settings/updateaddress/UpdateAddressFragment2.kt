package nl.mivivan.bnpparibas_cards.overview.settings.updateaddress

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RadioGroup

import java.util.Locale

import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.UpdateAddressBinding
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.Address
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.SearchAddressRequest
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.SearchAddressResponse
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.models.UpdateAddressRequest
import nl.mivivan.bnpparibas_cards.overview.settings.updatephone.UpdatePhoneFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.validators.InvalidCharsValidator
import nl.mivivan.bnpparibas_cards.util.validators.PostcodeValidator
import nl.mivivan.bnpparibas_cards.util.validators.PropertyValidator
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import retrofit2.Call
import retrofit2.Response

/**
 * Screen where the user enters a new postal address, either by UK postcode lookup or by hand, and
 * submits it. Lookup results and the chosen address pass through the shared view model, so this
 * screen and the search screen it opens see the same state.
 */
class UpdateAddressFragment2 : BaseFragment() {

    companion object {
        fun create() = UpdateAddressFragment2()
    }

    private val bindingHolder = ViewBindingHolder<UpdateAddressBinding>()
    private val apiManager = LoginApiClient.getInstance()
    private val viewModel: UpdateAddressViewModel by sharedViewModel()

    private fun updateSubmitButton() {
        binding?.layoutAddressDetails?.btUpdateAddress?.isEnabled = isFormValid()
    }

    private fun isFormValid(): Boolean {
        val binding = binding
        val address = binding?.layoutAddressDetails

        return binding?.tilPostcode?.N() == false &&
                address?.tilPropertyNumber?.N() == false &&
                address?.tilPropertyName?.N() == false &&
                address?.tilApartment?.N() == false &&
                address?.tilStreet?.N() == false &&
                address?.tilTown?.N() == false &&
                address?.tilCounty?.N() == false &&
                address?.tilDistrict?.N() == false &&
                (!address?.etPropertyNumber?.text.isNullOrBlank() || !address?.etPropertyName?.text.isNullOrBlank()) &&
                !address?.etStreet?.text.isNullOrBlank() &&
                !address?.etTown?.text.isNullOrBlank()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = UpdateAddressBinding.inflate(layoutInflater, container, false)
        return initBinding(binding, this) {
            title = resourceHelper.getString(R.string.update_address_title)
            ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, title)

            setTitleCloseEnabled(true)
            screenName = this@UpdateAddressFragment2.getString(R.string.change_address_view)
            track(getString(R.string.change_address_opened), null)

            ToolbarHelper.configureFaqButton(root, R.id.toolbarTitle, true) { openFaq() }

            rgCountry.check(R.id.rbUK)
            setupSpinner()
            setupClickListeners()
            setupTextWatchers()
        }
    }

    override fun onResume() {
        // A non-null value means the user has just come back from the search screen with an
        // address picked. It is cleared before being shown, so a later resume does not refill the
        // fields over the user's edits.
        viewModel.selectedAddressValue?.let {
            viewModel.setAddressDetails(null)
            showAddress(it)

            // The listener is set again here so that, after a picked address is shown, the button
            // goes through onSubmitClick and shows its loading state before validating.
            binding?.layoutAddressDetails?.btUpdateAddress?.setOnClickListener { v ->
                onSubmitClick(v)
            }

            // The scroll is posted so it runs after the refilled fields are laid out. Scrolling
            // straight away would use heights from before the details block was shown.
            binding?.nestedScrollView?.post {
                scrollToBottom()
            }

            // Checking the UK option fires onCountryChecked, which resets isFirstLoad to true and
            // updates the visibility of the lookup views.
            binding?.rbUK?.isChecked = true
        }
        super.onResume()
    }

    private val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        onWindowFocusChanged(hasFocus)
    }

    /**
     * Runs when the spinner's window gains or loses focus, which is also when its dropdown closes.
     * That moment is used to apply the new country choice.
     */
    private fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Nothing is done until the spinner has an adapter and a selection.
            val selectedItem = binding?.spCountry?.selectedItem ?: return
            // While isFirstLoad is true (the UK option), the spinner's selection is ignored so it
            // cannot override the UK layout.
            if (!viewModel.isFirstLoad) {
                val selectedCountry =
                    AddressCountry.values()[binding?.spCountry?.selectedItemPosition!!]
                val checkUK = AddressCountry
                    .isSupported(selectedCountry.code)
                binding?.tvSelectedCountry?.text = selectedCountry.displayName
                updateCountryVisibility(checkUK)
            }
        }
    }

    override fun onStop() {
        // The listener is added in setupSpinner, which runs from onCreateView. It is removed here
        // so the observer does not keep calling into a stopped fragment.
        binding?.spCountry?.viewTreeObserver?.removeOnWindowFocusChangeListener(windowFocusListener)
        super.onStop()
    }

    /**
     * Transport-level failures. Each identifier must match the string passed to the apiManager
     * call that started the request.
     */
    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        super.onError(call, identifier, message)
        if (identifier == "UPDATE_ADDRESS") {
            // Stops the spinner on the submit button so the user can retry.
            binding?.layoutAddressDetails?.btUpdateAddress?.let { LoaderUtils.setButtonLoading(it.context, it, false) }

            val title = resourceHelper.getString(R.string.update_address_failed_title)
            val msg =  resourceHelper.getString(R.string.update_address_failed_msg)

            showErrorDialog(title, msg)
        } else if (identifier == "SEARCH_ADDRESS_IDENTIFIER") {

            val title = resourceHelper.getString(R.string.search_address_failed)
            val msg = resourceHelper.getString(R.string.search_address_failed_message)

            showErrorDialog(title, msg)

        }
    }

    /**
     * Responses handled by this callback, told apart by the same identifier strings used when the
     * request was sent.
     */
    override fun <T> onErrorResponse(response: Response<T>, identifier: String) {
        if (identifier == "SEARCH_ADDRESS_IDENTIFIER") {
            // The body is cast without a check. The cast holds only because this branch is used
            // just for the searchForAddress call.
            val searchAddressResponse = response.body() as SearchAddressResponse
            // The search screen is opened only when there is at least one address to pick. An
            // empty or missing list shows the search-failed dialog instead.
            if (!searchAddressResponse.addresses.isNullOrEmpty()) {
                viewModel.setSearchResponse(searchAddressResponse)
                navigateToSearchAddress()
            } else {
                val title = resourceHelper.getString(R.string.search_address_failed)
                val msg = resourceHelper.getString(R.string.search_address_failed_message)

                showErrorDialog(title, msg)
            }
        } else if (identifier == "UPDATE_ADDRESS") {
            // The loader is turned off only while the fragment is attached, because context is
            // null after detach.
            context?.let {
                LoaderUtils.setButtonLoading(it, binding?.layoutAddressDetails?.btUpdateAddress, false)
            }

            // After an update response, the flow goes to the passcode confirmation screen under
            // the UPDATE_ADDRESS flow type.
            navigateToConfirmPasscode()

        }
    }

    private fun navigateToConfirmPasscode() {
        listener?.openFragment(
            UpdatePhoneFragment.newInstance(
                FlowType.UPDATE_ADDRESS
            ), "CONFIRM_PASSCODE", true
        )
    }

    private fun navigateToSearchAddress() {
        listener?.openFragment(UpdateAddressFragment.newInstance(), "SearchAddress", true)
    }

    /**
     * Sends whatever address is held in viewModel.selectedAddress. validateAddressForm stores it
     * there just before this is called.
     */
    private fun submitUpdate() {
        val request = UpdateAddressRequest()
        request.newAddress = viewModel.selectedAddress
        apiManager.updateAddress(request, this, "UPDATE_ADDRESS")
    }

    private fun showAddress(address: Address?) {
        binding?.tvEnterManually?.visibility = View.GONE
        binding?.layoutAddressDetails?.root?.visibility = View.VISIBLE
        fillAddressFields(address)
    }

    /**
     * Uses the postcode that validateLookupInput saved to the view model. That value is already in
     * upper case.
     */
    private fun searchAddress() {
        val postcode = viewModel.getPostcode()
        val addressRequest = SearchAddressRequest()
        addressRequest.postcode = postcode
        apiManager.searchForAddress(addressRequest, this, "SEARCH_ADDRESS_IDENTIFIER")
    }

    /**
     * The loading state is turned on before validation. If validation fails, nothing here turns it
     * off again.
     */
    private fun onSubmitClick(v: View) {
        LoaderUtils.setButtonLoading(v.context, v as Button, true)
        if (validateAddressForm()) {
            submitUpdate()
        }
    }

    private fun scrollToBottom() {
        // Scrolls to a fixed offset of 350 pixels rather than to a particular view.
        if (binding!!.layoutAddressDetails.tilPropertyNumber.rootView != null) {
            binding!!.nestedScrollView.scrollTo(0, 350)
        }
    }

    /**
     * A null address leaves the fields as they are. Each setText fires that field's watcher, so
     * the helper texts and the submit button are recomputed.
     */
    private fun fillAddressFields(address: Address?) {
        if (address != null) {
            binding?.etPostcode?.setText(address.postcode)
            binding?.layoutAddressDetails?.tilPropertyNumber?.editText?.setText(address.propertyNumber)
            binding?.layoutAddressDetails?.tilPropertyName?.editText?.setText(address.propertyName)
            binding?.layoutAddressDetails?.tilApartment?.editText?.setText(address.apartment)
            binding?.layoutAddressDetails?.tilStreet?.editText?.setText(address.street)
            binding?.layoutAddressDetails?.tilTown?.editText?.setText(address.town)
            binding?.layoutAddressDetails?.tilCounty?.editText?.setText(address.county)
            binding?.layoutAddressDetails?.tilDistrict?.editText?.setText(address.district)
        }
    }


    private fun setupSpinner() {
        val spinnerLabels = AddressCountry.values().map {
            it.displayName
        }.toList()

        // The labels come from AddressCountry.values() in enum order. Index i of the adapter
        // therefore maps back to values()[i].
        val adapter = ArrayAdapter(requireContext(), R.layout.layout_spinner_statement_reason, android.R.id.text1, spinnerLabels)
        adapter.setDropDownViewResource(R.layout.layout_spinner_statement_item)

        // Selecting before the adapter is set, with animate set to false, sets the starting
        // position without a visible jump.
        binding?.spCountry?.setSelection(0, false)

        binding?.spCountry?.adapter = adapter
        // Country changes are picked up through window focus rather than an item-selected
        // listener. See onWindowFocusChanged.
        binding?.spCountry?.viewTreeObserver?.addOnWindowFocusChangeListener(windowFocusListener)

    }

    private fun setupClickListeners() {
        binding?.llCountrySpinner?.setOnClickListener {
            onSpinnerClick(it)
        }

        binding?.rgCountry?.setOnCheckedChangeListener { group, checkedId ->
            onCountryChecked(group, checkedId)
        }

        binding?.tvEnterManually?.setOnClickListener {
            onEnterManuallyClick(it)
        }

        binding?.btFindAddress?.setOnClickListener {
            onFindAddressClick(it)
        }

        binding?.layoutAddressDetails?.btUpdateAddress?.setOnClickListener {
            onUpdateClick(it)
        }
    }

    /**
     * Switches to manual entry. The form is shown empty and every earlier lookup and selection in
     * the view model is dropped, so stale search data cannot be resubmitted.
     */
    private fun onEnterManuallyClick(it: View) {
        showAddress(null)
        viewModel.setAddressDetails(null)
        viewModel.setSearchResult(null)
        viewModel.setSearchResponse(null)
    }

    private fun onFindAddressClick(it: View) {
        // A new lookup first drops any earlier selection, so an old pick cannot come back from the
        // view model.
        if (validateLookupInput()) {
            viewModel.setSelectedAddress(null)
            viewModel.clearSelection()
            searchAddress()
        }
    }

    private fun onUpdateClick(it: View) {
        if (validateAddressForm()) {
            submitUpdate()
        }
    }

    /**
     * The whole row around the spinner opens the dropdown, not only the spinner itself.
     */
    private fun onSpinnerClick(it: View?) {
        binding!!.spCountry.performClick()
    }

    /**
     * Toggles between UK lookup mode and outside-UK mode. isFirstLoad records which mode is active
     * for onWindowFocusChanged.
     */
    private fun onCountryChecked(group: RadioGroup, checkedId: Int) {
        val postCode = binding!!.etPostcode.text?.toString()
        val addressFilled = !postCode.isNullOrEmpty()
        when (checkedId) {
            R.id.rbUK -> {
                binding!!.btFindAddress.visibility = View.VISIBLE
                viewModel.isFirstLoad = true
                // Find address starts enabled only if a postcode is already typed. The postcode
                // watcher keeps it up to date afterwards.
                binding!!.btFindAddress.isEnabled = addressFilled
                updateCountryVisibility(true)
                binding!!.tvSelectedCountry.visibility = View.GONE
            }
            R.id.rbOutsideUK -> {
                binding!!.btFindAddress.visibility = View.GONE
                viewModel.isFirstLoad = false
                updateCountryVisibility(false)
                binding!!.tvSelectedCountry.visibility = View.VISIBLE
            }
        }
    }

    private fun setupTextWatchers() {
        binding?.tilPostcode?.editText?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // Upper-cased first, so the validators see the postcode in the same case that is
                // later sent.
                val postcode = s?.toString()?.uppercase(Locale.getDefault()) ?: ""
                // Checks run in order and only the first failure is shown. For example, "AB1"
                // shows the too-short message even if it also holds invalid characters.
                when {
                    postcode.length < 5 -> {
                        binding!!.tilPostcode.helperText = resourceHelper.getString(R.string.postcode_too_short)
                        binding!!.tilPostcode.isHelperTextEnabled = true
                    }
                    !PostcodeValidator.validate(postcode) -> {
                        binding!!.tilPostcode.isHelperTextEnabled = true
                        binding!!.tilPostcode.helperText = resourceHelper.getString(R.string.postcode_not_valid)
                    }
                    !InvalidCharsValidator.validate(postcode) -> {
                        binding!!.tilPostcode.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.tilPostcode.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.tilPostcode.helperText = null
                        binding!!.tilPostcode.isHelperTextEnabled = false
                    }
                }
                // Lookup also needs a country option to be chosen, since -1 means no radio button
                // is checked.
                binding!!.btFindAddress.isEnabled = !binding!!.tilPostcode.N() && binding!!.rgCountry.checkedRadioButtonId != -1

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding?.layoutAddressDetails?.tilPropertyNumber?.editText?.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val property = s?.toString() ?: ""
                when {
                    // Note the sense: a true result from PropertyValidator is the failing case
                    // here. The same holds for the name, street and county watchers.
                    PropertyValidator.validate(property) -> {
                        binding!!.layoutAddressDetails.tilPropertyNumber.helperText = resourceHelper.getString(R.string.property_number_not_valid)
                        binding!!.layoutAddressDetails.tilPropertyNumber.isHelperTextEnabled = true
                    }
                    !InvalidCharsValidator.validate(property) -> {
                        binding!!.layoutAddressDetails.tilPropertyNumber.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.layoutAddressDetails.tilPropertyNumber.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.layoutAddressDetails.tilPropertyNumber.helperText = null
                        binding!!.layoutAddressDetails.tilPropertyNumber.isHelperTextEnabled = false
                    }
                }

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding?.layoutAddressDetails?.tilPropertyName?.editText?.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val propName = s?.toString() ?: ""
                when {
                    PropertyValidator.validate(propName) -> {
                        binding!!.layoutAddressDetails.tilPropertyName.helperText = resourceHelper.getString(R.string.property_name_not_valid)
                        binding!!.layoutAddressDetails.tilPropertyName.isHelperTextEnabled = true
                    }
                    !InvalidCharsValidator.validate(propName) -> {
                        binding!!.layoutAddressDetails.tilPropertyName.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.layoutAddressDetails.tilPropertyName.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.layoutAddressDetails.tilPropertyName.helperText = null
                        binding!!.layoutAddressDetails.tilPropertyName.isHelperTextEnabled = false
                    }
                }

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding?.layoutAddressDetails?.tilApartment?.editText?.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val apartment = s?.toString() ?: ""
                when {
                    !InvalidCharsValidator.validate(apartment) -> {
                        binding!!.layoutAddressDetails.tilApartment.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.layoutAddressDetails.tilApartment.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.layoutAddressDetails.tilApartment.helperText = null
                        binding!!.layoutAddressDetails.tilApartment.isHelperTextEnabled = false
                    }
                }

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding?.layoutAddressDetails?.tilStreet?.editText?.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val street = s?.toString() ?: ""
                when {
                    // Street and town are required. A blank value shows the required-field message
                    // before any format check runs.
                    street.let {
                        it.isBlank()
                    } -> {
                        binding!!.layoutAddressDetails.tilStreet.helperText = resourceHelper.getString(R.string.required_field)
                        binding!!.layoutAddressDetails.tilStreet.isHelperTextEnabled = true
                    }
                    street.let {
                        PropertyValidator.validate(it)
                    } -> {
                        binding!!.layoutAddressDetails.tilStreet.helperText = resourceHelper.getString(R.string.street_name_not_valid)
                        binding!!.layoutAddressDetails.tilStreet.isHelperTextEnabled = true
                    }
                    !InvalidCharsValidator.validate(street) -> {
                        binding!!.layoutAddressDetails.tilStreet.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.layoutAddressDetails.tilStreet.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.layoutAddressDetails.tilStreet.helperText = null
                        binding!!.layoutAddressDetails.tilStreet.isHelperTextEnabled = false
                    }
                }

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding?.layoutAddressDetails?.tilTown?.editText?.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val town = s?.toString() ?: ""
                when {
                    town.isBlank() -> {
                        binding!!.layoutAddressDetails.tilTown.helperText = resourceHelper.getString(R.string.required_field)
                        binding!!.layoutAddressDetails.tilTown.isHelperTextEnabled = true
                    }
                    !InvalidCharsValidator.validate(town) -> {
                        binding!!.layoutAddressDetails.tilTown.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.layoutAddressDetails.tilTown.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.layoutAddressDetails.tilTown.helperText = null
                        binding!!.layoutAddressDetails.tilTown.isHelperTextEnabled = false
                    }
                }

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding?.layoutAddressDetails?.tilCounty?.editText?.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val county = s?.toString() ?: ""
                when {
                    PropertyValidator.validate(county) -> {
                        binding!!.layoutAddressDetails.tilCounty.helperText = resourceHelper.getString(R.string.county_not_valid)
                        binding!!.layoutAddressDetails.tilCounty.isHelperTextEnabled = true
                    }
                    !InvalidCharsValidator.validate(county) -> {
                        binding!!.layoutAddressDetails.tilCounty.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.layoutAddressDetails.tilCounty.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.layoutAddressDetails.tilCounty.helperText = null
                        binding!!.layoutAddressDetails.tilCounty.isHelperTextEnabled = false
                    }
                }

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding?.layoutAddressDetails?.tilDistrict?.editText?.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val district = s?.toString() ?: ""
                when {
                    !InvalidCharsValidator.validate(district) -> {
                        binding!!.layoutAddressDetails.tilDistrict.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.layoutAddressDetails.tilDistrict.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.layoutAddressDetails.tilDistrict.helperText = null
                        binding!!.layoutAddressDetails.tilDistrict.isHelperTextEnabled = false
                    }
                }

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    /**
     * checkUK true shows the postcode input. Which of the lookup or manual views appear then
     * depends on which radio option is checked. False hides everything and shows the
     * unsupported-country message.
     */
    private fun updateCountryVisibility(checkUK: Boolean) {
        binding?.apply {
            if (checkUK) {
                rgCountryErrorMessage.visibility = View.GONE
                tilPostcode.visibility = View.VISIBLE
                mtvPostcode.visibility = View.VISIBLE
                llPostcodeDivider.visibility = View.VISIBLE

                // This branch is reached both from the UK option and from a supported country
                // picked in the spinner. The radio state decides between lookup mode and showing
                // the address form directly.
                if (binding?.rgCountry?.checkedRadioButtonId == R.id.rbUK) {
                    binding?.btFindAddress?.visibility = View.VISIBLE
                    binding?.clSelectCountry?.visibility = View.GONE
                    binding?.layoutAddressDetails?.root?.visibility = View.GONE
                    binding?.tvEnterManually?.visibility = View.VISIBLE
                }else{
                    binding?.clSelectCountry?.visibility = View.VISIBLE
                    binding?.layoutAddressDetails?.root?.visibility = View.VISIBLE
                    binding?.tvEnterManually?.visibility = View.GONE
                    binding?.btFindAddress?.visibility = View.GONE
                }

                rgCountryErrorMessage.text = null
            } else {
                rgCountryErrorMessage.visibility = View.VISIBLE
                mtvPostcode.visibility = View.GONE
                tilPostcode.visibility = View.GONE
                llPostcodeDivider.visibility = View.GONE
                btFindAddress.visibility = View.GONE
                tvEnterManually.visibility = View.GONE
                layoutAddressDetails.root.visibility = View.GONE
                clSelectCountry.visibility = View.GONE
                val message =  resourceHelper.getString(R.string.dialog_invalid_country)
                val string = SpannableString(message).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        message.indexOf("\n"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                rgCountryErrorMessage.text = string
            }
        }

        // Update country view text
        binding?.tvSelectedCountry?.text = binding?.spCountry?.selectedItem?.toString()
    }

    private fun showErrorDialog(title: String, message: String) {
        // The positive button's colour is set after show(), because getButton returns null until
        // the dialog has been created.
        AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(resourceHelper.getString(R.string.dialog_invalid_opc_button_positive)) { dialog, _-> dialog.dismiss() }
            .show()
            .getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(resourceHelper.getColor(R.color.dialog_button))
    }


    // VALIDATION METHODS
    private fun validateLookupInput(): Boolean {
        // Every check runs even after one fails, so the user sees all errors at once rather than
        // one per tap.
        var isValid = true

        // Validate country selection
        if (binding?.rgCountry?.checkedRadioButtonId == -1) {
            binding?.rgCountryErrorMessage?.visibility = View.VISIBLE
            binding?.rgCountryErrorMessage?.text = resourceHelper.getString(R.string.required_field)
            isValid = false
        } else if (binding?.rgCountry?.checkedRadioButtonId == R.id.rbOutsideUK) {
                binding?.rgCountryErrorMessage?.visibility = View.VISIBLE
                binding?.rgCountryErrorMessage?.text = resourceHelper.getString(R.string.address_lookup_only_in_uk)
                isValid = false
        }

        // Validate postcode
        val postcode = binding?.etPostcode?.text?.toString()?.uppercase(Locale.getDefault()) ?: ""
        if (postcode.isBlank()) {
            binding?.tilPostcode?.helperText = resourceHelper.getString(R.string.required_field)
            binding?.tilPostcode?.isHelperTextEnabled = true
            isValid = false
        }

        // The postcode is saved only when all lookup checks pass, so searchAddress never reads an
        // unchecked value.
        if (isValid) {
            viewModel.setPostcode(postcode)
        }

        return isValid
    }

    private fun validateAddressForm(): Boolean {
        // Starts from the same rules that enable the button, then adds explicit required-field
        // messages for the postcode, street and town.
        var isValid = isFormValid()

        val postcode = binding?.etPostcode?.text?.toString()?.uppercase(Locale.getDefault()) ?: ""
        val street = binding?.layoutAddressDetails?.etStreet?.text?.toString() ?: ""

        if (postcode.isBlank()) {
            binding?.tilPostcode?.helperText = resourceHelper.getString(R.string.required_field)
            binding?.tilPostcode?.isHelperTextEnabled = true
            isValid = false
        }

        if (street.isBlank()) {
            binding?.layoutAddressDetails?.tilStreet?.helperText = resourceHelper.getString(R.string.required_field)
            binding?.layoutAddressDetails?.tilStreet?.isHelperTextEnabled = true
            isValid = false
        }

        val town = binding?.layoutAddressDetails?.etTown?.text?.toString() ?: ""
        if (town.isBlank()) {
            binding?.layoutAddressDetails?.tilTown?.helperText = resourceHelper.getString(R.string.required_field)
            binding?.layoutAddressDetails?.tilTown?.isHelperTextEnabled = true
            isValid = false
        }

        // UK addresses always get "GBR". For other countries the code is looked up from the
        // spinner's label text, and it falls back to an empty string if the label is not found.
        val country = when (binding?.rgCountry?.checkedRadioButtonId) {
            R.id.rbUK -> "GBR"
            R.id.rbOutsideUK -> AddressCountry.codeForName(binding!!.spCountry.selectedItem.toString()) ?: ""
            else -> ""
        }

        // At least one of building number or building name must be present
        val propertyName = binding?.layoutAddressDetails?.etPropertyName?.text?.toString() ?: ""
        val buildingNumber = binding?.layoutAddressDetails?.etPropertyNumber?.text?.toString() ?: ""
        // Mirrors the property number or name rule in isFormValid. Here a whitespace-only value
        // still counts as present, because isEmpty is used instead of isBlank.
        if (propertyName.isEmpty() && buildingNumber.isEmpty()) {
            isValid = false
        }

        if (isValid) {
            val apartment = binding?.layoutAddressDetails?.etApartment?.text?.toString() ?: ""

            // Build address details
            val property = binding?.layoutAddressDetails?.etCounty?.text?.toString() ?: ""
            val county = binding?.layoutAddressDetails?.etDistrict?.text?.toString() ?: ""

            // The address is built only when the form is valid. Submission then reads it back from
            // the view model.
            val address = Address().apply {
                propertyNumber = buildingNumber
                this.propertyName = propertyName
                this.apartment = apartment
                this.county = property
                this.street = street
                this.postcode = postcode
                this.town = town
                this.district = county
                this.country = country
            }
            viewModel.setSelectedAddress(address)
        }

        return isValid
    }


    /**
     * Null before the view is bound and after it is released. That is why most access here uses
     * safe calls, while the !! uses rely on the view still being present.
     */
    val binding: UpdateAddressBinding?
        get() = bindingHolder.binding

    fun initBinding(
        binding: UpdateAddressBinding,
        fragment: BaseFragment,
        onBound: (UpdateAddressBinding.() -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }
}
