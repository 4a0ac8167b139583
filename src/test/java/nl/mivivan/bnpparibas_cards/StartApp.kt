/*
 * Starts the app once under Robolectric with device and backend conditions taken from system
 * properties, then reports where it landed. Every property is applied before launch, so the app's
 * first checks already see it. The run then gets a fixed wait, its screen is printed and a PNG is
 * attempted, and finish is always called at the end.
 */
package nl.mivivan.bnpparibas_cards

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import nl.mivivan.bnpparibas_cards.util.DeviceTypeChecker
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild

/**
 * The app's start (README): `mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`, with
 * optional settings `-Dstart.registered=true` (a device that has registered), `-Dstart.maintenance=true`,
 * `-Dstart.forcedUpdate=1.2.0` (the system status the backend replacement answers) and `-Dstart.emulator=true`
 * (a device that looks like an emulator). It prints the screen it reaches and saves target/screens/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        // Set before the AppRun is made, so the Build fingerprint is in place before anything of
        // the app starts.
        if (System.getProperty("start.emulator") == "true") ShadowBuild.setFingerprint("generic/sdk_gphone/emulator")
        val run = AppRun()
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            if (System.getProperty("start.registered") == "true") DeviceTypeChecker.BrandManager.setAccountRegistered(context, true)
            // Only the value "true" turns maintenance on; any other value leaves the backend
            // answering normally.
            if (System.getProperty("start.maintenance") == "true") run.backend.state.setMaintenance(true, "Maintenance", "We are improving the app. Please try again later.")
            // Whatever value is given is passed to the backend state as the forced-update version,
            // without any check of its form.
            System.getProperty("start.forcedUpdate")?.let { run.backend.state.setForcedUpdate(it) }
            run.launch()
            run.waitFor(3_000)
            println(run.screen())
            val png = File("target/screens/start.png")
            // savePng reports whether a picture was produced, so a run that can't render still
            // finishes and says so instead of failing.
            println(if (run.savePng(png)) "screenshot: ${png.absolutePath}" else "screenshot: not rendered")
        } finally {
            // Runs in finally, so the run is closed even when setup, launch or saving throws.
            run.finish()
        }
    }
}
