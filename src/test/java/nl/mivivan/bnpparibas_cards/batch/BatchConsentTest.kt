/*
 * Checks two things after registration: tapping Allow on the consent interstitial sends consent
 * with in-app marketing and push notifications both on, and the next login doesn't show the
 * interstitial again.
 */
package nl.mivivan.bnpparibas_cards.batch

import nl.mivivan.bnpparibas_cards.AppRun
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Batch consent interstitial and the consent it sends. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BatchConsentTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    @Test
    fun allowSendsTheConsentAndTheInterstitialDoesNotShowAgain() {
        run.register()
        assertTrue(run.screen(), run.waitFor { "Allow" in run.texts() })
        run.clickText("Allow")
        // Null means no consent has reached the backend yet; both flags must be true for the wait
        // to end.
        assertTrue(run.screen(), run.waitFor { run.backend.state.data.batchConsent.let { it != null && it.inAppMarketing && it.pushNotifications } })
        run.login()
        // Passes only if "Allow" never appears during the 3_000 wait after the new login.
        assertFalse(run.screen(), run.waitFor(3_000) { "Allow" in run.texts() })
    }
}
