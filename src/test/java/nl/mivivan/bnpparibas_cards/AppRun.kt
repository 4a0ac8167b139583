package nl.mivivan.bnpparibas_cards

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import java.io.File
import java.time.Duration
import nl.mivivan.bnpparibas_cards.backend.BackendServer
import nl.mivivan.bnpparibas_cards.splash.SplashActivity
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
    }

    /** Opens the launcher activity, then waits until the app has left the splash screen or gives up. */
    fun launch(): AppRun {
        start(Intent(ApplicationProvider.getApplicationContext(), SplashActivity::class.java))
        waitFor(20_000) { activity !is SplashActivity }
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

    private fun followStartedActivities() {
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity ?: return
        if (started.component?.packageName != activity.packageName) return
        start(started)
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        controllers.add(Robolectric.buildActivity(type, intent).setup())
    }

    /** The screen shown now: activity, visible fragments, texts of the dialog or activity on top. */
    fun screen(): String {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.let { visibleFragments(it.fragments) }.orEmpty()
        return "activity: ${activity.javaClass.simpleName}\n" +
                "fragments: ${fragments.joinToString { it.javaClass.simpleName }}\n" +
                "texts: ${texts().joinToString(" | ")}"
    }

    private fun visibleFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.filter { it.isVisible }.flatMap { listOf(it) + visibleFragments(it.childFragmentManager.fragments) }

    /** The visible texts of the dialog on top if one shows, else of the activity. */
    fun texts(): List<String> {
        val dialog: Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        val root = dialog?.window?.decorView ?: activity.window.decorView
        return mutableListOf<String>().also { collectTexts(root, it) }
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }

    /** Draws the activity's window into a PNG file; false where the machine cannot render. */
    fun savePng(file: File): Boolean {
        val root = activity.window.decorView.rootView
        if (root.width == 0 || root.height == 0) return false
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        return file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun finish() {
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        backend.shutdown()
    }

    private companion object {
        /**
         * On a device Retrofit delivers answers on the main thread; it takes the JVM it runs on for a
         * plain Java VM unless the VM says it is Android's. Its platform is chosen once, on first use:
         * this makes that choice as on a device, with OkHttp's own platform chosen first as on the JVM.
         */
        fun deliverCallbacksOnMainThread() {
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
