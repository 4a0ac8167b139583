/*
 * Lets the user change their postal address, either by looking up a UK postcode and picking a
 * result on another screen or by typing it into a manual form, then submits it and opens a
 * passcode confirmation screen. A UK or outside-UK radio choice, plus a country spinner, decides
 * which parts of the form are shown. Text watchers mark field errors by enabling helper text, and
 * isFormValid reads those flags to enable the next button. Requests carry a string identifier that
 * onResponse and onError branch on, while the postcode, search results and chosen address live in
 * the shared view model.
 */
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

class UpdateAddressFragment2 : BaseFragment() {

    companion object {
        /**
         * Factory for a new instance with no arguments.
         */
        fun create() = UpdateAddressFragment2()
    }

    private val bindingHolder = ViewBindingHolder<UpdateAddressBinding>()
    /**
     * Client for the search and update calls; each call passes this fragment as the callback, so
     * results come back through onResponse and onError.
     */
    private val apiManager = LoginApiClient.create()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so values written here, such as
     * postcode, searchResponse and selectedAddress, stay visible to other fragments of that
     * activity after navigation.
     */
    private val viewModel: UpdateAddressViewModel by sharedViewModel()

    /**
     * Recomputed after every field edit, so the button tracks the current error flags without any
     * separate state.
     */
    private fun updateSubmitButton() {
        binding?.enterAddressManuallyBinding?.buttonNext?.isEnabled = isFormValid()
    }

    /**
     * Passes only when no field layout shows helper text, street and city are non-blank, and at
     * least one of property number or property name is non-blank. For example, number "12", name
     * empty, street "High St" and city "Leeds" with no helper text passes, while number and name
     * both blank fails. Helper text is the only error signal here, so a field whose watcher has
     * not yet run counts as valid unless the layout enables helper text itself.
     */
    private fun isFormValid(): Boolean {
        val binding = binding
        val address = binding?.enterAddressManuallyBinding

        // All the helper flags are compared with == false, so a null binding or a missing layout
        // makes the whole check false rather than throwing.
        return binding?.postcodeLayout?.isHelperTextEnabled == false &&
                address?.tilPropertyNumber?.isHelperTextEnabled == false &&
                address?.tilPropertyName?.isHelperTextEnabled == false &&
                address?.tilAptNumber?.isHelperTextEnabled == false &&
                address?.tilStreetName?.isHelperTextEnabled == false &&
                address?.tilCity?.isHelperTextEnabled == false &&
                address?.tilCounty?.isHelperTextEnabled == false &&
                address?.tilDistrict?.isHelperTextEnabled == false &&
                (!address?.etPropertyNumber?.text.isNullOrBlank() || !address?.etPropertyName?.text.isNullOrBlank()) &&
                !address?.etStreetName?.text.isNullOrBlank() &&
                !address?.etCity?.text.isNullOrBlank()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // initBinding stores the binding in bindingHolder before running the block, so the setup
        // calls inside it can reach views through the binding property.
        val binding = UpdateAddressBinding.inflate(layoutInflater, container, false)
        return initBinding(binding, this) {
            title = resourceHelper.getString(R.string.update_address_title)
            ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, title)

            setTitleCloseEnabled(true)
            screenName = this@UpdateAddressFragment2.getString(R.string.change_address_view)
            trackEvent(getString(R.string.change_address_opened), null)

            ToolbarHelper.configureFaqButton(root, R.id.toolbarTitle, true) { loadFaqFragment() }

            // UK is checked before setupClickListeners attaches the checked-change listener, so
            // onCountryChecked does not run for this initial selection.
            countryRadioGroup.check(R.id.rbUK)
            setupSpinner()
            setupClickListeners()
            setupTextWatchers()
        }
    }

    override fun onResume() {
        // An address chosen on the search screen is picked up here when this fragment comes back
        // to the front. The value is read into it before setAddressDetails(null) is called, so
        // showAddress still gets the address, and the next resume does not refill the form unless
        // a new one is set.
        viewModel.selectedAddressValue?.let {
            viewModel.setAddressDetails(null)
            showAddress(it)

            // Replaces the listener set in setupClickListeners, so after a search result is shown
            // the button goes through onSubmitClick, which also shows the loading state.
            binding?.enterAddressManuallyBinding?.buttonNext?.setOnClickListener { v ->
                onSubmitClick(v)
            }

            // Posted so the scroll runs later on the main thread, after showAddress has made the
            // manual form visible and filled it.
            binding?.scrollView?.post {
                scrollToBottom()
            }

            // Forces the UK option, which matches an address that came from a UK postcode lookup.
            binding?.ukRadioButton?.isChecked = true
        }
        super.onResume()
    }

    /**
     * A single stored instance, so onStart and onStop can remove exactly the listener that was
     * added.
     */
    private val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        onWindowFocusChanged(hasFocus)
    }

    /**
     * Applies the spinner's current country after the window regains focus, for example once the
     * spinner dropdown closes. Nothing happens while isFirstLoad is true, which onCountryChecked
     * sets for the UK option, so the spinner only drives the layout when outside UK is chosen. It
     * also returns early when the spinner has no selected item.
     */
    private fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            val selectedItem = binding?.countrySpinner?.selectedItem ?: return
            if (!viewModel.isFirstLoad) {
                // The position indexes AddressCountry.values() directly, which relies on
                // setupSpinner building the adapter labels from values() in the same order.
                val selectedCountry =
                    AddressCountry.values()[binding?.countrySpinner?.selectedItemPosition!!]
                // A supported country shows the postcode and manual form; any other replaces them
                // with the unsupported-country message.
                val checkUK = AddressCountry
                    .isSupported(selectedCountry.code)
                binding?.selectedCountryText?.text = selectedCountry.displayName
                updateCountryVisibility(checkUK)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding?.countrySpinner?.viewTreeObserver?.apply {
            // Removing before adding keeps a single registration even though setupSpinner has
            // already added the same listener when the view was created.
            removeOnWindowFocusChangeListener(windowFocusListener)
            addOnWindowFocusChangeListener(windowFocusListener)
        }
    }

    override fun onStop() {
        // The listener is added in setupSpinner, which runs from onCreateView, and again in
        // onStart. It is removed here so the observer does not keep calling into a stopped fragment.
        binding?.countrySpinner?.viewTreeObserver?.removeOnWindowFocusChangeListener(windowFocusListener)
        super.onStop()
    }

    /**
     * The identifiers must match the strings passed in submitUpdate and searchAddress. Any other
     * identifier is handled by the base class only.
     */
    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        super.onError(call, identifier, message)
        if (identifier == "UPDATE_ADDRESS") {
            // Clears the loading state that onSubmitClick set on the button, so the user can try
            // again after the dialog.
            binding?.enterAddressManuallyBinding?.buttonNext?.let { LoaderUtils.setButtonLoading(it.context, it, false) }

            val title = resourceHelper.getString(R.string.update_address_failed_title)
            val msg =  resourceHelper.getString(R.string.update_address_failed_msg)

            showErrorDialog(title, msg)
        } else if (identifier == "SEARCH_ADDRESS_IDENTIFIER") {

            val title = resourceHelper.getString(R.string.search_address_failed)
            val msg = resourceHelper.getString(R.string.search_address_failed_message)

            showErrorDialog(title, msg)

        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        if (identifier == "SEARCH_ADDRESS_IDENTIFIER") {
            // The body is cast to the search response type because this identifier is only used by
            // searchAddress.
            val searchAddressResponse = response.body() as SearchAddressResponse
            // An empty or null address list shows the same message as a failed call, and
            // searchResponse keeps its previous value.
            if (!searchAddressResponse.addresses.isNullOrEmpty()) {
                // Stored before navigating so the search screen can read the results from the
                // shared view model.
                viewModel.searchResponse = searchAddressResponse
                navigateToSearchAddress()
            } else {
                val title = resourceHelper.getString(R.string.search_address_failed)
                val msg = resourceHelper.getString(R.string.search_address_failed_message)

                showErrorDialog(title, msg)
            }
        } else if (identifier == "UPDATE_ADDRESS") {
            context?.let {
                LoaderUtils.setButtonLoading(it, binding?.enterAddressManuallyBinding?.buttonNext, false)
            }

            // A successful update always moves on to the passcode screen; this fragment does not
            // check the response body.
            navigateToConfirmPasscode()

        }
    }

    private fun navigateToConfirmPasscode() {
        // Opens the passcode screen in its address-update flow under the tag "CONFIRM_PASSCODE".
        listener?.openFragment(
            UpdatePhoneFragment.newInstance(
                FlowType.UPDATE_ADDRESS
            ), "CONFIRM_PASSCODE", true
        )
    }

    private fun navigateToSearchAddress() {
        listener?.openFragment(UpdateAddressFragment.newInstance(), "SearchAddress", true)
    }

    private fun submitUpdate() {
        // Sends viewModel.selectedAddress, which validateAddressForm builds just before this is
        // called; calling this without that step would send whatever address was stored earlier.
        val request = UpdateAddressRequest()
        request.newAddress = viewModel.selectedAddress
        apiManager.updateAddress(request, this, "UPDATE_ADDRESS")
    }

    private fun showAddress(address: Address?) {
        // Hides the enter-manually link and shows the form. With a null address the fields keep
        // their current text, because fillAddressFields does nothing for null.
        binding?.enterManuallyText?.visibility = View.GONE
        binding?.enterAddressManuallyBinding?.root?.visibility = View.VISIBLE
        fillAddressFields(address)
    }

    private fun searchAddress() {
        // Uses the postcode that validateLookupInput stored in the view model, already uppercased,
        // rather than reading the field again.
        val postcode = viewModel.postcode
        val addressRequest = SearchAddressRequest()
        addressRequest.postcode = postcode
        apiManager.searchForAddress(addressRequest, this, "SEARCH_ADDRESS_IDENTIFIER")
    }

    private fun onSubmitClick(v: View) {
        // The loading state is set before validation, so it is only cleared by onError or
        // onResponse after a request goes out.
        LoaderUtils.setButtonLoading(v.context, v as Button, true)
        if (validateAddressForm()) {
            submitUpdate()
        }
    }

    /**
     * Scrolls to a fixed vertical offset of 350 pixels, not to the measured end of the content.
     */
    private fun scrollToBottom() {
        if (binding!!.enterAddressManuallyBinding.tilPropertyNumber.rootView != null) {
            binding!!.scrollView.scrollTo(0, 350)
        }
    }

    private fun fillAddressFields(address: Address?) {
        if (address != null) {
            // Each setText triggers that field's text watcher, so the helper text and the next
            // button are re-evaluated for the filled values.
            binding?.postcodeEditText?.setText(address.postcode)
            binding?.enterAddressManuallyBinding?.tilPropertyNumber?.editText?.setText(address.propertyNumber)
            binding?.enterAddressManuallyBinding?.tilPropertyName?.editText?.setText(address.propertyName)
            binding?.enterAddressManuallyBinding?.tilAptNumber?.editText?.setText(address.apartment)
            binding?.enterAddressManuallyBinding?.tilStreetName?.editText?.setText(address.street)
            binding?.enterAddressManuallyBinding?.tilCity?.editText?.setText(address.town)
            binding?.enterAddressManuallyBinding?.tilCounty?.editText?.setText(address.county)
            binding?.enterAddressManuallyBinding?.tilDistrict?.editText?.setText(address.district)
        }
    }


    private fun setupSpinner() {
        // Labels follow AddressCountry.values() order, so spinner position i always stands for
        // values()[i].
        val spinnerLabels = AddressCountry.values().map {
            it.displayName
        }.toList()

        val adapter = ArrayAdapter(requireContext(), R.layout.layout_spinner_statement_reason, android.R.id.text1, spinnerLabels)
        adapter.setDropDownViewResource(R.layout.layout_spinner_statement_item)

        binding?.countrySpinner?.setSelection(0, false)

        binding?.countrySpinner?.adapter = adapter
        binding?.countrySpinner?.viewTreeObserver?.addOnWindowFocusChangeListener(windowFocusListener)

    }

    private fun setupClickListeners() {
        // The visible country row forwards taps to the spinner, whose performClick opens its
        // dropdown.
        binding?.countrySelectLayout?.setOnClickListener {
            onSpinnerClick(it)
        }

        binding?.countryRadioGroup?.setOnCheckedChangeListener { group, checkedId ->
            onCountryChecked(group, checkedId)
        }

        binding?.enterManuallyText?.setOnClickListener {
            onEnterManuallyClick(it)
        }

        binding?.findAddressButton?.setOnClickListener {
            onFindAddressClick(it)
        }

        binding?.enterAddressManuallyBinding?.buttonNext?.setOnClickListener {
            onUpdateClick(it)
        }
    }

    private fun onEnterManuallyClick(it: View) {
        // Shows the empty manual form and clears the search-related state in the view model, so a
        // later resume does not refill the form from an earlier search.
        showAddress(null)
        viewModel.setAddressDetails(null)
        viewModel.setSearchResult(null)
        viewModel.searchResponse = null
    }

    private fun onFindAddressClick(it: View) {
        // Only when the lookup input passes are the previous address and selection cleared and a
        // new search sent.
        if (validateLookupInput()) {
            viewModel.selectedAddress = null
            viewModel.clearSelection()
            searchAddress()
        }
    }

    private fun onUpdateClick(it: View) {
        // Used by the next button until onResume replaces its listener; unlike onSubmitClick, it
        // does not show a loading state.
        if (validateAddressForm()) {
            submitUpdate()
        }
    }

    private fun onSpinnerClick(it: View?) {
        binding!!.countrySpinner.performClick()
    }

    private fun onCountryChecked(group: RadioGroup, checkedId: Int) {
        // A null or empty postcode leaves the find button disabled for the UK option until the
        // postcode watcher enables it.
        val postCode = binding!!.postcodeEditText.text?.toString()
        val addressFilled = !postCode.isNullOrEmpty()
        when (checkedId) {
            R.id.rbUK -> {
                binding!!.findAddressButton.visibility = View.VISIBLE
                // Setting isFirstLoad to true makes onWindowFocusChanged ignore the spinner while
                // UK is chosen.
                viewModel.isFirstLoad = true
                binding!!.findAddressButton.isEnabled = addressFilled
                updateCountryVisibility(true)
                binding!!.selectedCountryText.visibility = View.GONE
            }
            R.id.rbOutsideUK -> {
                binding!!.findAddressButton.visibility = View.GONE
                viewModel.isFirstLoad = false
                // Called directly with true, so the layout follows the spinner's current country
                // at once instead of waiting for a focus change.
                onWindowFocusChanged(true)
                binding!!.selectedCountryText.visibility = View.VISIBLE
            }
        }
    }

    private fun setupTextWatchers() {
        // Each watcher below follows the same pattern: the first failing check sets a message and
        // enables helper text, which isFormValid treats as an error; a passing value clears both;
        // then updateSubmitButton recomputes the next button.
        binding?.postcodeLayout?.editText?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // Only the checked copy is uppercased; the text in the field is left as typed.
                val postcode = s?.toString()?.uppercase(Locale.getDefault()) ?: ""
                when {
                    // Checks run in order and the first failure wins: "AB1" has length 3 and
                    // reports too short before the format or character checks run.
                    postcode.length < 5 -> {
                        binding!!.postcodeLayout.helperText = resourceHelper.getString(R.string.postcode_too_short)
                        binding!!.postcodeLayout.isHelperTextEnabled = true
                    }
                    !PostcodeValidator.validate(postcode) -> {
                        binding!!.postcodeLayout.isHelperTextEnabled = true
                        binding!!.postcodeLayout.helperText = resourceHelper.getString(R.string.postcode_not_valid)
                    }
                    !InvalidCharsValidator.validate(postcode) -> {
                        binding!!.postcodeLayout.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.postcodeLayout.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.postcodeLayout.helperText = null
                        binding!!.postcodeLayout.isHelperTextEnabled = false
                    }
                }
                // The find button needs a postcode without errors and a checked radio button,
                // since -1 means no option is selected.
                binding!!.findAddressButton.isEnabled = !binding!!.postcodeLayout.isHelperTextEnabled && binding!!.countryRadioGroup.checkedRadioButtonId != -1

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Property number and property name are allowed to be empty here; the rule that at least
        // one is filled lives in isFormValid and validateAddressForm.
        binding?.enterAddressManuallyBinding?.tilPropertyNumber?.editText?.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val property = s?.toString() ?: ""
                when {
                    PropertyValidator.isTooLong(property) -> {
                        binding!!.enterAddressManuallyBinding.tilPropertyNumber.helperText = resourceHelper.getString(R.string.property_number_not_valid)
                        binding!!.enterAddressManuallyBinding.tilPropertyNumber.isHelperTextEnabled = true
                    }
                    !InvalidCharsValidator.validate(property) -> {
                        binding!!.enterAddressManuallyBinding.tilPropertyNumber.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.enterAddressManuallyBinding.tilPropertyNumber.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.enterAddressManuallyBinding.tilPropertyNumber.helperText = null
                        binding!!.enterAddressManuallyBinding.tilPropertyNumber.isHelperTextEnabled = false
                    }
                }

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding?.enterAddressManuallyBinding?.tilPropertyName?.editText?.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val propName = s?.toString() ?: ""
                when {
                    PropertyValidator.isTooLong(propName) -> {
                        binding!!.enterAddressManuallyBinding.tilPropertyName.helperText = resourceHelper.getString(R.string.property_name_not_valid)
                        binding!!.enterAddressManuallyBinding.tilPropertyName.isHelperTextEnabled = true
                    }
                    !InvalidCharsValidator.validate(propName) -> {
                        binding!!.enterAddressManuallyBinding.tilPropertyName.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.enterAddressManuallyBinding.tilPropertyName.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.enterAddressManuallyBinding.tilPropertyName.helperText = null
                        binding!!.enterAddressManuallyBinding.tilPropertyName.isHelperTextEnabled = false
                    }
                }

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // The apartment field only checks characters, so it may be blank or of any length.
        binding?.enterAddressManuallyBinding?.tilAptNumber?.editText?.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val apartment = s?.toString() ?: ""
                when {
                    !InvalidCharsValidator.validate(apartment) -> {
                        binding!!.enterAddressManuallyBinding.tilAptNumber.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.enterAddressManuallyBinding.tilAptNumber.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.enterAddressManuallyBinding.tilAptNumber.helperText = null
                        binding!!.enterAddressManuallyBinding.tilAptNumber.isHelperTextEnabled = false
                    }
                }

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding?.enterAddressManuallyBinding?.tilStreetName?.editText?.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val street = s?.toString() ?: ""
                when {
                    // Street is required, so a blank value is flagged before the length and
                    // character checks.
                    street.let {
                        it.isBlank()
                    } -> {
                        binding!!.enterAddressManuallyBinding.tilStreetName.helperText = resourceHelper.getString(R.string.required_field)
                        binding!!.enterAddressManuallyBinding.tilStreetName.isHelperTextEnabled = true
                    }
                    street.let {
                        PropertyValidator.isTooLong(it)
                    } -> {
                        binding!!.enterAddressManuallyBinding.tilStreetName.helperText = resourceHelper.getString(R.string.street_name_not_valid)
                        binding!!.enterAddressManuallyBinding.tilStreetName.isHelperTextEnabled = true
                    }
                    !InvalidCharsValidator.validate(street) -> {
                        binding!!.enterAddressManuallyBinding.tilStreetName.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.enterAddressManuallyBinding.tilStreetName.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.enterAddressManuallyBinding.tilStreetName.helperText = null
                        binding!!.enterAddressManuallyBinding.tilStreetName.isHelperTextEnabled = false
                    }
                }

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // City is required and checked for characters, but it has no length check.
        binding?.enterAddressManuallyBinding?.tilCity?.editText?.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val town = s?.toString() ?: ""
                when {
                    town.isBlank() -> {
                        binding!!.enterAddressManuallyBinding.tilCity.helperText = resourceHelper.getString(R.string.required_field)
                        binding!!.enterAddressManuallyBinding.tilCity.isHelperTextEnabled = true
                    }
                    !InvalidCharsValidator.validate(town) -> {
                        binding!!.enterAddressManuallyBinding.tilCity.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.enterAddressManuallyBinding.tilCity.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.enterAddressManuallyBinding.tilCity.helperText = null
                        binding!!.enterAddressManuallyBinding.tilCity.isHelperTextEnabled = false
                    }
                }

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // County is optional: blank passes, and only length and characters are checked.
        binding?.enterAddressManuallyBinding?.tilCounty?.editText?.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val county = s?.toString() ?: ""
                when {
                    PropertyValidator.isTooLong(county) -> {
                        binding!!.enterAddressManuallyBinding.tilCounty.helperText = resourceHelper.getString(R.string.county_not_valid)
                        binding!!.enterAddressManuallyBinding.tilCounty.isHelperTextEnabled = true
                    }
                    !InvalidCharsValidator.validate(county) -> {
                        binding!!.enterAddressManuallyBinding.tilCounty.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.enterAddressManuallyBinding.tilCounty.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.enterAddressManuallyBinding.tilCounty.helperText = null
                        binding!!.enterAddressManuallyBinding.tilCounty.isHelperTextEnabled = false
                    }
                }

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        // District is optional and only checked for characters.
        binding?.enterAddressManuallyBinding?.tilDistrict?.editText?.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val district = s?.toString() ?: ""
                when {
                    !InvalidCharsValidator.validate(district) -> {
                        binding!!.enterAddressManuallyBinding.tilDistrict.helperText = resourceHelper.getString(R.string.invalid_characters_detected)
                        binding!!.enterAddressManuallyBinding.tilDistrict.isHelperTextEnabled = true
                    }
                    else -> {
                        binding!!.enterAddressManuallyBinding.tilDistrict.helperText = null
                        binding!!.enterAddressManuallyBinding.tilDistrict.isHelperTextEnabled = false
                    }
                }

                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    /**
     * With true, the postcode is shown and the radio choice then decides between the lookup path
     * (find button and enter-manually link) and the manual form with the country row. With false,
     * every input is hidden and only the unsupported-country message is shown.
     */
    private fun updateCountryVisibility(checkUK: Boolean) {
        binding?.apply {
            if (checkUK) {
                countryErrorText.visibility = View.GONE
                postcodeLayout.visibility = View.VISIBLE
                postcodeText.visibility = View.VISIBLE
                postcodeDivider.visibility = View.VISIBLE

                if (binding?.countryRadioGroup?.checkedRadioButtonId == R.id.rbUK) {
                    binding?.findAddressButton?.visibility = View.VISIBLE
                    binding?.countrySelectLayout?.visibility = View.GONE
                    binding?.enterAddressManuallyBinding?.root?.visibility = View.GONE
                    binding?.enterManuallyText?.visibility = View.VISIBLE
                }else{
                    binding?.countrySelectLayout?.visibility = View.VISIBLE
                    binding?.enterAddressManuallyBinding?.root?.visibility = View.VISIBLE
                    binding?.enterManuallyText?.visibility = View.GONE
                    binding?.findAddressButton?.visibility = View.GONE
                }

                // Clears any earlier error or required-field text left by validateLookupInput or
                // the unsupported-country branch.
                countryErrorText.text = null
            } else {
                countryErrorText.visibility = View.VISIBLE
                postcodeText.visibility = View.GONE
                postcodeLayout.visibility = View.GONE
                postcodeDivider.visibility = View.GONE
                findAddressButton.visibility = View.GONE
                enterManuallyText.visibility = View.GONE
                enterAddressManuallyBinding.root.visibility = View.GONE
                countrySelectLayout.visibility = View.GONE
                val message =  resourceHelper.getString(R.string.dialog_invalid_country)
                // Makes the text before the first newline bold, so the resource needs at least one
                // newline for the span range to be valid.
                val string = SpannableString(message).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        message.indexOf("\n"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                countryErrorText.text = string
            }
        }

        // Update country view text
        binding?.selectedCountryText?.text = binding?.countrySpinner?.selectedItem?.toString()
    }

    /**
     * Does nothing if the fragment has no context. The button color is set after show() because an
     * AlertDialog only creates its buttons when it is shown.
     */
    private fun showErrorDialog(title: String, message: String) {
        val context = context ?: return
        AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogTheme))
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(resourceHelper.getString(R.string.dialog_invalid_opc_button_positive)) { dialog, _-> dialog.dismiss() }
            .show()
            .getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(resourceHelper.getColor(R.color.dialog_button))
    }


    // VALIDATION METHODS
    private fun validateLookupInput(): Boolean {
        // Every check runs even after one fails, so all relevant messages are shown at once.
        var isValid = true

        // Validate country selection
        if (binding?.countryRadioGroup?.checkedRadioButtonId == -1) {
            binding?.countryErrorText?.visibility = View.VISIBLE
            binding?.countryErrorText?.text = resourceHelper.getString(R.string.required_field)
            isValid = false
        } else if (binding?.countryRadioGroup?.checkedRadioButtonId == R.id.rbOutsideUK) {
                binding?.countryErrorText?.visibility = View.VISIBLE
                binding?.countryErrorText?.text = resourceHelper.getString(R.string.address_lookup_only_in_uk)
                isValid = false
        }

        // Validate postcode
        val postcode = binding?.postcodeEditText?.text?.toString()?.uppercase(Locale.getDefault()) ?: ""
        // Only blankness is checked here; format errors come from the postcode watcher, which
        // keeps the find button disabled.
        if (postcode.isBlank()) {
            binding?.postcodeLayout?.helperText = resourceHelper.getString(R.string.required_field)
            binding?.postcodeLayout?.isHelperTextEnabled = true
            isValid = false
        }

        if (isValid) {
            // Stored only on success, so searchAddress never sends a postcode that failed these
            // checks. For example, "sw1a 1aa" is stored as "SW1A 1AA".
            viewModel.postcode = postcode
        }

        return isValid
    }

    private fun validateAddressForm(): Boolean {
        // Starts from the watcher flags, then checks the required fields again so fields the user
        // never touched also show a required-field message.
        var isValid = isFormValid()

        val postcode = binding?.postcodeEditText?.text?.toString()?.uppercase(Locale.getDefault()) ?: ""
        val street = binding?.enterAddressManuallyBinding?.etStreetName?.text?.toString() ?: ""

        if (postcode.isBlank()) {
            binding?.postcodeLayout?.helperText = resourceHelper.getString(R.string.required_field)
            binding?.postcodeLayout?.isHelperTextEnabled = true
            isValid = false
        }

        if (street.isBlank()) {
            binding?.enterAddressManuallyBinding?.tilStreetName?.helperText = resourceHelper.getString(R.string.required_field)
            binding?.enterAddressManuallyBinding?.tilStreetName?.isHelperTextEnabled = true
            isValid = false
        }

        val town = binding?.enterAddressManuallyBinding?.etCity?.text?.toString() ?: ""
        if (town.isBlank()) {
            binding?.enterAddressManuallyBinding?.tilCity?.helperText = resourceHelper.getString(R.string.required_field)
            binding?.enterAddressManuallyBinding?.tilCity?.isHelperTextEnabled = true
            isValid = false
        }

        // The UK option always gives "GBR". Outside UK, the spinner label is mapped back to a
        // code, with an empty string when no country matches or no option is chosen.
        val country = when (binding?.countryRadioGroup?.checkedRadioButtonId) {
            R.id.rbUK -> "GBR"
            R.id.rbOutsideUK -> AddressCountry.codeForName(binding!!.countrySpinner.selectedItem.toString()) ?: ""
            else -> ""
        }

        // At least one of building number or building name must be present
        val propertyName = binding?.enterAddressManuallyBinding?.etPropertyName?.text?.toString() ?: ""
        val buildingNumber = binding?.enterAddressManuallyBinding?.etPropertyNumber?.text?.toString() ?: ""
        // Uses isEmpty, but values made only of spaces have already failed the isNullOrBlank check
        // inside isFormValid.
        if (propertyName.isEmpty() && buildingNumber.isEmpty()) {
            isValid = false
        }

        // The address is only built and stored on success, so a failed submit leaves
        // viewModel.selectedAddress unchanged.
        if (isValid) {
            val apartment = binding?.enterAddressManuallyBinding?.etAptNumber?.text?.toString() ?: ""

            // Build address details
            val county = binding?.enterAddressManuallyBinding?.etCounty?.text?.toString() ?: ""
            val district = binding?.enterAddressManuallyBinding?.etDistrict?.text?.toString() ?: ""

            val address = Address().apply {
                propertyNumber = buildingNumber
                this.propertyName = propertyName
                this.apartment = apartment
                this.county = county
                this.street = street
                this.postcode = postcode
                this.town = town
                this.district = district
                // Every field is copied as typed except the postcode, which is uppercased above.
                this.country = country
            }
            viewModel.selectedAddress = address
        }

        return isValid
    }


    /**
     * Read from bindingHolder each time, so it is null whenever the holder has no binding; the !!
     * uses in this class assume the view exists at that moment.
     */
    val binding: UpdateAddressBinding?
        get() = bindingHolder.binding

    fun initBinding(
        binding: UpdateAddressBinding,
        fragment: BaseFragment,
        onBound: (UpdateAddressBinding.() -> Unit)?
    ): View {
        // The block runs with the binding as receiver, which is why onCreateView can call view
        // properties such as countryRadioGroup without a prefix.
        return bindingHolder.initBinding(binding, fragment, onBound)
    }
}
