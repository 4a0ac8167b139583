/*
 * Lets the user change their email address, then hands off to OTP verification. The continue
 * button sends a PUT through UpdateEmailAddressController tagged UPDATE_EMAIL_PUT_IDENTIFIER.
 * Because the fragment is the ApiListener, replies come back to onError and onResponse, which
 * branch on that tag. A PUT response starts an OTP settings request tagged
 * OTP_SETTINGS_IDENTIFIER. Its answer is saved in the shared OtpSettingsViewModel, the back stack
 * is popped, and either the OTP verify screen or the mobile-number-required screen opens.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updateemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import kotlin.jvm.JvmStatic

import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentUpdateEmailBinding
import nl.mivivan.bnpparibas_cards.overview.settings.AccountSettingsViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.OtpSettingsViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.MarketingSettingsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.updateemail.models.UpdateEmailAddressRequest
import nl.mivivan.bnpparibas_cards.registrationflow.mobilenumberrequired.MobileNumberRequiredFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpClient
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpController
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpVerifyFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsResponse
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

import retrofit2.Call
import retrofit2.Response

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class UpdateEmailFragment : BaseFragment() {

    /**
     * Assigned together with otpController inside the binding block of onCreateView, anew each
     * time the view is created.
     */
    private lateinit var updateEmailAddressController: UpdateEmailAddressController

    private lateinit var otpController: OtpController

    private val bindingHolder = ViewBindingHolder<FragmentUpdateEmailBinding>()
    /**
     * Nullable because the holder may hold no binding, so onError reaches the button through a
     * safe call.
     */
    val binding: FragmentUpdateEmailBinding? get() = bindingHolder.binding

    /**
     * Koin's sharedViewModel scopes both models to the activity, so the OTP settings stored here
     * outlive this fragment once it is popped.
     */
    private val settingsViewModel: OtpSettingsViewModel by sharedViewModel()

    private val personalDetailsViewModel: AccountSettingsViewModel by sharedViewModel()

    companion object {
        @JvmStatic
        fun create(): UpdateEmailFragment {
            return UpdateEmailFragment()
        }
    }

    fun initBinding(
        binding: FragmentUpdateEmailBinding,
        fragment: BaseFragment,
        onBound: (FragmentUpdateEmailBinding.() -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentUpdateEmailBinding.inflate(layoutInflater, container, false)
        return initBinding(binding, this) {
            // The title is set before findToolbarAndSetTitle reads it below.
            title = getString(R.string.update_email_title)
            screenName = getString(R.string.update_email_view)
            ToolbarHelper.configureFaqButton(root, R.id.toolbarTitle, true) { loadFaqFragment() }
            ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, title)

            trackEvent(getString(R.string.update_email_opened), null)

            updateEmailAddressController = UpdateEmailAddressController.create()

            otpController = OtpClient.create()

            buttonUpdateEmailContinue.setOnClickListener {
                // There is no local check here, so an empty field sends an empty string.
                val updateEmailAddressRequest = UpdateEmailAddressRequest()
                updateEmailAddressRequest.newEmailAddress =
                    editTextUpdateEmail.text.toString()
                // The fragment is the listener, and the identifier routes its replies in onError
                // and onResponse.
                updateEmailAddressController.updateEmailAddress(
                    updateEmailAddressRequest,
                    this@UpdateEmailFragment,
                    "UPDATE_EMAIL_PUT_IDENTIFIER")
                // The button stays loading until onError for the PUT clears it, or until the
                // screen is popped after the OTP settings reply.
                LoaderUtils.setButtonLoading(
                    requireContext(),
                    buttonUpdateEmailContinue, true
                )
            }

            textViewUpdateEmailTextMarketingSettings.setOnClickListener {
                listener?.openFragment(
                    MarketingSettingsFragment.newInstance(),
                    "FRAGMENT_MARKETING",
                    true
                )
            }

            // Assigning the array replaces any filters already set, leaving only the encodable
            // filter.
            editTextUpdateEmail.filters = arrayOf(InputUtils.encodableFilter)

            // Prefills the current address; a null email leaves the field empty.
            editTextUpdateEmail.setText(personalDetailsViewModel.personalDetails?.emailAddress)
        }
    }

    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        // A null context means the fragment is detached; returning first keeps getString and
        // requireContext below from throwing.
        if (context == null) {
            return
        }

        super.onError(call, identifier, message)
        // Only a failed PUT shows the toast and resets the button; other identifiers get only the
        // base handling.
        if (identifier == "UPDATE_EMAIL_PUT_IDENTIFIER") {
            Toast.makeText(
                context,
                getString(R.string.update_email_invalid_address),
                Toast.LENGTH_LONG
            ).show()
            LoaderUtils.setButtonLoading(
                requireContext(),
                binding?.buttonUpdateEmailContinue, false)
        }
    }

    /**
     * A response to the email PUT is not final; it starts the OTP settings request for
     * UPDATE_EMAIL_ADDRESS.
     */
    override fun <T> onResponse(response: Response<T>, identifier: String) {
        // Same detached guard as onError, taken before the base handling runs.
        if (context == null) {
            return
        }

        super.onResponse(response, identifier)
        if (identifier == "UPDATE_EMAIL_PUT_IDENTIFIER") {
            val otpSettingsRequest = OtpSettingsRequest()
            // Requests OTP settings for the email-update flow, tagged so the reply lands in the
            // branch below.
            otpSettingsRequest.flow = FlowType.UPDATE_EMAIL_ADDRESS.toString()
            otpController.updateOtpSettings(otpSettingsRequest, this, "OTP_SETTINGS_IDENTIFIER")
        } else if (identifier == "OTP_SETTINGS_IDENTIFIER") {
            // Expects the body to be an OtpSettingsResponse; a null body or another type makes the
            // cast throw.
            val otpSettingsResponse = response.body() as OtpSettingsResponse
            settingsViewModel.setOtpSettings(otpSettingsResponse)
            // The settings are stored before the pop, so they are already in the activity-scoped
            // model when the next screen opens; the pop removes the top back-stack entry.
            requireActivity().supportFragmentManager.popBackStack()

            // For example, mobileNumberAvailable true opens OtpVerifyFragment for
            // UPDATE_EMAIL_ADDRESS, while false opens MobileNumberRequiredFragment marked as
            // required.
            if (otpSettingsResponse.mobileNumberAvailable) {
                listener?.openFragment(
                    OtpVerifyFragment.newInstance(FlowType.UPDATE_EMAIL_ADDRESS),
                    "FRAGMENT_OTP_VERIFY", true)
            } else {
                val mobileNumberRequiredFragment = MobileNumberRequiredFragment.newInstance()
                mobileNumberRequiredFragment.setMobileNumberRequired(true)
                listener?.openFragment(
                    mobileNumberRequiredFragment,
                    "FRAGMENT_MOBILE_NUMBER_REQUIRED", true)
            }
        }
    }
}
