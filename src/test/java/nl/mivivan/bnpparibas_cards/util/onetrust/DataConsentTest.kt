/*
 * Checks that the consent choice made on the banner or in the preference centre is stored by the
 * consent SDK and changes what the app offers. consent reads the stored status for one SDK id
 * through the consent manager that Koin supplies, and forgetChoice empties the SDK's shared
 * preferences so the banner comes back. The tests then look at features that depend on the choice:
 * the feedback row in Settings and the card scanner at the card step. Order matters in each test,
 * since the banner must be answered before the next screen appears.
 */
package nl.mivivan.bnpparibas_cards.util.onetrust

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.overview.settings.dataconsentpreferencespolicy.DataConsentPreferencesPolicyFragment
import nl.mivivan.bnpparibas_cards.registrationflow.cardnumber.CardNumberFragment
import nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions.TermsAndConditionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Data consent: the banner at first start and at login, the preference centre and the policy in Settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DataConsentTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    /** The consent the app reads for Medallia surveys: 1 given, 0 refused, -1 not chosen. */
    private fun consent() = KoinJavaComponent.get<OneTrustConsentManager>(OneTrustConsentManager::class.java)
        .getSdk().getConsentStatusForSDKId("8d15b34a-9dda-4c3f-8b52-617c5e3b84e3")

    /** The consent SDK holds no choice for this device, as on a new install or after an update from a version without the banner. */
    private fun forgetChoice() {
        // commit writes synchronously, so the cleared preferences are in place before the next
        // launch reads them.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("consent_sdk", Context.MODE_PRIVATE).edit().clear().commit()
    }

    /** Accept all at first start lets surveys run; Reject all in the preference centre is stored and takes the survey row away. */
    @Test
    fun acceptAllAtFirstStartIsStoredAndRejectAllInThePreferenceCentreTakesSurveysAway() {
        run.overview()
        // Reaching the overview leaves consent at 1, so the feedback row is shown.
        assertEquals(1, consent())
        assertTrue(run.screen(), run.settingsRowShown(R.string.settings_item_leave_feedback))

        run.openSettingsRow(R.string.settings_item_data_consent_preferences)
        // Reject all in the preference centre stores 0 at once.
        run.clickText("Reject all")
        assertEquals(0, consent())
        assertFalse(run.screen(), run.settingsRowShown(R.string.settings_item_leave_feedback))
    }

    /** The choice at first start is stored and decides whether the card scanner (a third party's) is offered at the card step. */
    @Test
    fun choiceAtFirstStartIsStoredAndDecidesWhetherTheCardScannerIsOffered() {
        // Each pass forgets the choice and relaunches so the banner shows again; the pair holds
        // the button to press and the status it stores.
        for ((choice, stored) in listOf("Reject all" to 0, "Accept all" to 1)) {
            forgetChoice()
            // Closes the previous pass's app before launching again.
            run.close().launch()
            run.clickText(choice)
            run.waitForFragment(TermsAndConditionsFragment::class.java)
            assertEquals(stored, consent())
            // The terms button may take a moment to enable; the wait is capped at two seconds.
            run.waitFor(2_000) { run.view<View>(R.id.buttonTermsAndConditionsAccept).isEnabled }
            run.click(R.id.buttonTermsAndConditionsAccept)
            run.waitForFragment(CardNumberFragment::class.java)
            // The scanner view exists only when consent was given: Accept all expects it, Reject
            // all expects it missing, with the choice as the failure message.
            assertEquals(choice, stored == 1, runCatching { run.view<View>(R.id.imageViewScanCard) }.isSuccess)
        }
    }

    /** A registered device whose consent SDK holds no choice shows the banner before the passcode screen. */
    @Test
    fun bannerAtLoginWhenNoChoiceIsStoredThenThePasscodeScreen() {
        // Registers and then closes, so the next launch starts on a registered device.
        run.register().close()
        forgetChoice()
        run.launch()
        run.clickText("Accept all")
        assertEquals(1, consent())
        run.waitForFragment(PasscodeFragment::class.java)
        run.keypad(AppRun.PASSCODE)
        // Logging in can take longer, so this wait allows 20 seconds.
        assertTrue(run.screen(), run.waitFor(20_000) { run.activity is OverviewActivity<*> })
    }

    /** The policy lists its three categories; each opens to its description. */
    @Test
    fun policyShowsItsCategoriesWhichOpen() {
        run.overview()
        run.openSettingsRow(R.string.settings_item_data_consent_preferences_policy)
        run.waitForFragment(DataConsentPreferencesPolicyFragment::class.java)
        for (category in listOf("Strictly necessary", "Analytical", "Personalisation")) assertTrue(run.screen(), category in run.texts())

        val description = "These count how the app is used, so that we can make it better. They are on only if you agree."
        // The description is hidden until its category is opened, and a second click closes it
        // again.
        assertFalse(description in run.texts())
        run.clickText("Analytical")
        assertTrue(run.screen(), description in run.texts())
        run.clickText("Analytical")
        assertFalse(description in run.texts())
    }
}
