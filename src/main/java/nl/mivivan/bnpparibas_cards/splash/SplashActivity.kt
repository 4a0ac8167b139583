/*
 * Runs the launch screen. On each resume it checks for an emulator or a rooted device, then
 * fetches the system configuration and then the system status. Both calls report back through the
 * ApiListener methods, which tell them apart by identifier string. While the screen is not paused,
 * the status request follows the configuration result whether that call succeeded or failed. The
 * status answer leads to a maintenance panel, an update dialog, or, after a delay set in
 * resources, the login or registration screen. A paused flag makes late callbacks be ignored, and
 * the next resume restarts the chain.
 */
package nl.mivivan.bnpparibas_cards.splash

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.batch.android.Batch
import java.util.Locale
import nl.mivivan.bnpparibas_cards.CreationApplication
import nl.mivivan.bnpparibas_cards.CreationApplicationViewModel
import nl.mivivan.bnpparibas_cards.batch.deeplinking.DeeplinkStore
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.ActivitySplashBinding
import nl.mivivan.bnpparibas_cards.login.LoginActivity
import nl.mivivan.bnpparibas_cards.registrationflow.RegisterFlowActivity
import nl.mivivan.bnpparibas_cards.splash.SystemApi.Companion.CONFIGURATION_IDENTIFIER
import nl.mivivan.bnpparibas_cards.splash.SystemApi.Companion.STATUS_IDENTIFIER
import nl.mivivan.bnpparibas_cards.splash.models.SystemConfigurationResponse
import nl.mivivan.bnpparibas_cards.splash.models.SystemStatusResponse
import nl.mivivan.bnpparibas_cards.util.BlackboxProvider
import nl.mivivan.bnpparibas_cards.util.DeviceTypeChecker.BrandManager
import nl.mivivan.bnpparibas_cards.util.ConfigHelper
import nl.mivivan.bnpparibas_cards.util.DateFormatter
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import nl.mivivan.bnpparibas_cards.util.analytics.AnalyticsTracker
import nl.mivivan.bnpparibas_cards.util.api.ApiListener
import nl.mivivan.bnpparibas_cards.util.dialogs.AlertDialogs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import retrofit2.Call
import retrofit2.Response

class SplashActivity : AppCompatActivity(), ApiListener {

    private val analytics: AnalyticsTracker by inject()
    private val resourceProvider: ResourceHelper by inject()

    private lateinit var binding: ActivitySplashBinding
    /**
     * Set in onPause and cleared in onResume. While it is true, every API callback returns early,
     * so no dialog or navigation starts while the screen is in the background.
     */
    private var isPaused: Boolean = false

    /**
     * Assigned in onCreate and lateinit, so no request may be made before onCreate has run.
     */
    private lateinit var systemController: SystemController
    private lateinit var viewModel: CreationApplicationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so the views inflated below pick it up.
        setTheme(R.style.ParentTheme)
        super.onCreate(savedInstanceState)

        viewModel = (application as CreationApplication).getViewModel()
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Store the deep link passed along with the intent.
        if (intent?.hasExtra("DeepLinkUri") == true) {
            // The value goes into DeeplinkStore rather than onto this activity, because this
            // activity's task is cleared when the next screen starts.
            DeeplinkStore.setDeeplink(intent.getStringExtra("DeepLinkUri"))
        }

        // Enable do-not-disturb for Batch messaging
        Batch.Messaging.setDoNotDisturbEnabled(true)

        hideStatusBar()

        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        resources.configuration.setLocale(Locale.UK)
        // Each create call replaces the controller's static instance with a fresh one that has its
        // own Retrofit API object.
        systemController = SystemController.create()

        showAppVersion()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false

        // The emulator check runs before the root check, and either one stops the flow. No network
        // call is made, and the warning panel stays until the next resume repeats the check.
        if (viewModel.emulator) {
            showEmulatorWarning()
            return
        }

        if (viewModel.rooted) {
            showRootedWarning()
            return
        }

        // The chain restarts on every resume, so coming back from the background fetches the
        // configuration and status again.
        requestConfiguration()
    }

    private fun requestConfiguration() {
        systemController.requestConfiguration(this, CONFIGURATION_IDENTIFIER)
    }

    private fun requestSystemStatus() {
        systemController.requestStatus(this, STATUS_IDENTIFIER)
    }

    override fun onInvalidSession() {
        // No Invalid session support for SplashActivity.
    }

    override fun <T : Any?> onError(call: Call<T>, identifier: String, backendMessage: String?) {
        // Failures that arrive while paused are dropped, because onResume will start the chain
        // again.
        if (isPaused) return
        // Any identifier other than the configuration one, in practice the status call, shows the
        // retry or exit dialog. Its two buttons lead to onReloadClicked and onExitClicked.
        if (identifier != CONFIGURATION_IDENTIFIER) {
            AlertDialogs.showConfirmDialog(
                this,
                R.string.dialog_connection_error_title,
                R.string.dialog_connection_error_message,
                R.string.dialog_try_again,
                R.string.dialog_exit_app, false,
                ::onReloadClicked,
                ::onExitClicked
            )
        } else {
            // A failed configuration call still continues with the system status.
            requestSystemStatus()
        }
    }

    override fun <T : Any?> onResponse(response: Response<T>, identifier: String) {
        if (isPaused) return

        if (identifier == STATUS_IDENTIFIER) {
            val statusResponse = response.body() as SystemStatusResponse

            // With neither block present there is nothing to enforce, so the user goes straight
            // on.
            if (statusResponse.maintenance == null && statusResponse.forcedUpdate == null) {
                navigateToNextScreen()
                return
            }

            // An active maintenance block takes priority over any forced update and ends the flow.
            // The logo is replaced by the server's title and message, and no navigation is
            // scheduled.
            if (statusResponse.maintenance?.active == true) {

                // Track maintenance error.
                analytics.logEvent(getString(R.string.maintenance_active))

                binding.logoImage.visibility = View.GONE
                binding.maintenanceContainer.visibility = View.VISIBLE
                binding.maintenanceTitle.text = statusResponse.maintenance?.title
                binding.maintenanceMessage.text = statusResponse.maintenance?.message
                return
            }

            // A maintenance block that is present but inactive falls through to here. A forced
            // update that lacks either its version or its start date counts as no update.
            val availableVersion = statusResponse.forcedUpdate?.version
            val updateDate = statusResponse.forcedUpdate?.startDate

            if (availableVersion != null && updateDate != null) {
                checkForcedUpdate(availableVersion, updateDate)
            } else {
                navigateToNextScreen()
            }
        } else if (identifier == CONFIGURATION_IDENTIFIER) {
            Log.d("SplashActivity", "System Configuration call completed.")
            // This is a safe cast, unlike the cast in the status branch, so a missing or
            // differently typed body just skips the configuration step.
            val configurationResponse = response.body() as? SystemConfigurationResponse

            if (configurationResponse != null) {
                configurationResponse.configuration?.let { config ->
                    ConfigHelper.updateFromSystemConfiguration(config)

                    // Transfer the BlackBox setting to the BlackboxProvider class
                    BlackboxProvider.setNetworkCallsEnabled(this, config.blackBoxIdCheck)

                    // The offset comes from the server's systemDate converted to epoch millis.
                    // When systemDate is null, a delta of 0 is saved and replaces any value stored
                    // earlier.
                    val timeDelta = config.systemDate?.let { DateFormatter.calculateTimeDelta(DateFormatter.toEpochMillis(it)) } ?: 0L
                    DateFormatter.saveTimeDelta(this, timeDelta)
                }
            }

            // Ensure continuation to system status in success-scenario.
            requestSystemStatus()
        }
    }

    /**
     * Shows the update dialog only when the server version differs from the version string 1.1.31
     * used here, is numerically newer, and has a start date of today or earlier. Otherwise it
     * navigates on. Example: version 1.2.0 starting yesterday shows the dialog, while the same
     * version starting tomorrow navigates on.
     */
    private fun checkForcedUpdate(availableVersion: String, updateDate: String) {
        val oldAppVersion = "1.1.31"
        val oldAppVersionItems = oldAppVersion.split(".")
        val availableVersionItems = availableVersion.split(".")

        // The string inequality skips the numeric comparison when the versions are identical.
        val isUpdateVersionReceived = oldAppVersion != availableVersion
        val isUpdateVersionOutdated = isUpdateVersionReceived && isVersionOutdated(oldAppVersionItems, availableVersionItems)
        val showUpdate = isUpdateVersionOutdated && (DateFormatter.isToday(updateDate) || DateFormatter.isBeforeToday(updateDate))

        if (showUpdate) {
            showUpdateRequiredDialog()
        } else {
            navigateToNextScreen()
        }
    }

    /**
     * Compares major, then minor, then patch. Each list needs at least three numeric parts,
     * otherwise the index or toInt throws. Against 1.1.31, 1.2.0 is true by the minor rule, 1.1.32
     * by the patch rule and 2.0.0 by the major rule, while 1.0.99 and 0.9.0 are false.
     */
    private fun isVersionOutdated(oldVersionItems: List<String>, availableVersionItems: List<String>): Boolean {
        val oldMajor = oldVersionItems[0].toInt()
        val oldMinor = oldVersionItems[1].toInt()
        val oldPatch = oldVersionItems[2].toInt()

        val availableMajor = availableVersionItems[0].toInt()
        val availableMinor = availableVersionItems[1].toInt()
        val availablePatch = availableVersionItems[2].toInt()

        return if (oldMajor == availableMajor && oldMinor < availableMinor) {
            true
        } else if (oldMajor == availableMajor && oldMinor == availableMinor && oldPatch < availablePatch) {
            true
        } else oldMajor < availableMajor
    }

    /**
     * Logs the reload event, then restarts the whole chain from the configuration call rather than
     * only repeating the failed status call.
     */
    private fun onReloadClicked(dialog: DialogInterface, which: Int) {
        // Track reload error.
        val trackingName = getString(R.string.reload_system_status_activated)
        analytics.logEvent(trackingName)
        requestConfiguration()
    }

    private fun onExitClicked(dialog: DialogInterface, which: Int) {
        // Closes this activity together with every activity below it in the same task.
        finishAffinity()
    }

    /**
     * Gives the ApiListener this activity as its Context.
     */
    override fun getContext(): Context = this

    private fun showAppVersion() {
        val buildVersionText = resourceProvider.getString(R.string.app_version_build_number)
        // The format string receives the version name and a build number as its two arguments.
        binding.appVersionBuildNumber.text = String.format(buildVersionText, "1.1.31", 156)
    }

    private fun hideStatusBar() {
        // From API 30 on, the insets controller hides the status bar. Older versions fall back to
        // the full-screen window flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    /**
     * Reuses the maintenance panel for the emulator message, which is why the logo is hidden.
     */
    private fun showEmulatorWarning() {
        binding.logoImage.visibility = View.GONE
        binding.maintenanceContainer.visibility = View.VISIBLE
        binding.maintenanceTitle.text = getString(R.string.emulator_detected_title)
        binding.maintenanceMessage.text = getString(R.string.emulator_detected_message)
    }

    private fun showRootedWarning() {
        binding.logoImage.visibility = View.GONE
        binding.maintenanceContainer.visibility = View.VISIBLE
        binding.maintenanceTitle.text = getString(R.string.rooted_device_detected_title)
        binding.maintenanceMessage.text = getString(R.string.rooted_device_detected_message)
    }

    /**
     * The dialog's only button opens the URL held in the playstore_url resource. Nothing in this
     * method navigates onward, so the user stays on this screen.
     */
    private fun showUpdateRequiredDialog() {
        AlertDialogs.showInfoDialog(this@SplashActivity, R.string.update_required, R.string.update_required_message, R.string.update_required_button, false) { _, _ ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(getString(R.string.playstore_url))
            startActivity(intent)
        }
    }

    private fun navigateToNextScreen() {
        // Users with a registered account go to login, and all others start registration.
        val intent = if (BrandManager.isAccountRegistered(this)) {
            Intent(this, LoginActivity::class.java)
        } else {
            Intent(this, RegisterFlowActivity::class.java)
        }

        // Navigate via a delay.
        Handler(Looper.getMainLooper()).postDelayed({
            // Clear the back stack before starting the next screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The intent is built before the delay, but its flags are added and it starts only
            // when the delayed runnable runs.
            startActivity(intent)
        }, resources.getInteger(R.integer.splash_screen_delay_ms).toLong())
    }
}
