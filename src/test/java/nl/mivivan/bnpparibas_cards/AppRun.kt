package nl.mivivan.bnpparibas_cards

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import java.io.File
import java.time.Duration
import nl.mivivan.bnpparibas_cards.backend.BackendServer
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import nl.mivivan.bnpparibas_cards.overview.OverviewActivity
import nl.mivivan.bnpparibas_cards.overview.settings.SettingsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.flex.api.FlexService
import nl.mivivan.bnpparibas_cards.registrationflow.cardnumber.CardNumberFragment
import nl.mivivan.bnpparibas_cards.registrationflow.confirmestatements.ConfirmEStatementsFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpVerifyFragment
import nl.mivivan.bnpparibas_cards.registrationflow.setupemail.SetupEmailFragment
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.SetupPasscodeFragment2
import nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions.TermsAndConditionsFragment
import nl.mivivan.bnpparibas_cards.splash.SplashActivity
import nl.mivivan.bnpparibas_cards.util.SessionManager
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the app as its users open it: the backend replacement on 127.0.0.1, the app pointed at it through the
 * `api.baseUrl` setting and a trust store holding its certificate, and the launcher activity started under
 * Robolectric. Each activity the app starts is launched in turn, as the system would.
 */
class AppRun {
    val backend = BackendServer()
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    val activity: Activity get() = controllers.last().get()

    init {
        backend.start()
        val trustStore = backend.writeTrustStore()
        System.setProperty("api.baseUrl", backend.baseUrl)
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", trustStore.password)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        deliverCallbacksOnMainThread()
        forgetFlexService()
    }

    /**
     * Opens the launcher activity, with [deepLink] as a push message's `DeepLinkUri` if given, then waits until [until]
     * (by default: the app has left the splash screen) or gives up.
     */
    fun launch(deepLink: String? = null, until: () -> Boolean = { activity !is SplashActivity }): AppRun {
        // a device has its ANDROID_ID from its first start; Robolectric leaves it unset
        val resolver = ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver
        if (Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) == null) Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5f3c9a1e2b7d4c60")
        start(Intent(ApplicationProvider.getApplicationContext(), SplashActivity::class.java).apply { deepLink?.let { putExtra("DeepLinkUri", it) } })
        waitFor(20_000, until)
        return this
    }

    /** Lets the app run: main-looper tasks, timers and network answers, until [done] or [timeoutMs] of run time. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            followStartedActivities()
            if (done()) return true
            Thread.sleep(10)
        }
        return done()
    }

    /** What the app asked other apps to do (view a file, dial), in order. */
    val outsideIntents = mutableListOf<Intent>()

    private fun followStartedActivities() {
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        if (started == null) {
            // a finished screen gives way to the one below it, which is resumed
            if (controllers.size > 1 && activity.isFinishing) {
                controllers.removeAt(controllers.lastIndex).pause().stop().destroy()
                controllers.last().takeIf { !it.get().isFinishing }?.resume()
            }
            return
        }
        if (started.component?.packageName != activity.packageName) {
            outsideIntents.add(started)
            return
        }
        start(started)
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        // the screen below pauses while the new one shows
        controllers.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        controllers.add(Robolectric.buildActivity(type, intent).setup())
    }

    /** The screen shown now: activity, visible fragments, texts of the dialog or activity on top. */
    fun screen(): String {
        return "activity: ${activity.javaClass.simpleName}\n" +
                "fragments: ${visibleFragments().joinToString { it.javaClass.simpleName }}\n" +
                "texts: ${texts().joinToString(" | ")}"
    }

    /** The shown view with [id], in the dialog on top if one shows, else in the activity. */
    fun <T : View> view(id: Int): T {
        val root = dialog?.window?.decorView ?: activity.window.decorView
        @Suppress("UNCHECKED_CAST")
        return (shownViews(root).firstOrNull { it.id == id } ?: error("no shown view ${activity.resources.getResourceEntryName(id)}\n${screen()}")) as T
    }

    private fun shownViews(view: View): List<View> =
        if (!view.isShown) emptyList() else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shownViews(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the view with [id], then lets the app run briefly. */
    fun click(id: Int) = apply { view<View>(id).performClick(); waitFor(300) }

    /** Taps the button or text showing [text] (a dialog's button, a link). */
    fun clickText(text: String) = apply {
        val root = dialog?.window?.decorView ?: activity.window.decorView
        val shown = shownViews(root).firstOrNull { it is TextView && it.text.toString() == text } ?: error("no \"$text\"\n${screen()}")
        // the tap reaches the text, or the clickable row around it (a list item)
        (generateSequence(shown) { it.parent as? View }.firstOrNull { it.isClickable } ?: shown).performClick()
        waitFor(300)
    }

    /** Types [text] into the field with [id] a key at a time, at the cursor, as the keyboard does. */
    fun type(id: Int, text: String) = apply {
        val field = view<EditText>(id)
        field.requestFocus()
        field.setSelection(field.length())
        for (c in text) field.text.replace(field.selectionStart.coerceAtLeast(0), field.selectionEnd.coerceAtLeast(0), c.toString())
        waitFor(100)
    }

    /** Waits until a fragment of [type] is visible; fails with the screen if none comes. */
    fun <T : Fragment> waitForFragment(type: Class<T>, timeoutMs: Long = 10_000, other: Fragment? = null): T {
        var found: T? = null
        waitFor(timeoutMs) { found = visibleFragments().filterIsInstance(type).lastOrNull { it !== other }; found != null }
        return found ?: error("no ${type.simpleName}\n${screen()}")
    }

    fun visibleFragments(): List<Fragment> =
        (activity as? FragmentActivity)?.supportFragmentManager?.let { visibleFragments(it.fragments) }.orEmpty()

    private fun visibleFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.filter { it.isVisible }.flatMap { listOf(it) + visibleFragments(it.childFragmentManager.fragments) }

    /** The dialog on top, if one shows. */
    val dialog: Dialog? get() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** The visible texts of the dialog on top if one shows, else of the activity. */
    fun texts(): List<String> {
        val root = dialog?.window?.decorView ?: activity.window.decorView
        return shownViews(root).filterIsInstance<TextView>().filter { it.text.isNotBlank() }.map { it.text.toString() }
    }

    /** Draws what the user sees into a PNG file, a showing dialog centred over the dimmed activity; false where the machine cannot render. */
    fun savePng(file: File): Boolean {
        val root = activity.window.decorView.rootView
        if (root.width == 0 || root.height == 0) return false
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.window?.let { window ->
            val view = window.decorView
            canvas.drawColor((window.attributes.dimAmount * 255).toInt() shl 24)
            canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            view.draw(canvas)
        }
        file.parentFile?.mkdirs()
        return file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Registers this device through the app's own screens with the seed's primary card and [passcode], as a
     * user does on first use, and ends in the overview. The OTP is read from the backend as a person reads the SMS.
     */
    fun register(passcode: String = PASSCODE): AppRun {
        startRegistration()
        enterCard(CARD_NUMBER, CARD_EXPIRY, DATE_OF_BIRTH)
        enterOtp(waitForOtp())
        waitForFragment(SetupEmailFragment::class.java)
        click(R.id.buttonSetupEmailContinue)
        val first = waitForFragment(SetupPasscodeFragment2::class.java)
        type(R.id.passcode_edittext, passcode).click(R.id.buttonSetupPasscodeContinue)
        waitForFragment(SetupPasscodeFragment2::class.java, other = first)
        type(R.id.passcode_edittext, passcode).click(R.id.buttonSetupPasscodeContinue)
        waitForFragment(ConfirmEStatementsFragment::class.java)
        click(R.id.bConfirmEstatementsContinue)
        check(waitFor(20_000) { activity is OverviewActivity<*> }) { "registration did not reach the overview\n${screen()}" }
        return this
    }

    /** Opens the app on a new device, accepts the consent banner and the terms: the card step. */
    fun startRegistration() = apply {
        launch()
        clickText("Accept all")
        waitForFragment(TermsAndConditionsFragment::class.java)
        waitFor(2_000) { view<View>(R.id.buttonTermsAndConditionsAccept).isEnabled }
        click(R.id.buttonTermsAndConditionsAccept)
        waitForFragment(CardNumberFragment::class.java)
    }

    /** Registers, logs in and answers the notifications consent the overview opens with: the overview's first tab. */
    fun overview(): AppRun = apply {
        register().login().clickText("Allow")
        waitFor { dialog == null }
    }

    /** Whether the Settings tab lists the row titled [title], scrolling its list from the top to it as a user does. */
    fun settingsRowShown(title: Int): Boolean {
        click(R.id.menu_action_settings)
        waitForFragment(SettingsFragment::class.java)
        val text = activity.getString(title)
        val list = view<RecyclerView>(R.id.recyclerViewSettings)
        list.scrollToPosition(0)
        return waitFor(5_000) { text in texts() || run { list.scrollBy(0, 300); false } }
    }

    /** Opens the Settings tab and taps the row titled [title]. */
    fun openSettingsRow(title: Int) = apply {
        settingsRowShown(title)
        clickText(activity.getString(title))
    }

    /** Opens the app again on this registered device, after [close], and logs in with [passcode] on the keypad. */
    fun login(passcode: String = PASSCODE): AppRun {
        close().launch()
        waitForFragment(PasscodeFragment::class.java)
        keypad(passcode)
        check(waitFor(20_000) { activity is OverviewActivity<*> }) { "login did not reach the overview\n${screen()}" }
        return this
    }

    /** Fills the card step and continues. */
    fun enterCard(number: String, expiry: String, dateOfBirth: String) = apply {
        type(R.id.editTextCardNumber, number).type(R.id.editTextExpiryDate, expiry).type(R.id.editTextDateOfBirth, dateOfBirth)
        click(R.id.buttonCardNumberContinue)
    }

    /** Waits for the OTP step and the SMS it sends; the code. */
    fun waitForOtp(): String {
        waitForFragment(OtpVerifyFragment::class.java)
        waitFor { backend.state.lastOtp != null }
        return backend.state.lastOtp ?: error("no SMS sent\n${screen()}")
    }

    fun enterOtp(code: String) = type(R.id.passcode_edittext, code).click(R.id.buttonOtpVerifyContinue)

    /** Taps [digits] on the passcode keypad. */
    fun keypad(digits: String) = apply {
        val keys = listOf(R.id.btn_kb_0, R.id.btn_kb_1, R.id.btn_kb_2, R.id.btn_kb_3, R.id.btn_kb_4, R.id.btn_kb_5, R.id.btn_kb_6, R.id.btn_kb_7, R.id.btn_kb_8, R.id.btn_kb_9)
        for (d in digits) view<View>(keys[d - '0']).performClick()
        waitFor(300)
    }

    /** The user switches to another app and back: the screen on top is paused and stopped, then shown again. */
    fun leaveAndReturn() = apply {
        controllers.last().pause().stop().restart().resume()
        waitFor(300)
    }

    /** The device is turned: the screen on top is destroyed and made again from its saved state. */
    fun rotate() = apply {
        controllers.last().recreate()
        waitFor(300)
    }

    /** Closes every open screen, as when the user leaves the app and the system ends its task; [launch] opens it again. */
    fun close() = apply {
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
    }

    fun finish() {
        close()
        // the app's process ends with the run, and its session manager with it
        SessionManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        backend.shutdown()
    }

    companion object {
        /** The seed's primary card and customer (stubs/backend/data.json), as the registration screen takes them. */
        const val CARD_NUMBER = "5299770012385677"
        const val CARD_EXPIRY = "0828"
        const val DATE_OF_BIRTH = "21061985"
        const val PASSCODE = "250819"

        /** FlexService keeps the Retrofit of its first use, made for the backend of an earlier run in this JVM: it makes a new one. */
        private fun forgetFlexService() {
            val instance = FlexService::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null)
            FlexService::class.java.getDeclaredField("flexApi").apply { isAccessible = true }.set(instance, null)
        }

        /**
         * On a device Retrofit delivers answers on the main thread; it takes the JVM it runs on for a
         * plain Java VM unless the VM says it is Android's. Its platform is chosen once, on first use:
         * this makes that choice as on a device, with OkHttp's own platform chosen first as on the JVM.
         */
        private fun deliverCallbacksOnMainThread() {
            okhttp3.internal.platform.Platform.get()
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try {
                retrofit2.Retrofit.Builder()
            } finally {
                System.setProperty("java.vm.name", vm)
            }
        }
    }
}
