/*
 * Runs the pending-login screen. It signs a JWT for the chosen login type, sends the login call,
 * and then drives a chain of follow-up requests whose responses all come back through onResponse
 * and onError, told apart by a string identifier. A successful login is followed by polling
 * loginPending until it reports SUCCESS or FAILED. The account info request then fans out into
 * five or six data requests, which the two counters track. continueIfReady waits for all of them,
 * then either finishes the step or first stores a new biometrics id through BiometricsHandler,
 * whose callbacks and dialogs re-enter the same gate.
 */
package nl.mivivan.bnpparibas_cards.login

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import kotlin.math.abs

import nl.mivivan.bnpparibas_cards.batch.models.HashedAccountNumberResponse
import nl.mivivan.bnpparibas_cards.batch.models.MarketingConsentResponse
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentLoginPendingBinding
import nl.mivivan.bnpparibas_cards.login.models.LoginResponse
import nl.mivivan.bnpparibas_cards.login.models.PendingLoginStatusResponse
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.blockreclass.BlockReclassFragment
import nl.mivivan.bnpparibas_cards.overview.cards.CardStatusService
import nl.mivivan.bnpparibas_cards.overview.cards.models.CardsResponse
import nl.mivivan.bnpparibas_cards.overview.dashboard.DashboardRepository
import nl.mivivan.bnpparibas_cards.overview.dashboard.models.DashboardSummaryResponse
import nl.mivivan.bnpparibas_cards.overview.models.AccountInfoResponse
import nl.mivivan.bnpparibas_cards.overview.models.BlockReclassCodeBrand
import nl.mivivan.bnpparibas_cards.overview.models.PaymentSettingsResponse
import nl.mivivan.bnpparibas_cards.overview.models.SystemSecureConfigurationResponse
import nl.mivivan.bnpparibas_cards.overview.payment.PaymentApiService
import nl.mivivan.bnpparibas_cards.overview.settings.personaldetails.AccountPersonalDetailResponse
import nl.mivivan.bnpparibas_cards.registrationflow.NimbusHandler
import nl.mivivan.bnpparibas_cards.splash.SystemController
import nl.mivivan.bnpparibas_cards.util.AccountCache
import nl.mivivan.bnpparibas_cards.util.ConfigHelper
import nl.mivivan.bnpparibas_cards.util.DeviceTypeChecker.BrandManager
import nl.mivivan.bnpparibas_cards.util.CustomerReviewTimer
import nl.mivivan.bnpparibas_cards.util.DisabledFunctionality
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.Logger
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.dialogs.AlertDialogs
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.medallia.MedalliaManager
import nl.mivivan.bnpparibas_cards.util.passcode.BiometricsHandler
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

import retrofit2.Call
import retrofit2.Response

/**
 * Must be created through newInstance, since onViewCreated reads both arguments with !! and throws
 * when either is missing.
 */
class LoginFragment : BaseFragment() {
    /**
     * A new client is created before each login or registration-finished request, after the JWT
     * has been applied. Later pending polls and the account info request reuse the last one
     * created.
     */
    private lateinit var loginController: LoginApiClient
    private lateinit var biometricsHandler: BiometricsHandler
    /**
     * The auth value from the arguments. For registration-finished it is used as the session id of
     * the session JWT.
     */
    private lateinit var loginAuth: String

    /**
     * Set from a successful login response only when the server sends an id. Both biometrics
     * callbacks clear it to null, which lets the next pass of continueIfReady finish the step.
     */
    private var biometricsId: String? = null

    /**
     * Holds the number of data requests started by the account info response and how many have
     * answered; that response resets both before the requests go out. Example: five fixed requests
     * plus payment settings gives 6, and the gate opens on the sixth response. Failed requests go
     * to onError and are never counted.
     */
    private var expectedRequests = 0
    private var completedRequests = 0

    private val bindingHolder = ViewBindingHolder<FragmentLoginPendingBinding>()

    /**
     * Created when the fragment is constructed, before onViewCreated applies any JWT;
     * dataController is a separate LoginApiClient from loginController.
     */
    private val dashboardManager: DashboardRepository = DashboardRepository.initialize()
    private val cardsManager: CardStatusService = CardStatusService.create()
    private val paymentService: PaymentApiService = PaymentApiService.orCreateInstance

    private val dataController: LoginApiClient = LoginApiClient.create()

    private val medalliaManager: MedalliaManager by inject()

    /**
     * Activity-scoped through Koin's sharedViewModel, so other fragments of the same activity get
     * the same instance and the data stored here.
     */
    private val viewModel: LoginViewModel by sharedViewModel()

    /**
     * Identifiers whose failures onError ignores; it holds the identifier the secure configuration
     * request is sent with.
     */
    private val secureConfigIdentifiers = listOf("SECURE_CONFIG_IDENTIFIER")

    /**
     * Called after each counted response and from every biometrics callback and dialog button. It
     * returns while completedRequests is still below expectedRequests.
     */
    private fun continueIfReady() {
        if (completedRequests < expectedRequests) return

        // The value is copied to a local because biometricsId is a mutable property and the branch
        // needs a stable, smart-cast value. A null here means there is no id to store, and this
        // branch ends in onStepCompleted.
        val id = biometricsId
        if (id == null) {
            // Resetting only completedRequests makes any later call return at the first check,
            // since expectedRequests keeps its value.
            completedRequests = 0
            // The back button disabled in onCreateView is enabled again before the step is handed
            // to the listener.
            getListener()?.setBackEnabled(true)
            getListener()?.onStepCompleted()
        } else {
            // The step is not completed here. It continues when a BiometricsHandler callback
            // clears the id and calls the gate again.
            saveBiometricsId(id)
        }
    }

    /**
     * Starts storing the id; the outcome arrives through onResultCallback or onErrorCallback, both
     * set in setupBiometrics.
     */
    private fun saveBiometricsId(id: String) {
        biometricsHandler.authenticateNewBiometricsId(id)
    }

    /**
     * Signs session claims for the given session id with the key loaded from the context. Unlike
     * buildLoginJwt, a failure to load the key is not caught and propagates to the caller.
     */
    private fun buildSessionJwt(sessionId: String): String {
        val nimbus = NimbusHandler.getInstance()
        val jwk = nimbus.loadSigningKey(requireContext())
        val plain = nimbus.createSessionClaims(requireContext(), sessionId)
        return nimbus.sign(jwk, plain)
    }

    /**
     * When the signing key cannot be loaded, it records the exception in Crashlytics and returns
     * an empty string. onViewCreated treats an empty result as failure and shows an error dialog
     * instead of logging in. Errors from building the claims or from signing are not caught.
     */
    private fun buildLoginJwt(loginType: NimbusHandler.LoginType, authValue: String): String {
        val nimbus = NimbusHandler.getInstance()
        val jwk = try {
            nimbus.loadSigningKey(requireContext())
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return ""
        }
        val plain = nimbus.createLoginClaims(loginType, authValue, requireContext())
        return nimbus.sign(jwk, plain)
    }

    /**
     * onViewCreated runs this before any login request, so both callbacks are in place by the time
     * continueIfReady first calls saveBiometricsId.
     */
    private fun setupBiometrics(context: Context) {
        // A successful biometrics store clears the pending registration flag and the id, then runs
        // the gate again. With the id now null, the gate takes the onStepCompleted branch.
        biometricsHandler = BiometricsHandler(context, this).apply {
            onResultCallback = {
                NimbusHandler.setRegistrationPending(false)
                biometricsId = null
                continueIfReady()
            }
        }
        // The error code is read through consumeErrorCode. Both dialog paths wait 500 ms and call
        // continueIfReady from their buttons; because the id is cleared here, that call finishes
        // the step. Codes in neither list only clear the id.
        biometricsHandler.onErrorCallback = {
            biometricsId = null
            when (biometricsHandler.consumeErrorCode()) {
                // Authentication canceled
                5, 10, 13 -> showCanceledBiometricsDelayed(context)
                // Encryption of the biometrics id failed
                3, 7, 8, 9 -> showEncryptionFailureDelayed(context)
                else -> {}
            }
        }
    }

    /**
     * Shared fallback for most failures. It re-enables back, opens the passcode screen under the
     * tag FRAGMENT_LOGIN_PASSCODE, and shows the toast only while the fragment is attached to an
     * activity.
     */
    private fun showLoginFailure() {
        getListener()?.setBackEnabled(true)
        getListener()?.openFragment(PasscodeFragment.newInstance(), "FRAGMENT_LOGIN_PASSCODE", false)
        if (activity != null) {
            Toast.makeText(context, getString(R.string.login_failed_text), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Used when login reports restricted functionality. It opens the block reclass screen with
     * expanded set to false and makes navigation visible.
     */
    private fun showBlockReclassRestricted() {
        val f = BlockReclassFragment.newInstance()
        f.expanded = false
        getListener()?.setBackEnabled(true)
        getListener()?.setNavVisible(true)
        getListener()?.openFragment(f, "FRAGMENT_BLOCK_RECLASS", false)
    }

    /**
     * Shown for the NOT_ALLOWED status. The positive button opens the dialer with the block
     * reclass phone number filled in, which ACTION_DIAL does without placing the call. The
     * negative button falls back to showLoginFailure.
     */
    private fun showSuspendedDialog() {
        val phoneNumber = requireContext().getString(R.string.block_reclass_phone_number)
        val dialog = AlertDialog
            .Builder(ContextThemeWrapper(requireContext() , R.style.AlertDialogTheme))
            .setTitle(requireContext().getString(R.string.dialog_block_reclass_suspended_title))
            .setMessage(String.format(requireContext().getString(R.string.dialog_block_reclass_suspended_message), phoneNumber))
            .setPositiveButton(requireContext().getString(R.string.dialog_block_reclass_suspended_button_positive)) { _, _ ->
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phoneNumber}"))
                ContextCompat.startActivity(requireContext(), intent, null)
            }
            .setNegativeButton(requireContext().getString(R.string.dialog_block_reclass_suspended_button_negative)) { _, _ ->
                showLoginFailure()
            }
            .show()
        // Button colors are set after show(), because AlertDialog.getButton returns the buttons
        // only once the dialog has been created; the other dialogs here follow the same order.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
    }

    /**
     * Shows the dialog 500 ms later on the main thread, using the context passed to
     * setupBiometrics.
     */
    private fun showCanceledBiometricsDelayed(context: Context) {
        Handler(Looper.getMainLooper()).postDelayed({
            showCanceledBiometricsDialog(context)
        }, 500)
    }

    /**
     * Both buttons clear stored biometrics and continue, and only the positive one also turns
     * biometrics off through isBiometricsEnabled. biometricsId is already null and the counters
     * were not reset, so continueIfReady completes the step either way.
     */
    private fun showCanceledBiometricsDialog(context: Context) {
        val dialog = AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogTheme))
            .setTitle(R.string.canceled_biometrics_auth_title)
            .setMessage(R.string.canceled_biometrics_auth_message)
            .setNegativeButton(R.string.biometric_auth_canceled_negative_button) { dialog, _ ->
                dialog.dismiss()
                BiometricsHandler.clearStoredBiometrics(context)
                continueIfReady()
            }
            .setPositiveButton(R.string.biometric_auth_canceled_positive_button) { dialog, _ ->
                dialog.dismiss()
                BiometricsHandler.clearStoredBiometrics(context)
                BiometricsHandler.isBiometricsEnabled = false
                continueIfReady()
            }
            .show()
        val color = ContextCompat.getColor(context, R.color.dialog_button)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color)
    }

    private fun showEncryptionFailureDelayed(context: Context) {
        Handler(Looper.getMainLooper()).postDelayed({
            showEncryptionFailureDialog(context)
        }, 500)
    }

    /**
     * Unlike the canceled dialog, this one leaves stored biometrics as they are, and its single
     * button only continues the login. The theme wrapper is built from activity, while the button
     * color uses the passed context.
     */
    private fun showEncryptionFailureDialog(context: Context) {
        val dialog = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AlertDialogTheme))
            .setTitle(R.string.failed_biometricsId_encryption_title)
            .setMessage(R.string.failed_biometricsId_encryption_message)
            .setPositiveButton(R.string.failed_biometricsId_encryption_neutral_button) { dialog, _ ->
                dialog.dismiss()
                continueIfReady()
            }
            .show()
        val color = ContextCompat.getColor(context, R.color.dialog_button)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color)
    }

    /**
     * Ends on its OK button in showLoginFailure, so each status routed here returns the user to
     * the passcode screen.
     */
    private fun showInfoDialog(title: String, message: String) {
        val dialog = AlertDialog
            .Builder(ContextThemeWrapper(requireContext() , R.style.AlertDialogTheme))
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(requireContext().getString(R.string.OK)) { _, _ ->
                showLoginFailure()
            }
            .show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
    }

    /**
     * Shown for FORCE_PASSCODE_CHANGE. The neutral button calls cancel(), which fires the cancel
     * listener and so showLoginFailure, the same as leaving with back. The positive button uses
     * dismiss(), which does not fire it, and hands over to onForgotPasscode.
     */
    private fun showForceChangePasscodeDialog(context: Context) {
        val dialog = AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogTheme))
            .setTitle(getString(R.string.dialog_force_change_passcode_title))
            .setMessage(getString(R.string.dialog_force_change_passcode_message))
            .setNeutralButton(requireContext().getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .setPositiveButton(requireContext().getString(R.string.dialog_force_change_passcode_ok)) { dialog, _ ->
                dialog.dismiss()
                getListener()?.onForgotPasscode()
                getListener()?.setBackEnabled(true)
            }
            .setOnCancelListener {
                showLoginFailure()
            }
            .show()
        val color = ContextCompat.getColor(context, R.color.dialog_button)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color)
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(color)
    }

    companion object Factory {
        /**
         * The shown way to supply the two arguments that onViewCreated reads. authType should be
         * one of the LOGIN_TYPE constants; any other value starts no request.
         */
        fun newInstance(authType: String, authValue: String): LoginFragment {
            val fragment = LoginFragment()
            val args = Bundle()
            args.putString(ARG_LOGIN_TYPE, authType)
            args.putString(ARG_LOGIN_AUTH, authValue)
            fragment.arguments = args
            return fragment
        }

        const val ARG_LOGIN_TYPE = "ARG_LOGIN_TYPE"
        const val ARG_LOGIN_AUTH = "ARG_LOGIN_AUTH"

        const val LOGIN_TYPE_REGISTRATION_FINISHED = "LOGIN_TYPE_REGISTRATION_FINISHED"
        const val LOGIN_TYPE_PASSCODE = "LOGIN_TYPE_PASSCODE"
        const val LOGIN_TYPE_BIOMETRICS = "LOGIN_TYPE_BIOMETRICS"

        /**
         * Identifiers passed with the login requests and matched in onResponse and onError.
         */
        const val LOGIN_PENDING_IDENTIFIER = "LOGIN_PENDING_IDENTIFIER"
        const val LOGIN_IDENTIFIER = "LOGIN_IDENTIFIER"
    }

    fun initBinding(
        binding: FragmentLoginPendingBinding,
        fragment: BaseFragment,
        onBound: (FragmentLoginPendingBinding.() -> Unit)?
    ): View = bindingHolder.initBinding(binding, fragment, onBound)

    /**
     * The back button stays disabled while the login is pending; exit paths such as
     * showLoginFailure and continueIfReady re-enable it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLoginPendingBinding.inflate(layoutInflater, container, false)
        return initBinding(binding, this) {
            setTitle(getString(R.string.login_pending_title))
            getListener()?.setBackEnabled(false)
            LoaderUtils.toggleBackgroundAnimation(root.findViewById(R.id.loader_iv), true)
            root.announceForAccessibility(getString(R.string.login_pending_accessibility))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBiometrics(requireContext())

        loginController = LoginApiClient.create()

        // Both arguments are read with !!, so a fragment built without them throws here.
        val authType = requireArguments().getString(ARG_LOGIN_TYPE)!!
        loginAuth = requireArguments().getString(ARG_LOGIN_AUTH)!!

        // Each branch applies its JWT to ApiClient first and creates the client afterwards, so the
        // request goes out after the new JWT is set. An authType that matches none of the branches
        // starts no request, and the screen stays pending.
        when (authType) {
            LOGIN_TYPE_REGISTRATION_FINISHED -> {
                // Registration-finished skips the login call. The auth value is treated as a
                // session id, its session JWT is applied as DEFAULT, and polling starts directly
                // at loginPending.
                val jwt = buildSessionJwt(loginAuth)
                ApiClient
                    .applyJwt(ApiClient.Companion.JwtType.DEFAULT, jwt)

                loginController = LoginApiClient.create()
                loginController.loginPending(
                    this,
                    LOGIN_PENDING_IDENTIFIER
                )
            }
            LOGIN_TYPE_PASSCODE -> {
                // The passcode and biometrics branches differ only in the LoginType signed into
                // the claims and in the log line.
                val jwt = buildLoginJwt(NimbusHandler.LoginType.PASSCODE, loginAuth)
                // An empty JWT means the signing key could not be loaded; in that case the error
                // dialog is shown and no request is made.
                if (jwt.isEmpty()) {
                    AlertDialogs.showInfoDialog(
                        context,
                        R.string.dialog_login_error_title, R.string.login_failed_text
                    )
                } else {
                    Logger.log("FRAGMENT_LOGIN_PENDING", "Logging in with JWT")
                    ApiClient
                        .applyJwt(ApiClient.Companion.JwtType.LOGIN, jwt)
                    loginController = LoginApiClient.create()
                    loginController.login(
                        this,
                        LOGIN_IDENTIFIER
                    )
                }
            }
            LOGIN_TYPE_BIOMETRICS -> {
                val jwt = buildLoginJwt(NimbusHandler.LoginType.BIOMETRICS, loginAuth)
                if (jwt.isEmpty()) {
                    AlertDialogs.showInfoDialog(
                        context,
                        R.string.dialog_login_error_title, R.string.login_failed_text
                    )
                } else {
                    ApiClient
                        .applyJwt(ApiClient.Companion.JwtType.LOGIN, jwt)
                    loginController = LoginApiClient.create()
                    loginController.login(
                        this,
                        LOGIN_IDENTIFIER
                    )
                }
            }
        }
    }

    fun onRequestStarted() {
        // Do nothing
    }

    /**
     * Runs for every failed request, and the base class handles the error first. Any identifier
     * other than the secure configuration one then sends the user back to the passcode screen and
     * counts a login for CustomerReviewTimer.
     */
    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        if (context == null) return
        super.onError(call, identifier, message)

        // Failures of the secure configuration request do not stop the login
        if (identifier in secureConfigIdentifiers) return

        Logger.log("FRAGMENT_LOGIN_PENDING", "LOGIN PENDING FAILED - $identifier: $message")
        showLoginFailure()
        CustomerReviewTimer(requireContext()).incrementLoginCount()
    }

    /**
     * Routes each response by the identifier it was sent with. Bodies are cast to the expected
     * type without checks, so a null or different body throws. Responses that arrive after the
     * fragment has lost its context are dropped.
     */
    override fun <T> onResponse(response: Response<T>, identifier: String) {
        if (context == null) return

        when (identifier) {
            "SECURE_CONFIG_IDENTIFIER" -> {
                // The secure configuration is fetched alongside account info. A missing token
                // leaves Medallia unchanged.
                val medalliaToken =
                    (response.body() as SystemSecureConfigurationResponse).secureConfiguration?.medalliaToken
                medalliaToken?.let { medalliaManager.setSdkToken(it) }
            }
            LOGIN_PENDING_IDENTIFIER -> {
                // A null status returns without any action, and statuses other than the three
                // below are ignored.
                val loginStatus = (response.body() as PendingLoginStatusResponse).pendingLoginStatus ?: return

                when (loginStatus) {
                    "SUCCESS" -> {
                        // On SUCCESS this starts account info and, separately, the secure
                        // configuration request; only account info leads on to the data fan-out.
                        loginController.getAccountInfo(
                            this,
                            "INFO_IDENTIFIER"
                        )

                        SystemController
                            .create()
                            .requestSecureConfiguration(this, "SECURE_CONFIG_IDENTIFIER")
                    }
                    "PENDING" -> {
                        // PENDING polls again at once. There is no delay between polls, so this
                        // repeats until the status changes or a request fails.
                        loginController.loginPending(
                            this,
                            LOGIN_PENDING_IDENTIFIER
                        )
                    }
                    "FAILED" -> {
                        getListener()?.setBackEnabled(true)
                        getListener()?.openFragment(PasscodeFragment.newInstance(), "FRAGMENT_LOGIN_PASSCODE", false)
                        Toast.makeText(requireContext(), getString(R.string.login_failed_text), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            LOGIN_IDENTIFIER -> {
                val loginInfo = response.body() as LoginResponse

                // A block reclass reason takes priority over loginStatus. Any non-null type ends
                // handling at the return below, even one that matches neither branch, in which
                // case nothing is shown.
                if (loginInfo.notAllowedReason?.blockReclassType != null) {
                    when (loginInfo.notAllowedReason?.blockReclassType) {
                        BlockReclassCodeBrand.BlockReclassType.TEMPORARILY_SUSPENDED.toString() -> DisabledFunctionality.showSuspendedDialog(requireContext()) { showLoginFailure() }
                        BlockReclassCodeBrand.BlockReclassType.RESTRICTED_FUNCTIONALITY.toString() -> showBlockReclassRestricted()
                    }
                    return
                }

                // Statuses not listed below are ignored.
                when (loginInfo.loginStatus) {
                    "SUCCESS" -> {
                        val successMessage = getString(R.string.login_passcode_successful)

                        trackEvent(successMessage, null)

                        getAnalytics().setUserProperty("Brand", loginInfo.brandCode)

                        // Clears the suppression that FORCE_PASSCODE_CHANGE sets on an earlier
                        // attempt.
                        BiometricsHandler.isBiometricsSuppressed = false

                        // Only a non-null id overwrites biometricsId, so a response without one
                        // leaves any earlier value in place.
                        if (loginInfo.biometricsId != null) {
                            biometricsId = loginInfo.biometricsId
                        }

                        // When the terms version differs from the tac_version resource, the view
                        // model is flagged to show new terms; equal versions change nothing.
                        if (loginInfo.termsAndConditionsVersion != resourceHelper.getString(R.string.tac_version)) {
                            // User has to update TaC
                            viewModel.enableShowNewTc()
                        }

                        // The session id from the login response becomes a session JWT applied as
                        // the LOGIN type. The same client then polls loginPending, joining the
                        // registration-finished flow at that point. A null sessionId throws at !!.
                        val sessionJwt = buildSessionJwt(loginInfo.sessionId!!)

                        ApiClient
                            .applyJwt(ApiClient.Companion.JwtType.LOGIN, sessionJwt)
                        loginController.loginPending(
                            this,
                            LOGIN_PENDING_IDENTIFIER
                        )
                    }
                    "FAILED" -> {
                        val failureMessage = if (loginAuth == NimbusHandler.LoginType.BIOMETRICS.value) {
                            getString(R.string.login_touch_id_unsuccessful)
                        } else {
                            getString(R.string.login_passcode_unsuccessful)
                        }

                        trackEvent(failureMessage, null)

                        getAnalytics().setUserProperty("Brand", loginInfo.brandCode)

                        Toast.makeText(requireContext(), getString(R.string.login_passcode_incorrect), Toast.LENGTH_SHORT)
                            .show()
                        getListener()?.openFragment(PasscodeFragment.newInstance(), "FRAGMENT_LOGIN_PASSCODE", false)
                    }
                    "INACTIVE" -> {
                        getAnalytics().setUserProperty("Brand", loginInfo.brandCode)
                        val title = getString(R.string.login_failed)
                        val message = getString(R.string.login_failed_inactive)
                        showInfoDialog(title, message)
                    }
                    "NO_PRIMARY_ACCOUNT" -> {
                        getAnalytics().setUserProperty("Brand", loginInfo.brandCode)
                        val title = getString(R.string.login_failed)
                        val message = getString(R.string.login_failed_not_primary_account)
                        showInfoDialog(title, message)
                    }
                    "NOT_ALLOWED" -> {
                        getAnalytics().setUserProperty("Brand", loginInfo.brandCode)
                        showSuspendedDialog()
                    }
                    "NOT_REGISTERED" -> {
                        val title = getString(R.string.dialog_not_registered_title)
                        val message = getString(R.string.dialog_not_registered_message)
                        showInfoDialog(title, message)
                    }
                    "TOO_MANY_ATTEMPTS" -> {
                        getAnalytics().setUserProperty("Brand", loginInfo.brandCode)
                        val title = getString(R.string.dialog_too_many_attempts)
                        val message = getString(R.string.dialog_change_passcode)
                        showInfoDialog(title, message)
                    }
                    "FORCE_PASSCODE_CHANGE" -> {
                        // The login is counted for CustomerReviewTimer, and biometrics stay
                        // suppressed until a later SUCCESS clears the flag.
                        CustomerReviewTimer(requireContext()).incrementLoginCount()
                        // Force user to change passcode
                        BiometricsHandler.isBiometricsSuppressed = true
                        showForceChangePasscodeDialog(requireContext())
                    }
                }
            }
            "INFO_IDENTIFIER" -> {
                val info = response.body() as AccountInfoResponse
                // accountInfo and its brand code are read with !!, so a response without them
                // throws before anything is stored.
                val accountInfo = info.accountInfo!!

                getAnalytics().setUserProperty("Brand", accountInfo.blockReclassCodeBrand!!.brandCode!!)

                BrandManager.setBrandCode(requireContext(), accountInfo.blockReclassCodeBrand!!.brandCode!!)
                BrandManager.setUserName(requireContext(), accountInfo.customerName)
                AccountCache.setAccountInfo(accountInfo)
                ConfigHelper.updateFromAccountInfo(accountInfo)
                medalliaManager.setBrandCode(accountInfo.blockReclassCodeBrand!!.brandCode!!)
                accountInfo.administrativeAccountNumber?.let {
                    medalliaManager.setCustomerId(it)
                }

                // This must run before the makePayment check below, so that check sees this
                // account's disabled list and not an earlier one.
                if (!accountInfo.disabledFunctionality.isNullOrEmpty()) {
                    DisabledFunctionality.addDisabledFunctionality(accountInfo.disabledFunctionality ?: arrayOf())
                } else {
                    DisabledFunctionality.clearDisabledFunctionality()
                }

                viewModel.setDashboardMessages(info.dashboardMessages ?: arrayListOf())

                // Example: with makePayment enabled, expectedRequests ends at 6, and the gate
                // opens on the sixth counted response, in whatever order the responses arrive.
                completedRequests = 0
                expectedRequests = 5 // Summary, cards, personal details, hashed account number, batch consent
                dashboardManager.fetchDashboard(
                    this,
                    "DASHBOARD_SUMMARY_IDENTIFIER"
                )
                cardsManager.loadCards(
                    this,
                    "CARDS_GET_IDENTIFIER"
                )
                dataController.getPersonalDetails(
                    this,
                    "ACCOUNT_PERSONAL_DETAILS_IDENTIFIER"
                )
                // These two calls take no identifier argument. Their responses arrive in the
                // GET_HASHED_ACC_NUMBER and GET_BATCH_CONSENT branches and count toward the five.
                dataController.getHashedAccountNumber(this)
                dataController.getBatchConsent(this)
                if (!DisabledFunctionality.isFunctionalityDisabled("makePayment")) {
                    // Only obtain the payment settings when the functionality is enabled
                    expectedRequests++
                    paymentService.fetchPaymentSettings(
                        this,
                        "GET_PAYMENT_SETTINGS_IDENTIFIER"
                    )
                }
            }
            "DASHBOARD_SUMMARY_IDENTIFIER" -> {
                val dashboardSummaryResponse = response.body() as DashboardSummaryResponse

                // A CR sign code marks a credit balance and stores the amount as its absolute
                // value, so -1250 becomes 1250 with isCreditBalance true. Any other sign code
                // leaves both the amount and the flag untouched.
                if (dashboardSummaryResponse.dashboardSummary!!.balance.signCode == "CR") {
                    // Credit balance
                    dashboardSummaryResponse.dashboardSummary!!.isCreditBalance = true

                    val balance = dashboardSummaryResponse.dashboardSummary!!.balance
                    balance.amountInCents = abs(dashboardSummaryResponse.dashboardSummary!!.balance.amountInCents)
                }

                viewModel.setDashboardSummary(dashboardSummaryResponse.dashboardSummary!!)

                completedRequests++
                continueIfReady()
            }
            "ACCOUNT_PERSONAL_DETAILS_IDENTIFIER" -> {
                // Each remaining data response stores its body in the shared view model, then
                // counts itself and calls the gate, so the order in which they arrive does not
                // matter.
                val personalDetailResponse = response.body() as AccountPersonalDetailResponse

                viewModel.setAccountPersonalDetails(personalDetailResponse)

                completedRequests++
                continueIfReady()
            }
            "GET_PAYMENT_SETTINGS_IDENTIFIER" -> {
                val r = response.body() as PaymentSettingsResponse
                viewModel.setPaymentSettings(r)
                completedRequests++
                continueIfReady()
            }
            "GET_BATCH_CONSENT" -> {
                val r = response.body() as MarketingConsentResponse
                viewModel.setBatchConsent(r.batchConsent)
                completedRequests++
                continueIfReady()
            }
            "CARDS_GET_IDENTIFIER" -> {
                val r = response.body() as CardsResponse
                viewModel.setCardsResponse(r)
                completedRequests++
                continueIfReady()
            }
            "GET_HASHED_ACC_NUMBER" -> {
                val r = response.body() as HashedAccountNumberResponse
                viewModel.setBatchCustomerId(r.hashedAccountNumber)
                completedRequests++
                continueIfReady()
            }
        }
    }
}
