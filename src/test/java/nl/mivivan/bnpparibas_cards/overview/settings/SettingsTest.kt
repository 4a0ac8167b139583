package nl.mivivan.bnpparibas_cards.overview.settings

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.login.LoginActivity
import nl.mivivan.bnpparibas_cards.login.LogoutActivity
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.ChangePasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.settings.marketingsettings.MarketingSettingsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.personaldetails.PersonalDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** B4: the Settings tab's rows, reached from a logged-in overview. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    /** Opens the Settings tab and taps the row titled [title], scrolling the list to it as a user does. */
    private fun openRow(title: Int) {
        run.click(R.id.menu_action_settings)
        run.waitForFragment(SettingsFragment::class.java)
        val text = run.activity.getString(title)
        val list = run.view<RecyclerView>(R.id.recyclerViewSettings)
        run.waitFor(5_000) { text in run.texts() || run { list.scrollBy(0, 300); false } }
        run.clickText(text)
    }

    /** J7: the Log out row ends the session on the server (#6) and leaves for the login screen. */
    @Test
    fun logOutEndsTheSessionAndReturnsToLogin() {
        run.overview()
        openRow(R.string.settings_item_log_out)

        assertTrue(run.screen(), run.waitFor { run.activity is LogoutActivity })
        assertTrue(run.backend.state.sessions.isEmpty())
        run.click(R.id.loginButton)
        assertTrue(run.screen(), run.waitFor { run.activity is LoginActivity })
        run.waitForFragment(PasscodeFragment::class.java)
    }

    /** J25: Personal details shows the customer's email, phone numbers and address from #36. */
    @Test
    fun personalDetailsShowTheCustomersContactData() {
        run.overview()
        openRow(R.string.settings_item_personal_details)
        run.waitForFragment(PersonalDetailsFragment::class.java)

        val customer = run.backend.state.data.customer
        run.waitFor { run.texts().any { customer.emailAddress!! in it } }
        val shown = run.texts().joinToString("\n")
        for (value in listOf(customer.emailAddress!!, customer.mobilePhoneNumber!!, customer.homePhoneNumber!!, customer.address.postcode!!))
            assertTrue("$value\n${run.screen()}", value in shown)
    }

    /** J29: the current passcode (#47), then a new one (#39); the next login takes the new passcode and refuses the old. */
    @Test
    fun changedPasscodeReplacesTheOldOneAtLogin() {
        val newPasscode = "739164"
        run.overview()
        openRow(R.string.settings_item_change_passcode)
        val current = run.waitForFragment(ChangePasscodeFragment::class.java)
        run.type(R.id.passcode_edittext, AppRun.PASSCODE).click(R.id.buttonChangePasscodeContinue)
        run.waitForFragment(ChangePasscodeFragment::class.java, other = current)
        run.type(R.id.passcode_edittext, newPasscode).click(R.id.buttonChangePasscodeContinue)
        assertTrue(run.screen(), run.waitFor { runCatching { run.view<android.view.View>(R.id.buttonChangePasscodeSuccessful) }.isSuccess })

        run.launch()
        run.waitForFragment(PasscodeFragment::class.java)
        ShadowToast.reset()
        run.keypad(AppRun.PASSCODE)
        run.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(run.activity.getString(R.string.login_passcode_incorrect), ShadowToast.getTextOfLatestToast())
        run.login(newPasscode)
        assertTrue(run.activity is OverviewActivity<*>)
    }

    /** J40: a marketing switch saved through #65 reads back changed when the screen is opened again (#64). */
    @Test
    fun marketingSwitchIsSavedAndReadBack() {
        run.overview()
        openRow(R.string.settings_item_marketing)
        run.waitForFragment(MarketingSettingsFragment::class.java)
        run.waitFor { runCatching { run.view<CompoundButton>(R.id.switchMarketingSettingsSms) }.isSuccess }
        assertEquals(false, run.view<CompoundButton>(R.id.switchMarketingSettingsSms).isChecked)
        run.click(R.id.switchMarketingSettingsSms)
        val sms = run.backend.state.data.marketingSettings.segments.flatMap { it.allowedMarketingSettings }.first { it.name == "optinSMS" }
        assertTrue(run.waitFor { sms.enabled })

        run.activity.onBackPressed()
        openRow(R.string.settings_item_marketing)
        run.waitForFragment(MarketingSettingsFragment::class.java)
        assertTrue(run.screen(), run.waitFor { runCatching { run.view<CompoundButton>(R.id.switchMarketingSettingsSms).isChecked }.getOrDefault(false) })
    }
}
