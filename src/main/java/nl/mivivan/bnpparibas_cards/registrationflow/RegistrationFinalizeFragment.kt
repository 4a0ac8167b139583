/*
 * Sends the final registration request as soon as the view is created, then turns the server's
 * answer into a dialog or, on success, into a fresh login screen. The request combines values from
 * an activity-scoped flow view model with the device id and the public half of a newly generated
 * key pair. Results come back through the onResponse and onError callbacks of the base class.
 * onCreate must create the API client before onCreateView uses it, and the lifecycle guarantees
 * that order.
 */
package nl.mivivan.bnpparibas_cards.registrationflow

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import nl.mivivan.bnpparibas_cards.batch.BatchHelper
import nl.mivivan.bnpparibas_cards.batch.events.AnalyticsEvent
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentLoginPendingBinding
import nl.mivivan.bnpparibas_cards.login.LoginActivity
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.registrationflow.models.RegistrationRequest
import nl.mivivan.bnpparibas_cards.registrationflow.models.RegistrationResponse
import nl.mivivan.bnpparibas_cards.registrationflow.models.RegistrationResponse.RegistrationStatus
import nl.mivivan.bnpparibas_cards.util.DeviceTypeChecker.BrandManager
import nl.mivivan.bnpparibas_cards.util.DeviceIdProvider
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.Logger
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Call
import retrofit2.Response

class RegistrationFinalizeFragment : BaseFragment() {

    /**
     * Assigned in onCreate, which always runs before onCreateView sends the request through it.
     */
    private lateinit var userController: LoginApiClient
    /**
     * Obtained from the activity, so it holds the email, passcode and biometrics choice entered on
     * earlier screens of the flow.
     */
    private lateinit var registerFlowViewModel: RegistrationFlowViewModel

    private val bindingHolder = ViewBindingHolder<FragmentLoginPendingBinding>()

    /**
     * The onBound lambda has the binding as its receiver, which is why onCreateView can refer to
     * loaderImage directly.
     */
    fun initBinding(
        binding: FragmentLoginPendingBinding,
        fragment: BaseFragment,
        onBound: (FragmentLoginPendingBinding.() -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return initBinding(FragmentLoginPendingBinding.inflate(layoutInflater, container, false), this) {
            LoaderUtils.toggleBackgroundAnimation(loaderImage, true)
            registerFlowViewModel = ViewModelProvider(requireActivity()).get(RegistrationFlowViewModel::class.java)
            // This block runs every time the view is created, so recreating the view generates new
            // keys and sends the request again.
            registerFlowViewModel.setAccountExists(false)
            // Only the public key leaves the device, serialised as a JWK JSON string into
            // rsaPublicJWK.
            val keyPair = NimbusHandler.getInstance().generateAndStoreKeys(requireContext())
            val finishRegistrationRequest = RegistrationRequest().apply {
                emailAddress = registerFlowViewModel.getEmail()
                biometricsEnabled = registerFlowViewModel.isBiometricsEnabled()
                hashedDeviceId = DeviceIdProvider.getDeviceId(requireContext())
                passcode = registerFlowViewModel.getCode()
                passcodeChanged = registerFlowViewModel.isPasscodeChanged()
                rsaPublicJWK = keyPair.toPublicJWK().toJSONString()
            }
            // This fragment is the callback and the identifier tags the call, so onResponse can
            // tell this request's answer apart from any other.
            userController.finishRegistration(
                finishRegistrationRequest,
                this@RegistrationFinalizeFragment,
                FINISH_REGISTRATION_FLOW_IDENTIFIER
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Finalising registration"
        userController = LoginApiClient.create()
    }

    override fun <T : Any?> onResponse(response: Response<T>, identifier: String) {
        // A response that arrives after the fragment has detached is dropped, because the dialogs
        // and requireContext below need an attached context.
        context ?: return
        // Responses carry a RegistrationResponse body whose status picks the dialog
        // shown.
        if (identifier == FINISH_REGISTRATION_FLOW_IDENTIFIER) {
            handleRegistrationResult(response.body() as RegistrationResponse)
        }
    }

    override fun <T : Any?> onError(call: Call<T>, identifier: String, t: String?) {
        context ?: return
        Logger.log("FINALIZEREG", t)
        // Any transport failure gets the same generic dialog; dismissing it asks the listener to
        // refresh.
        showDialog(getString(R.string.error_processing_request)) { listener?.onRefresh() }
    }

    private fun handleRegistrationResult(registrationResponse: RegistrationResponse) {
        // Statuses not listed fall into the else branch, which does nothing.
        when (registrationResponse.getRegistrationStatusEnum()) {
            RegistrationStatus.ALREADY_REGISTERED -> {
                showDialog(getString(R.string.finalize_flow_already_registered)){ listener?.onRefresh() }
            }
            RegistrationStatus.REGISTRATION_NOT_ALLOWED -> {
                // The message resource is formatted with the error_phone_number string as its
                // single argument; LOGIN_NOT_ALLOWED and ERROR build exactly the same text from
                // the same two resources.
                showDialog(
                    String.format(
                        getString(R.string.finalize_flow_registration_not_allowed),
                        getString(R.string.error_phone_number)
                    )
                ) { listener?.onRefresh() }
            }
            RegistrationStatus.LOGIN_NOT_ALLOWED -> {
                showDialog(
                    String.format(
                        getString(R.string.finalize_flow_something_went_wrong),
                        getString(R.string.error_phone_number)
                    )
                ) { listener?.onRefresh() }
            }
            RegistrationStatus.SUCCESS -> {
                // On success the flow flag is cleared, the event is tracked twice (once through
                // trackEvent and once through Batch), and account state is persisted before
                // LoginActivity is started.
                registerFlowViewModel.setRegistration(false)
                trackEvent(getString(R.string.registration_finished), null)
                BatchHelper.trackEvent(AnalyticsEvent.CUSTOMER_REGISTERED)
                // Biometrics are set up only when the server returned an id; the cast requires the
                // host activity to be a RegisterFlowActivity.
                registrationResponse.biometricsId?.let {
                    (requireActivity() as RegisterFlowActivity).biometricsHandler.encryptBiometricsId(it)
                }
                BrandManager.setAccountRegistered(requireContext(), true)
                BrandManager.setUserName(requireContext(), registrationResponse.customerName)
                startActivity(
                    Intent(this.context, LoginActivity::class.java).apply {
                        putExtra("ARG_REG_FINISHED", true)
                        putExtra("ARG_SESSION_ID", registrationResponse.sessionId)
                        // NEW_TASK with CLEAR_TASK removes the registration screens from the back
                        // stack, so back cannot return into the flow.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                )
                requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
            }
            RegistrationStatus.ERROR -> {
                showDialog(String.format(
                    getString(R.string.finalize_flow_something_went_wrong),
                    getString(R.string.error_phone_number)) ) { listener?.onRefresh() }
            }
            // All three passcode statuses send the user back to passcode setup once the dialog is
            // dismissed; INVALID_PASSCODE reuses the invalid-format message.
            RegistrationStatus.PASSCODE_RECENTLY_USED -> {
                showDialog(getString(R.string.change_passcode_error_recently_used)) {
                    registerFlowViewModel.resetToPasscodeSetup()
                    hideKeyboardAndNotify()
                }
            }
            RegistrationStatus.PASSCODE_INVALID_FORMAT -> {
                showDialog(getString(R.string.change_passcode_error_invalid_format)) {
                    registerFlowViewModel.resetToPasscodeSetup()
                    hideKeyboardAndNotify()
                }
            }
            RegistrationStatus.INVALID_PASSCODE -> {
                showDialog(getString(R.string.change_passcode_error_invalid_format)) {
                    registerFlowViewModel.resetToPasscodeSetup()
                    hideKeyboardAndNotify()
                }
            }
            else -> Unit
        }
    }

    companion object {
        /**
         * Must match the value passed to finishRegistration, or onResponse ignores the reply.
         */
        private const val FINISH_REGISTRATION_FLOW_IDENTIFIER = "FINISH_REGISTRATION_FLOW_IDENTIFIER"
    }
}
