/*
 * Sets up app-wide services at start: Firebase first, then Koin with the shared modules plus the
 * analytics module, then the consent SDK. The consent manager is injected from Koin, so it can
 * only be resolved after startKoin has run.
 */
package nl.mivivan.bnpparibas_cards

import android.app.Application
import com.google.firebase.FirebaseApp
import nl.mivivan.bnpparibas_cards.util.AnalyticsTracker
import nl.mivivan.bnpparibas_cards.util.onetrust.OneTrustConsentManager
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * Starts Koin with [modules], Firebase and the consent SDK, and holds the app-wide device checks.
 */
class CreationApplication : Application() {

    /**
     * Built on the first call to getViewModel and kept for the life of the process, so every
     * caller shares one set of device checks.
     */
    private val applicationViewModel by lazy { CreationApplicationViewModel() }

    /**
     * The accessibility announcer that fragments inject as their app state.
     */
    private val appStateModule = module {
        single { AnalyticsTracker(get()) }
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@CreationApplication)
            modules(modules + appStateModule)
        }
        val oneTrustConsentManager: OneTrustConsentManager by inject()
        oneTrustConsentManager.startSdk()
    }

    fun getViewModel(): CreationApplicationViewModel = applicationViewModel
}
