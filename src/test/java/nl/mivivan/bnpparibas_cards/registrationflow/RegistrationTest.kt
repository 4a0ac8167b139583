/*
 * Runs first-use registration through AppRun, from the card step to the overview, and checks where
 * each wrong entry stops it. register, startRegistration, enterCard, waitForOtp and enterOtp are
 * shared AppRun steps; startRegistration leaves the app on the card step so each test can type its
 * own details. Refusals show in two places: field errors set on the EditText before any request,
 * and toasts after the backend answers. Success is checked on both sides, the device's registered
 * flag and the backend's customer record.
 */
package nl.mivivan.bnpparibas_cards.registrationflow

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.registrationflow.cardnumber.CardNumberFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpVerifyFragment
import nl.mivivan.bnpparibas_cards.util.DeviceTypeChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Registration on first use, from the launcher to the overview, and the refusals on its way. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RegistrationTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    @Test
    fun registersTheCardAndOpensTheOverview() {
        run.register()

        assertTrue(run.activity is OverviewActivity<*>)
        assertTrue(DeviceTypeChecker.BrandManager.isAccountRegistered(ApplicationProvider.getApplicationContext()))
        assertTrue(run.backend.state.data.customer.registered)
        // The passcode entered during registration is the one the backend stored for the customer.
        assertEquals(AppRun.PASSCODE, run.backend.state.data.customer.passcode)
    }

    @Test
    fun wrongCardDetailsAreRefused() {
        run.startRegistration()
        // a number that fails the card check never leaves the device
        run.type(R.id.editTextCardNumber, "5299770012385678").type(R.id.editTextExpiryDate, AppRun.CARD_EXPIRY)
            .type(R.id.editTextDateOfBirth, AppRun.DATE_OF_BIRTH).click(R.id.buttonCardNumberContinue)
        // The error is read from the field itself, so no server answer is involved.
        assertEquals(run.activity.getString(R.string.card_number_edit_text_error), run.view<EditText>(R.id.editTextCardNumber).error?.toString())

        // a valid number the bank does not know is refused by the server
        run.view<EditText>(R.id.editTextCardNumber).text.clear()
        run.type(R.id.editTextCardNumber, "5299770012345671").click(R.id.buttonCardNumberContinue)
        // Waits for any toast, then checks it carries the server's refusal text.
        run.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(run.activity.getString(R.string.card_number_invalid_data), ShadowToast.getTextOfLatestToast())
        // The app stays on the card step after the refusal.
        assertTrue(run.visibleFragments().any { it is CardNumberFragment })
    }

    @Test
    fun wrongOtpIsRefusedUntilNoRetriesAreLeft() {
        run.startRegistration()
        run.enterCard(AppRun.CARD_NUMBER, AppRun.CARD_EXPIRY, AppRun.DATE_OF_BIRTH)
        val code = run.waitForOtp()
        // A six-digit code that differs from the real one: 123456 gives 123457, and 999999 wraps
        // to 0, padded to 000000.
        val wrong = ((code.toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        // Three wrong codes use up the retries; the toast is reset each time so the next wait sees
        // a new one.
        repeat(3) {
            run.enterOtp(wrong)
            run.waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(run.activity.getString(R.string.otp_verify_verification_failed), ShadowToast.getTextOfLatestToast())
            ShadowToast.reset()
        }
        // no retries left: the app offers a new code instead of checking this one
        run.enterOtp(code)
        // texts() as the message shows the screen if the retry dialog title is missing.
        assertTrue(run.texts().toString(), run.texts().contains(run.activity.getString(R.string.otp_verify_dialog_one_retry_title)))
        // The app stays on the OTP step behind the dialog.
        assertTrue(run.visibleFragments().any { it is OtpVerifyFragment })
    }
}
