/*
 * Walks the logged-in Settings tab row by row: logging out, reading and changing personal details,
 * changing the passcode, contacting the bank and switching marketing consent. Each test starts
 * with `run.overview()`, opens a row through `openRow`, and waits for the expected fragment before
 * it acts. Changes are checked twice: in the backend state that `run.backend` exposes, and by
 * reading the screen again. Changes to contact details share `confirmWithPasscodeAndOtp`. It
 * clears the last SMS before the passcode step so that `waitForOtp` reads the code sent for this
 * change.
 */
package nl.mivivan.bnpparibas_cards.overview.settings

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.login.LoginActivity
import nl.mivivan.bnpparibas_cards.login.LogoutActivity
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.ChangePasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.settings.contactus.ContactUsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.contactus.SecureMessageFragment
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.MarketingSettingsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.personaldetails.PersonalDetailsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.AddressCountry
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.UpdateAddressFragment
import nl.mivivan.bnpparibas_cards.overview.settings.updateaddress.UpdateAddressFragment2
import nl.mivivan.bnpparibas_cards.overview.settings.updateemail.UpdateEmailFragment
import nl.mivivan.bnpparibas_cards.overview.settings.updatephone.UpdatePhoneFragment
import nl.mivivan.bnpparibas_cards.overview.settings.updatephone.UpdatePhoneFragment2
import nl.mivivan.bnpparibas_cards.registrationflow.mobilenumberrequired.MobileNumberRequiredFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl
import org.robolectric.shadows.ShadowToast

/** The Settings tab's rows, reached from a logged-in overview. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsTest {
    /**
     * A new `AppRun` per test instance, so every test has its own app and backend state.
     */
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    /**
     * Short alias so the tests read as row taps; it only delegates to `AppRun`.
     */
    private fun openRow(title: Int) = run.openSettingsRow(title)

    /** The Log out row ends the session on the server and leaves for the login screen. */
    @Test
    fun logOutEndsTheSessionAndReturnsToLogin() {
        run.overview()
        openRow(R.string.settings_item_log_out)

        // Logging out hands over to `LogoutActivity`; the sessions check right after relies on the
        // server-side logout being done by the time that activity shows.
        assertTrue(run.screen(), run.waitFor { run.activity is LogoutActivity })
        assertTrue(run.backend.state.sessions.isEmpty())
        // The logout screen's button leads back to login, where the passcode step is expected
        // first.
        run.click(R.id.loginButton)
        assertTrue(run.screen(), run.waitFor { run.activity is LoginActivity })
        run.waitForFragment(PasscodeFragment::class.java)
    }

    /** Personal details shows the customer's email, phone numbers and address from the server. */
    @Test
    fun personalDetailsShowTheCustomersContactData() {
        run.overview()
        openRow(R.string.settings_item_personal_details)
        run.waitForFragment(PersonalDetailsFragment::class.java)

        val customer = run.backend.state.data.customer
        // Waits for the email to appear inside any text, because the details load from the server
        // after the fragment shows.
        run.waitFor { run.texts().any { customer.emailAddress!! in it } }
        // The texts are joined so each value can be found as a substring even when a row combines
        // several fields; the `!!` asserts that the test data has all four values.
        val shown = run.texts().joinToString("\n")
        for (value in listOf(customer.emailAddress!!, customer.mobilePhoneNumber!!, customer.homePhoneNumber!!, customer.address.postcode!!))
            assertTrue("$value\n${run.screen()}", value in shown)
    }

    /** Personal details, shown with the customer's data. */
    private fun openPersonalDetails() {
        openRow(R.string.settings_item_personal_details)
        run.waitForFragment(PersonalDetailsFragment::class.java)
        // Unlike the substring check in the test above, this waits for a view whose whole text is
        // the email, which is what `clickText` in `openDetail` needs.
        run.waitFor { run.backend.state.data.customer.emailAddress!! in run.texts() }
    }

    /** Personal details, then the row showing [text] (the address row when null). */
    private fun openDetail(text: String?) {
        openPersonalDetails()
        // The address row is clicked by its layout id, because it has no single text that
        // `clickText` could match; the other rows are found by the value they show.
        if (text == null) run.click(R.id.layoutAddress) else run.clickText(text)
    }

    /** The passcode step and the OTP the replacement sent that confirm a change. */
    private fun confirmWithPasscodeAndOtp() {
        run.waitForFragment(UpdatePhoneFragment::class.java)
        // Clears the last SMS before the passcode step triggers a new one, so the OTP read next is
        // the one sent for this change and not an older one.
        run.backend.state.lastSms = null
        // `type` returns the run, so the continue tap chains on the same line.
        run.type(R.id.passcode_edittext, AppRun.PASSCODE).click(R.id.buttonChangePasscodeContinue)
        run.enterOtp(run.waitForOtp())
    }

    /** A postcode search lists the replacement's addresses, one's details fill the form, then passcode and OTP. */
    @Test
    fun addressFoundByPostcodeReadsBackChanged() {
        run.overview()
        openDetail(null)
        run.waitForFragment(UpdateAddressFragment2::class.java)
        // A postcode search; the results screen is `UpdateAddressFragment`, and picking one
        // returns to the form.
        run.type(R.id.etPostcode, "LS2 7EW").click(R.id.btFindAddress)
        run.waitForFragment(UpdateAddressFragment::class.java)
        val picked = "Clarendon House, 5 Woodhouse Lane, Leeds, West Yorkshire, LS2 7EW"
        // Both addresses the backend returns for the postcode must be listed before one is picked.
        assertTrue(run.screen(), run.waitFor { run.texts().containsAll(listOf("Flat A, 3 Woodhouse Lane, Leeds, West Yorkshire, LS2 7EW", picked)) })
        run.clickText(picked)
        run.waitForFragment(UpdateAddressFragment2::class.java)
        // Picking a result fills the form; the property name is the first field checked, and it
        // only appears once the details have loaded.
        assertTrue(run.screen(), run.waitFor { run.view<EditText>(R.id.etPropertyName).text.toString() == "Clarendon House" })
        run.click(R.id.btManualAddressNext)
        confirmWithPasscodeAndOtp()

        // The backend customer's address must hold the picked property before the screen is read
        // back.
        assertTrue(run.screen(), run.waitFor { run.backend.state.data.customer.address.propertyName == "Clarendon House" })
        // the confirmation leads back to the Settings tab
        run.waitForFragment(SettingsFragment::class.java)
        openPersonalDetails()
        assertTrue(run.screen(), run.waitFor { run.texts().any { "5 Woodhouse Lane" in it && "LS2 7EW" in it } })
    }

    /** The form refuses a bad postcode and invalid characters; an address in another country, typed by hand, goes the same way. */
    @Test
    fun addressFormRefusesBadInputAndTakesAnotherCountryByHand() {
        run.overview()
        openDetail(null)
        run.waitForFragment(UpdateAddressFragment2::class.java)
        // An incomplete postcode is typed; the helper text and the disabled search button show
        // that it is refused while typing, before any request.
        run.type(R.id.etPostcode, "JE2 3A")
        assertEquals(run.activity.getString(R.string.postcode_not_valid), run.view<TextInputLayout>(R.id.tilPostcode).helperText)
        assertFalse(run.view<View>(R.id.btFindAddress).isEnabled)
        run.click(R.id.rbOutsideUK)
        // the country is picked in the spinner's dropdown; the form takes it when the window has the focus again
        run.view<Spinner>(R.id.spCountrySelect).setSelection(AddressCountry.JERSEY.ordinal)
        // Fires a window-focus change on the activity's root view, which is when the form takes
        // the spinner's choice; without it the selected-country label keeps its old text.
        Shadow.extract<ShadowViewRootImpl>(run.activity.window.decorView.parent).callWindowFocusChanged(true)
        // A fixed 300 ms wait for the form to apply the country before its label is read.
        run.waitFor(300)
        assertEquals("Jersey", run.view<TextView>(R.id.tvSelectedCountry).text.toString())
        // `type` adds to the field's text: the postcode still holds the incomplete value, and the
        // added letter completes it, as the postcode saved below shows. The angle brackets in the
        // street name are what the invalid-characters check refuses.
        run.type(R.id.etPostcode, "B").type(R.id.etPropertyNumber, "9").type(R.id.etStreetName, "Rue <du> Pont").type(R.id.etCity, "St Helier")
        assertEquals(run.activity.getString(R.string.invalid_characters_detected), run.view<TextInputLayout>(R.id.tilStreetName).helperText)
        assertFalse(run.view<View>(R.id.btManualAddressNext).isEnabled)
        // `setText` replaces the whole street with a version without the refused characters, which
        // enables Next again.
        run.view<EditText>(R.id.etStreetName).setText("Rue du Pont")
        run.click(R.id.btManualAddressNext)
        confirmWithPasscodeAndOtp()

        assertTrue(run.screen(), run.waitFor { run.backend.state.data.customer.address.street == "Rue du Pont" })
        val address = run.backend.state.data.customer.address
        // Checks what was saved: the typed number and town, the postcode made of the earlier value
        // plus the added letter, and the country code the backend stores for Jersey.
        assertEquals(listOf("9", "St Helier", "JE2 3AB", "JEY"), listOf(address.propertyNumber, address.town, address.postcode, address.country))
    }

    /** An invalid address is refused; a valid one is confirmed by OTP and reads back changed. */
    @Test
    fun emailChangeReadsBackChangedAfterOtp() {
        val customer = run.overview().backend.state.data.customer
        openDetail(customer.emailAddress)
        run.waitForFragment(UpdateEmailFragment::class.java)
        // The email field is prefilled with the current address and `type` appends, so it is
        // emptied first.
        run.view<EditText>(R.id.editTextUpdateEmail).setText("")
        // Resets the recorded toasts so the check below can only see the toast from this attempt.
        ShadowToast.reset()
        // An address with no dot after the `@` is refused with a toast, and no OTP is sent.
        run.type(R.id.editTextUpdateEmail, "anna.clarke@example").click(R.id.buttonUpdateEmailContinue)
        assertTrue(run.screen(), run.waitFor { ShadowToast.getTextOfLatestToast() == run.activity.getString(R.string.update_email_invalid_address) })
        run.view<EditText>(R.id.editTextUpdateEmail).setText("")
        // Cleared before the valid address is sent, so `waitForOtp` waits for the SMS this change
        // sends.
        run.backend.state.lastSms = null
        run.type(R.id.editTextUpdateEmail, "anna@clarke.example.org").click(R.id.buttonUpdateEmailContinue)
        run.enterOtp(run.waitForOtp())

        // `customer` is the object taken from the backend before the change; the wait relies on
        // the backend updating that same object in place.
        assertTrue(run.screen(), run.waitFor { customer.emailAddress == "anna@clarke.example.org" })
        run.waitForFragment(PersonalDetailsFragment::class.java)
        assertTrue(run.screen(), run.waitFor { "anna@clarke.example.org" in run.texts() })
    }

    /** A customer without a mobile number gets the mobile-number-required screen instead of an OTP, and the address stays. */
    @Test
    fun emailChangeWithoutMobileNumberAsksForOne() {
        val customer = run.overview().backend.state.data.customer
        val email = customer.emailAddress!!
        // Removing the mobile number from the backend customer is what sends the flow to the
        // mobile-number-required screen instead of an OTP.
        customer.mobilePhoneNumber = null
        openDetail(email)
        run.waitForFragment(UpdateEmailFragment::class.java)
        run.view<EditText>(R.id.editTextUpdateEmail).setText("anna@clarke.example.org")
        run.click(R.id.buttonUpdateEmailContinue)
        run.waitForFragment(MobileNumberRequiredFragment::class.java)
        // The email must be unchanged, because the flow stopped before any OTP was confirmed.
        assertEquals(email, customer.emailAddress)
    }

    /** A number that is no UK mobile number is refused; a valid one is sent, confirmed by passcode and OTP, and reads back changed. */
    @Test
    fun mobileNumberChangeReadsBackChanged() {
        val customer = run.overview().backend.state.data.customer
        openDetail(customer.mobilePhoneNumber)
        run.waitForFragment(UpdatePhoneFragment2::class.java)
        // A landline number is refused for the mobile row: the invalid-number dialog shows right
        // away, without a wait.
        run.type(R.id.tvNewPhoneNumber, "01134960199").click(R.id.btNewPhoneNumberContinue)
        assertTrue(run.screen(), run.texts().contains(run.activity.getString(R.string.dialog_invalid_phone_number_title)))
        // The dialog's positive button dismisses it; the field is then emptied, because `type`
        // appends.
        run.clickText(run.activity.getString(R.string.dialog_invalid_opc_button_positive))
        run.view<EditText>(R.id.tvNewPhoneNumber).setText("")
        run.type(R.id.tvNewPhoneNumber, "07700900999").click(R.id.btNewPhoneNumberContinue)
        confirmWithPasscodeAndOtp()

        assertTrue(run.screen(), run.waitFor { customer.mobilePhoneNumber == "07700900999" })
        run.waitForFragment(PersonalDetailsFragment::class.java)
        assertTrue(run.screen(), run.waitFor { "07700900999" in run.texts() })
    }

    /** The home phone row sends its number as the home phone and confirms it in its own flow. */
    @Test
    fun homePhoneNumberChangeReadsBackChanged() {
        val customer = run.overview().backend.state.data.customer
        // The home phone row uses the same number screens as the mobile row, but here a landline
        // number is accepted and saved as the home number.
        openDetail(customer.homePhoneNumber)
        run.waitForFragment(UpdatePhoneFragment2::class.java)
        run.type(R.id.tvNewPhoneNumber, "02079460000").click(R.id.btNewPhoneNumberContinue)
        confirmWithPasscodeAndOtp()
        assertTrue(run.screen(), run.waitFor { customer.homePhoneNumber == "02079460000" })
    }

    /** The current passcode, then a new one; the next login takes the new passcode and refuses the old. */
    @Test
    fun changedPasscodeReplacesTheOldOneAtLogin() {
        val newPasscode = "739164"
        run.overview()
        openRow(R.string.settings_item_change_passcode)
        // `waitForFragment` returns the fragment it found; it is kept so the next wait can tell
        // the second passcode step from the first.
        val current = run.waitForFragment(ChangePasscodeFragment::class.java)
        run.type(R.id.passcode_edittext, AppRun.PASSCODE).click(R.id.buttonChangePasscodeContinue)
        // Waits for a different `ChangePasscodeFragment` instance, the one that asks for the new
        // passcode.
        run.waitForFragment(ChangePasscodeFragment::class.java, other = current)
        run.type(R.id.passcode_edittext, newPasscode).click(R.id.buttonChangePasscodeContinue)
        // `run.view` fails while the view is absent, so `runCatching` turns that into false for
        // `waitFor` until the success button exists.
        assertTrue(run.screen(), run.waitFor { runCatching { run.view<android.view.View>(R.id.buttonChangePasscodeSuccessful) }.isSuccess })

        // Starts the app again, which must ask for the passcode at login.
        run.launch()
        run.waitForFragment(PasscodeFragment::class.java)
        ShadowToast.reset()
        // The old passcode typed on the keypad must now be refused with the incorrect-passcode
        // toast.
        run.keypad(AppRun.PASSCODE)
        run.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(run.activity.getString(R.string.login_passcode_incorrect), ShadowToast.getTextOfLatestToast())
        // Logging in with the new passcode must reach the overview.
        run.login(newPasscode)
        assertTrue(run.activity is OverviewActivity<*>)
    }

    /** "Call us" dials the number, "FAQ" opens the FAQ. */
    @Test
    fun contactUsDialsAndOpensTheFaq() {
        run.overview()
        openRow(R.string.settings_item_contact_us)
        run.waitForFragment(ContactUsFragment::class.java)
        run.view<View>(R.id.layoutButtonCallCustomerContactTeam).performClick()
        // Robolectric records the dial intent instead of starting another app;
        // `nextStartedActivity` takes it from the activity's queue.
        val dial = shadowOf(run.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial?.action)
        assertEquals("tel:" + run.activity.getString(R.string.secure_message_contact_number), dial.data.toString())
        run.click(R.id.layoutButtonFaq)
        run.waitForFragment(FaqOverviewFragment::class.java)
    }

    /** A secure message needs a subject and a text; sent, the replacement records it and the sent state shows. */
    @Test
    fun secureMessageIsSentWithSubjectAndText() {
        run.overview()
        openRow(R.string.settings_item_contact_us)
        run.waitForFragment(ContactUsFragment::class.java)
        run.click(R.id.layoutButtonSecureMessage)
        run.waitForFragment(SecureMessageFragment::class.java)
        // The send button appears only after the fragment has set up its form, so the test polls
        // until it exists.
        run.waitFor { runCatching { run.view<View>(R.id.buttonSecureMessageSend) }.isSuccess }
        ShadowToast.reset()
        run.type(R.id.editTextSecureMessage, "Please send me a new statement.").click(R.id.buttonSecureMessageSend)
        // With the spinner still at position 0, a text alone is refused with the empty-subject
        // toast; this check runs without a wait, so the toast is expected at once.
        assertEquals(run.activity.getString(R.string.secure_message_subject_empty), ShadowToast.getTextOfLatestToast())
        // Index 1 of the subject array is the first real subject, and it is what the backend must
        // record.
        val subject = run.activity.resources.getStringArray(R.array.secure_message_spinner_subjects)[1]
        run.view<Spinner>(R.id.spinnerSecureMessageSubject).setSelection(1)
        run.view<EditText>(R.id.editTextSecureMessage).setText("")
        run.click(R.id.buttonSecureMessageSend)
        // A subject with no text is refused with its own toast, and nothing reaches the backend.
        assertEquals(run.activity.getString(R.string.secureMessageEmpty), ShadowToast.getTextOfLatestToast())
        assertTrue(run.backend.state.messages.isEmpty())
        run.type(R.id.editTextSecureMessage, "Please send me a new statement.").click(R.id.buttonSecureMessageSend)

        assertTrue(run.screen(), run.waitFor { runCatching { run.view<View>(R.id.buttonSecureMessageSentSuccessfully) }.isSuccess })
        // Exactly one message is recorded, stored as a pair of subject and text.
        assertEquals(listOf(subject to "Please send me a new statement."), run.backend.state.messages)
    }

    /** A marketing switch saved on the server reads back changed when the screen is opened again. */
    @Test
    fun marketingSwitchIsSavedAndReadBack() {
        run.overview()
        openRow(R.string.settings_item_marketing)
        run.waitForFragment(MarketingSettingsFragment::class.java)
        run.waitFor { runCatching { run.view<CompoundButton>(R.id.switchMarketingSettingsSms) }.isSuccess }
        // The default backend data has SMS marketing switched off.
        assertEquals(false, run.view<CompoundButton>(R.id.switchMarketingSettingsSms).isChecked)
        run.click(R.id.switchMarketingSettingsSms)
        // The SMS setting is searched across all segments by its name; `first` fails the test if
        // no such setting exists.
        val sms = run.backend.state.data.marketingSettings.segments.flatMap { it.allowedMarketingSettings }.first { it.name == "optinSMS" }
        // The switch is saved on the server by the tap alone, with no save button; the wait polls
        // the backend object.
        assertTrue(run.waitFor { sms.enabled })

        run.activity.onBackPressed()
        openRow(R.string.settings_item_marketing)
        run.waitForFragment(MarketingSettingsFragment::class.java)
        // `getOrDefault(false)` keeps polling while the reopened screen has not built its switch
        // yet.
        assertTrue(run.screen(), run.waitFor { runCatching { run.view<CompoundButton>(R.id.switchMarketingSettingsSms).isChecked }.getOrDefault(false) })
    }
}
