/*
 * Gives screen fragments a shared base that talks to its host activity through FragmentListener,
 * which is set on attach and cleared on detach. On each resume it sets the push do-not-disturb
 * flag, registers itself with SessionManager, pushes its title to the host and logs a screen view
 * when a screen name was set. Once the view exists it builds a generic error dialog and a
 * session-expired dialog. As an ApiListener it routes API failures by identifier to a connection
 * dialog, a maintenance dialog or the session dialog, and logs each one to Crashlytics. Subclasses
 * override onResponse and reload to handle their own data.
 */
package nl.mivivan.bnpparibas_cards.util.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.firebase.crashlytics.FirebaseCrashlytics

import nl.mivivan.bnpparibas_cards.batch.BatchHelper
import nl.mivivan.bnpparibas_cards.batch.events.AnalyticsEvent
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.overview.dashboard.DashboardFragment
import nl.mivivan.bnpparibas_cards.registrationflow.RegisterFlowActivity
import nl.mivivan.bnpparibas_cards.util.AnalyticsTracker as AppState
import nl.mivivan.bnpparibas_cards.util.DeviceIdProvider
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import nl.mivivan.bnpparibas_cards.util.SessionManager
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.analytics.AnalyticsTracker
import nl.mivivan.bnpparibas_cards.util.api.ApiListener
import nl.mivivan.bnpparibas_cards.util.dialogs.AlertDialogs

import org.koin.android.ext.android.inject

import retrofit2.Call
import retrofit2.Response

abstract class BaseFragment : Fragment(), ApiListener {

    @JvmField protected var listener: FragmentListener? = null
    @JvmField protected var title: String? = null
    @JvmField protected var titleCloseEnabled: Boolean = false

    /**
     * Both dialogs are built in onViewCreated and otherwise only while still null, so a fragment
     * whose view is created again gets fresh instances.
     */
    private var errorDialog: AlertDialog? = null
    private var sessionDialog: AlertDialog? = null
    /**
     * Default value of screenName; onResume skips screen-view tracking while screenName still
     * equals it, so a subclass must call setScreenName before it resumes to be tracked.
     */
    private val unsetValue = "undefined"

    /**
     * Injected lazily by Koin, so it is resolved on first access rather than at construction.
     */
    @get:JvmName("analytics") protected val analytics: AnalyticsTracker by inject()

    @get:JvmName("resourceHelper") protected val resourceHelper: ResourceHelper by inject()

    @get:JvmName("appState") protected val appState: AppState by inject()

    @JvmField protected var screenName: String = "undefined"

    /**
     * Stays -1 until setStateCode is called; nothing in this class interprets the value.
     */
    private var stateCode = -1

    /**
     * The bottom-navigation item of a tab's fragment, set by the overview activity.
     */
    var menuItemId: Int = 0

    /**
     * Requests the screen's data again; screens without data of their own have nothing to reload.
     */
    open fun reload() {}

    protected fun getAppState() = appState

    protected fun getAnalytics() = analytics

    fun getStateCode() = stateCode

    fun getListener() = listener

    protected fun getResourceHelper() = resourceHelper

    protected fun getScreenName(): String = screenName

    protected fun getTitle() = title

    /**
     * Hides the keyboard only while attached to an activity, but always tries to notify the host;
     * after onDetach the listener is null and nothing is sent.
     */
    protected open fun hideKeyboardAndNotify() {
        if (activity != null) {
            InputUtils.hideKeyboard(requireActivity())
        }
        listener?.onStepCompleted()
    }

    protected open fun loadFaqFragment() {
        activity?.let { InputUtils.hideKeyboard(it) }
        // Passes true for backStack and the state id FRAGMENT_FAQ to the host, which performs the
        // actual transaction.
        listener?.openFragment(FaqOverviewFragment.create(), "FRAGMENT_FAQ", true)
    }

    protected open fun trackEvent(eventName: String, parameters: Bundle?) {
        // A null bundle becomes Bundle.EMPTY, so the tracker always receives a non-null bundle.
        analytics.logEvent(eventName, parameters ?: Bundle.EMPTY)
    }

    /**
     * Restarts the registration flow in a new task and finishes the current activity.
     */
    fun restartRegistration() {
        val ctx = requireContext()
        DeviceIdProvider.resetSalt(ctx)
        val intent = Intent(requireActivity(), RegisterFlowActivity::class.java).apply {
            // CLEAR_TASK combined with NEW_TASK removes every activity of the current task, so
            // back cannot return into the old screens.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Shows a toast message safely, catching IllegalStateException.
     */
    fun showToast(text: String) {
        try {
            Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show()
        } catch (e: IllegalStateException) {
            // Activity no longer attached; ignore toast
        }
    }

    /**
     * Sets the state code of the fragment.
     */
    fun setStateCode(value: Int) {
        stateCode = value
    }

    fun setListener(value: FragmentListener?) {
        listener = value
    }

    protected fun setScreenName(value: String) {
        screenName = value
    }

    protected fun setTitleCloseEnabled(value: Boolean) {
        titleCloseEnabled = value
    }

    protected fun setTitle(value: String?) {
        title = value
    }

    fun setTitleBar(title: String, navBarVisible: Boolean, titleCloseEnabled: Boolean, titleBarView: View) {
        this.title = title
        this.titleCloseEnabled = titleCloseEnabled
        // The same toolbar id is used for the title, the visibility and the FAQ button, and the
        // FAQ button gets loadFaqFragment as its action.
        val toolbarId = R.id.toolbarTitle
        ToolbarHelper.findToolbarAndSetTitle(titleBarView, toolbarId, title)
        ToolbarHelper.setToolbarVisibility(titleBarView, toolbarId, navBarVisible)
        ToolbarHelper.configureFaqButton(titleBarView, toolbarId, titleCloseEnabled, ::loadFaqFragment)
    }

    /**
     * The action runs on every dismissal, whether by OK, back or an outside tap, because it is
     * tied to the dismiss listener and not to the button.
     */
    fun showDialog(message: String, action: () -> Unit) {
        val dialog = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
            .setMessage(message)
            .setPositiveButton(getString(R.string.OK)) { dialog, _ -> dialog?.dismiss() }
            .setOnDismissListener { action() }
            .create()

        // The color is set in the show listener because the dialog's buttons only exist once it
        // has been shown.
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
        }
        dialog.show()
    }

    private fun buildErrorDialog() {
        errorDialog = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
            .setTitle(resourceHelper.getString(R.string.dialog_generic_error_title))
            .setMessage(resourceHelper.getString(R.string.dialog_generic_error_message))
            .setPositiveButton(resourceHelper.getString(R.string.OK)) { dialog, _ -> dialog.dismiss() }
            .create().apply {
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(resourceHelper.getColor(R.color.dialog_button))
                }
            }
    }

    protected open fun showErrorDialogIfNeeded() {
        // Builds the dialog if onViewCreated has not run yet, and skips showing it while it is
        // already visible, so repeated errors do not stack dialogs.
        if (errorDialog == null) buildErrorDialog()
        if (errorDialog?.isShowing == false) errorDialog?.show()
    }

    private fun buildSessionDialog() {
        // The dialog is not cancelable, so it closes only through OK, which reports the lost
        // session to the host.
        sessionDialog = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
            .setTitle(resourceHelper.getString(R.string.session_expired_dialog_message))
            .setPositiveButton(resourceHelper.getString(R.string.OK)) { _, _ ->
                listener?.onSessionLost()
            }
            .setCancelable(false)
            .create().apply {
                setOnShowListener {
                    // The button color is applied only while the fragment still has a context.
                    if (this@BaseFragment.context != null) {
                        getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(resourceHelper.getColor(R.color.dialog_button))
                    }
                }
            }
    }

    fun showSessionDialog() {
        if (sessionDialog == null) buildSessionDialog()
        sessionDialog!!.show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast on attach when the host does not implement FragmentListener, so any activity
        // hosting these fragments must implement it.
        listener = context as? FragmentListener
            ?: throw RuntimeException("$context must implement FragmentListener")
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that callbacks arriving after detach cannot reach the old activity, which is
        // why callers use listener?.
        listener = null
    }

    override fun onPause() {
        if (context != null) {
            InputUtils.hideKeyboard(requireActivity())
        }
        // Turns do-not-disturb on while paused; onResume sets it again for the screen that comes
        // back.
        BatchHelper.setDoNotDisturb(true)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Do-not-disturb is false only for DashboardFragment and true for every other screen.
        BatchHelper.setDoNotDisturb(this !is DashboardFragment)
        SessionManager.setFragment(this)

        // The title is pushed only if one was set, for example through setTitleBar; a null title
        // leaves the host's current title in place.
        title?.let { listener?.updateTitle(it, titleCloseEnabled) }

        if (screenName != unsetValue) {
            analytics.logScreenView(screenName)
            BatchHelper.trackEvent(AnalyticsEvent.ScreenViewEvent(screenName))
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.announceForAccessibility(title)
        buildErrorDialog()
        buildSessionDialog()
    }

    override fun onInvalidSession() {
        // With no context the fragment is detached and the listener is null after onDetach, so in
        // that case nothing is reported.
        context?.let { showSessionDialog() } ?: listener?.onSessionLost()
    }

    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        // A maintenance error with a null or blank message gets the maintenance text, so the
        // Crashlytics log line carries text in that case.
        val resolvedMessage = if (identifier == "UNEXPECTED_MAINTENANCE_IDENTIFIER" && message.isNullOrBlank()) {
            getResourceHelper().getString(R.string.maintenance_text)
        } else {
            message
        }
        FirebaseCrashlytics.getInstance().log("API call failed: $identifier with message $resolvedMessage")

        // Checks run in order and the first match wins. For example, a call with the message "No
        // sessionId" reaches the session branch only if its identifier is none of the three
        // identifiers listed above it.
        when {
            identifier == "BAD_CONNECTION_ERROR_IDENTIFIER" -> {
                showConnectionError()
                FirebaseCrashlytics.getInstance().recordException(Exception("API call failed: $identifier"))
            }
            identifier == "UNEXPECTED_MAINTENANCE_IDENTIFIER" -> {
                showMaintenanceDialog()
                FirebaseCrashlytics.getInstance().recordException(Exception("API call failed: $identifier"))
            }
            identifier == "DEEPLINK_PLAYSTORE_ERROR" -> {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("Deep linking to Play Store failed"))
            }
            message == "No sessionId" -> {
                onInvalidSession()
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("Session Expired"))
            }
            else -> {
                FirebaseCrashlytics.getInstance().recordException(Exception("Unaccounted API call failed: $identifier"))
            }
        }
    }

    /**
     * Deliberately does nothing; subclasses override it to handle responses.
     */
    override fun <T> onResponse(response: Response<T>, identifier: String) {}

    private fun showConnectionError() {
        // Returns quietly when detached, since the dialog needs a context.
        val ctx = context ?: return
        AlertDialogs.showInfoDialog(ctx, R.string.dialog_connection_error_title, R.string.dialog_connection_error_message)
    }

    private fun showMaintenanceDialog() {
        context?.let {
            // Not cancellable; dismissing it asks the host to retry through onMaintenanceRetry.
            AlertDialogs.showInfoDialog(
                context = it,
                titleId = R.string.maintenance_title,
                messageId = R.string.maintenance_text,
                cancellable = false,
                dismissAction = { _, _ -> listener?.onMaintenanceRetry() }
            )
        }
    }
}
