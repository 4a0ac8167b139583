/*
 * Hosts the login steps as fragments in one container and acts as their FragmentListener, so
 * fragments navigate, set titles and report completion through it. Each onResume runs init, which
 * picks the first screen. That screen is the pending login after a finished registration, else the
 * consent banner followed by the passcode, else the passcode directly. A paused flag suppresses
 * commits and navigation between onPause and onResume. Back presses are steered by backEnabled,
 * finishOnBack and showPasscodeOnBack.
 */
package nl.mivivan.bnpparibas_cards.login

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.batch.android.Batch
import nl.mivivan.bnpparibas_cards.batch.BatchHelper
import nl.mivivan.bnpparibas_cards.batch.events.AnalyticsEvent
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.LoginActivityBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.login.passcode.PasscodeFragment
import nl.mivivan.bnpparibas_cards.registrationflow.RegisterFlowActivity
import nl.mivivan.bnpparibas_cards.splash.SplashActivity
import nl.mivivan.bnpparibas_cards.util.Logger
import nl.mivivan.bnpparibas_cards.util.Navigator
import nl.mivivan.bnpparibas_cards.util.SessionManager
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.analytics.AnalyticsTracker
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.fragment.FragmentListener
import nl.mivivan.bnpparibas_cards.util.onetrust.OneTrustConsentManager
import nl.mivivan.bnpparibas_cards.util.onetrust.OneTrustDismissListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : AppCompatActivity(), FragmentListener {

    private lateinit var binding: LoginActivityBinding
    private val navigationHelper = Navigator(this)

    /**
     * Set on every openFragment call, even when the commit is skipped because the activity is
     * paused.
     */
    private var currentFragment: BaseFragment? = null

    /**
     * Read once from the launching intent in onCreate and passed to the view model on every
     * onStart.
     */
    private var registrationFinished = false
    private var showPasscodeOnBack = false
    private var finishOnBack = false
    private var paused = false

    private val analytics: AnalyticsTracker by inject()
    private val oneTrust: OneTrustConsentManager by inject()
    private val loginViewModel: LoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Turns on Batch's do-not-disturb mode for in-app messages; nothing in this class turns it
        // off again.
        Batch.Messaging.setDoNotDisturbEnabled(true)

        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorNavBar)
        registrationFinished = intent.getBooleanExtra("ARG_REG_FINISHED", false)
    }


    override fun onPause() {
        super.onPause()
        // While paused, openFragment and onStepCompleted skip their commits and navigation, which avoids
        // committing after state is saved.
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // Cleared before init so the fragment opened there is actually committed.
        paused = false
        // Runs on every resume, so returning to the activity reopens the start screen; a
        // transaction dropped while paused is made up for this way.
        init()
    }

    override fun onStart() {
        super.onStart()
        loginViewModel.setFinishedRegistration(registrationFinished)
    }

    override fun onRefresh() {
        // No-op
    }

    override fun setOnTabSelectedAction(action: (() -> Unit)?) {
    }

    override fun setOnBackPressedAction(action: (() -> Unit)?) {
    }

    /**
     * Here the flag only arms the back press to return to the passcode screen; it shows or hides
     * nothing.
     */
    override fun setNavVisible(visible: Boolean) {
        showPasscodeOnBack = visible
    }

    override fun getNavigator(): Navigator {
        return navigationHelper
    }

    override fun updateTitle(title: String, showFaqButton: Boolean) {
        setSupportActionBar(ToolbarHelper.findToolbarAndSetTitle(binding.root, R.id.toolbarTitle, title))
        // The toolbar becomes the support action bar again on every title update, so the up arrow
        // is hidden each time.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        ToolbarHelper.configureFaqButton(binding.root, R.id.toolbarTitle, showFaqButton, ::loadFaqFragment)
    }

    fun init() {
        ToolbarHelper.setToolbarVisibility(binding.loginFlowContainer, R.id.toolbarTitle, true)
        // The extra is cleared straight away, so the registration-finished login opens only on the
        // first resume after launch.
        if (intent.getBooleanExtra("ARG_REG_FINISHED", false)) {
            intent.putExtra("ARG_REG_FINISHED", false)
            openFragment(
                LoginFragment.newInstance(
                    "LOGIN_TYPE_REGISTRATION_FINISHED",
                    intent.getStringExtra("ARG_SESSION_ID")!!
                ),
                "FRAGMENT_LOGIN_PENDING",
                false
            )
        } else if (oneTrust.isBannerNeeded()) {
            // The passcode screen appears only after the banner is dismissed, through the
            // listener.
            oneTrust.addListener(this, OneTrustDismissListener(oneTrust) { showPasscodeFragment() })
            oneTrust.showBanner(this)
        } else {
            showPasscodeFragment()
        }
    }

    override fun openFragment(
        fragment: BaseFragment,
        tag: String,
        addToBackStack: Boolean
    ) {
        currentFragment = fragment

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.layoutLoginFlowContainer, fragment)

        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        // A skipped transaction is dropped, not deferred.
        if (!paused) {
            transaction.commit()
        }
    }

    override fun setBackEnabled(enabled: Boolean) {
        backEnabled = enabled
    }

    override fun onMaintenanceRetry() {
        ApiClient.reset()
        SessionManager.resetActivity()
        val intent = Intent(this, SplashActivity::class.java)
        // Clearing the task leaves the splash screen as the only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    override fun onStepCompleted() {
        // The intent is built and the login event is tracked even while paused; only popping and
        // starting the activity are skipped.
        val intent = loginViewModel.createOverviewIntent(this)

        BatchHelper.trackEvent(AnalyticsEvent.customerLoggedIn)

        if (!paused) {
            // A null name with the inclusive flag pops every back-stack entry, including FAQ
            // screens.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

            startActivity(intent)
        }
    }

    override fun onSessionLost() {
    }

    override fun onForgotPasscode() {
        val event = getString(R.string.passcode_forgotten_started)
        analytics.logEvent(event)

        val intent = Intent(this, RegisterFlowActivity::class.java)
        intent.putExtra("ARG_FORGOT_PASSCODE", true)
        intent.putExtra("ARG_FORGOT_PASSCODE_WITHIN_APP", false)

        startActivity(intent)
    }

    private var backEnabled = true

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Checks run in this order: disabled back, then finish, then return to passcode, then
        // default back handling.
        if(backEnabled) {
            if (finishOnBack) {
                finish()
            } else if(showPasscodeOnBack) {
                openFragment(PasscodeFragment.newInstance(), "ACTIVITY_LOGIN_FLOW", false)
                // Resets the flag, so the next back press falls through to default handling.
                setNavVisible(false)
            } else {
                super.onBackPressed()
            }
        } else {
            Logger.log("ACTIVITY_LOGIN_FLOW", "Back button disabled")
        }
    }

    private fun loadFaqFragment() {
        openFragment(
            FaqOverviewFragment.create()
                .apply { showOverview = false },
            "FRAGMENT_FAQ",
            true
        )
    }

    private fun showPasscodeFragment() {
        openFragment(PasscodeFragment.newInstance(), "FRAGMENT_LOGIN_PASSCODE", false)
    }

    companion object
}
