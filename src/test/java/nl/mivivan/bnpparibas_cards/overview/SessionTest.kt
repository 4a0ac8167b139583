package nl.mivivan.bnpparibas_cards.overview

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import java.lang.reflect.Proxy
import java.time.Duration
import nl.mivivan.bnpparibas_cards.AppRun
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.login.LoginActivity
import nl.mivivan.bnpparibas_cards.login.LogoutActivity
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.cards.CardStatusService
import nl.mivivan.bnpparibas_cards.overview.cards.CardsFragment
import nl.mivivan.bnpparibas_cards.splash.SplashActivity
import nl.mivivan.bnpparibas_cards.util.IdlingResourceHolder
import nl.mivivan.bnpparibas_cards.util.SessionManager
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Response

/** The session in the overview: idle timeout, keep-alive, and the interrupts of a call made on a screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SessionTest {
    private val run = AppRun()

    @After
    fun tearDown() = run.finish()

    /** [ms] pass without a touch or a call: on the app's clocks (last touch, last server answer) and on the server's. */
    private fun timePasses(ms: Long) {
        SessionManager.setLastActivityMillis(SessionManager.getLastActivityMillis() - ms)
        SessionManager::class.java.getDeclaredField("lastKeepAliveMillis").apply { isAccessible = true }.let { it.setLong(null, it.getLong(null) - ms) }
        synchronized(run.backend.state) { run.backend.state.sessions.values.forEach { it.lastCall -= ms } }
    }

    private fun touch() {
        val time = SystemClock.uptimeMillis()
        run.activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        run.waitFor(300)
    }

    private fun openCards() {
        run.click(R.id.menu_action_cards)
        run.waitForFragment(CardsFragment::class.java)
    }

    /** Taps the Cards tab's freeze switch: a call made on an overview screen. */
    private fun freezeCard() = run.click(R.id.swFreezeCard)

    /** After the user came back to the app, five idle minutes end the session; the next touch shows the session-expired dialog, OK the logout screen. */
    @Test
    fun idleSessionEndsAndTheNextTouchLeadsToTheLogoutScreen() {
        run.overview()
        run.leaveAndReturn()
        timePasses(300_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // the periodic check has ended the session
        assertEquals(0L, SessionManager.getLastActivityMillis())

        touch()
        assertTrue(run.screen(), run.waitFor { run.activity.getString(R.string.session_expired_dialog_message) in run.texts() })
        run.clickText(run.activity.getString(R.string.OK))
        assertTrue(run.screen(), run.waitFor { run.activity is LogoutActivity })
    }

    /** A touch four minutes after the last server answer sends the keep-alive, and the server keeps the session. */
    @Test
    fun activeUserKeepsTheServerSessionAlive() {
        run.overview()
        timePasses(240_000)
        touch()
        val session = run.backend.state.sessions.values.single()
        assertTrue(run.waitFor { System.currentTimeMillis() - session.lastCall < 60_000 })

        timePasses(90_000)
        openCards()
        freezeCard()
        assertTrue(run.screen(), run.waitFor { !run.backend.state.data.cards.first { it.cardType == "PRIMARY" }.enabled })
    }

    /** A session the server no longer knows gives the session-expired dialog; OK leads to the logout screen and its login. */
    @Test
    fun unknownSessionGivesTheSessionDialogAndLeadsToLogin() {
        run.overview()
        openCards()
        synchronized(run.backend.state) { run.backend.state.sessions.clear() }
        freezeCard()
        // the card's own failure dialog shows over the session dialog: OK on each
        var sessionDialog = false
        assertTrue(run.screen(), run.waitFor {
            sessionDialog = sessionDialog || run.activity.getString(R.string.session_expired_dialog_message) in run.texts()
            run.activity is LogoutActivity || run { runCatching { run.clickText(run.activity.getString(R.string.OK)) }; false }
        })
        assertTrue(sessionDialog)
        run.click(R.id.loginButton)
        assertTrue(run.screen(), run.waitFor { run.activity is LoginActivity })
        run.waitForFragment(PasscodeFragment::class.java)
    }

    /** A refusal whose body says the session is invalid gives the session-expired dialog. */
    @Test
    fun refusalNamingAnInvalidSessionGivesTheSessionDialog() {
        run.overview()
        openCards()
        val cards = run.waitForFragment(CardsFragment::class.java)
        @Suppress("UNCHECKED_CAST")
        val call = Proxy.newProxyInstance(Call::class.java.classLoader, arrayOf(Call::class.java)) { _, _, _ -> null } as Call<Any>
        // as a call the app sends: counted busy, then answered
        IdlingResourceHolder.increment()
        ApiClient.ApiCallback<Any>(cards, CardStatusService(), "CARDS_IDENTIFIER")
            .onResponse(call, Response.error(403, ResponseBody.create(null, "Invalid session")))
        assertTrue(run.screen(), run.waitFor { run.activity.getString(R.string.session_expired_dialog_message) in run.texts() })
    }

    /** Maintenance switched on gives the maintenance dialog, and its button starts the app again at the splash. */
    @Test
    fun maintenanceGivesTheMaintenanceDialogAndRetryGoesToTheSplash() {
        run.overview()
        openCards()
        run.backend.state.setMaintenance(true)
        freezeCard()
        assertTrue(run.screen(), run.waitFor { run.activity.getString(R.string.maintenance_title) in run.texts() })
        run.clickText(run.activity.getString(R.string.OK))
        assertTrue(run.screen(), run.waitFor { run.activity is SplashActivity })
    }

    /** A lost connection gives the connection dialog. */
    @Test
    fun lostConnectionGivesTheConnectionDialog() {
        run.overview()
        openCards()
        run.backend.shutdown()
        freezeCard()
        assertTrue(run.screen(), run.waitFor { run.activity.getString(R.string.dialog_connection_error_title) in run.texts() })
    }
}
