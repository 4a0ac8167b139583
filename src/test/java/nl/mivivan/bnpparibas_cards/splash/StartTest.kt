/*
 * Launches the app through AppRun in several starting states and checks which activity, fragment
 * or dialog comes first. Each test prepares its state before launch: the device's registered flag,
 * the backend's maintenance or forced-update settings, the build fingerprint, or a stopped
 * backend. launch with a condition waits for it, which the tests use where the screen checked
 * stays on the splash instead of moving on. A plain launch shows the consent banner first, so
 * tests that go past it click Accept all.
 */
package nl.mivivan.bnpparibas_cards.splash

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.login.LoginActivity
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import nl.mivivan.bnpparibas_cards.registrationflow.RegisterFlowActivity
import nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions.TermsAndConditionsFragment
import nl.mivivan.bnpparibas_cards.util.DeviceTypeChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** The app started as the README's start command starts it, and the connection error at start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {

    private val run = AppRun()
    /**
     * The application context, used for string resources and the registered flag outside any
     * activity.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = run.finish()

    @Test
    fun freshInstallShowsTheConsentBannerThenTheTermsStep() {
        run.launch()
        // The registration activity has no fragment yet, because the consent banner comes before
        // its first step.
        assertTrue(run.screen(), run.activity is RegisterFlowActivity && run.visibleFragments().isEmpty())
        run.clickText("Accept all")
        run.waitForFragment(TermsAndConditionsFragment::class.java)
        assertTrue(run.screen(), context.getString(R.string.tac_title) in run.texts())
    }

    @Test
    fun registeredDeviceOpensThePasscodeScreen() {
        // Marks the device registered before launch, which sends the start to login instead of
        // registration.
        DeviceTypeChecker.BrandManager.setAccountRegistered(context, true)
        run.launch()
        run.clickText("Accept all")
        run.waitForFragment(PasscodeFragment::class.java)
        assertTrue(run.screen(), run.activity is LoginActivity)
    }

    @Test
    fun maintenanceShowsTheServersTitleAndMessageOnTheSplash() {
        run.backend.state.setMaintenance(true, "Maintenance", "Back at six.")
        // The launch waits for the server's message, since the splash stays and no other screen
        // follows.
        run.launch { "Back at six." in run.texts() }
        assertTrue(run.screen(), run.activity is SplashActivity && run.texts().containsAll(listOf("Maintenance", "Back at six.")))
    }

    @Test
    fun newerForcedUpdateShowsTheUpdateDialogThatCannotBeCancelled() {
        run.backend.state.setForcedUpdate("1.2.0")
        // Waits until a dialog is open.
        run.launch { run.dialog != null }
        assertTrue(run.screen(), run.texts().containsAll(listOf(context.getString(R.string.update_required), context.getString(R.string.update_required_message))))
        // Not cancelable, so the dialog cannot be dismissed without updating.
        assertFalse(shadowOf(run.dialog).isCancelable)
    }

    @Test
    fun forcedUpdateFromALaterDateStartsAsUsual() {
        // a year on falls on the same day of the month as today
        run.backend.state.setForcedUpdate("1.2.0", LocalDate.now().plusYears(1).toString())
        run.launch()
        // A forced update dated later is not applied yet, so the start goes on to registration.
        assertTrue(run.screen(), run.activity is RegisterFlowActivity)
    }

    @Test
    fun olderForcedUpdateVersionStartsAsUsual() {
        // an older minor version with a higher patch number is not newer than 1.1.31
        run.backend.state.setForcedUpdate("1.0.99")
        run.launch()
        assertTrue(run.screen(), run.activity is RegisterFlowActivity)
    }

    @Test
    fun emulatorShowsTheWarningAndCallsNoServer() {
        // A fingerprint naming an emulator triggers the emulator warning.
        ShadowBuild.setFingerprint("generic/sdk_gphone/emulator")
        run.launch { context.getString(R.string.emulator_detected_title) in run.texts() }
        assertTrue(run.screen(), context.getString(R.string.emulator_detected_message) in run.texts())
        // With a time limit, waitFor returns false if no request arrives within 1.5 seconds, which
        // shows no server was called.
        assertFalse(run.waitFor(1_500) { run.backend.requestCount > 0 })
    }

    @Test
    fun unreachableServerOffersTryAgainOrExit() {
        // Stopping the backend makes the start's first request fail.
        run.backend.shutdown()
        run.launch { run.dialog != null }
        val texts = listOf(R.string.dialog_connection_error_title, R.string.dialog_connection_error_message, R.string.dialog_try_again, R.string.dialog_exit_app)
        assertTrue(run.screen(), run.texts().containsAll(texts.map { context.getString(it) }))
        assertFalse(shadowOf(run.dialog).isCancelable)
        run.clickText(context.getString(R.string.dialog_exit_app))
        // Exit finishes the activity.
        assertTrue(run.activity.isFinishing)
    }
}
