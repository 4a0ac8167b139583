/*
 * Runs a multi-step registration or forgot-passcode flow inside one container, showing the
 * fragments that RegistrationFlowViewModel hands out one at a time. onCreate builds the biometrics
 * handler, tells the view model whether to include an extra step, and picks the flow from intent
 * extras. It then shows the first fragment, either at once or after the consent banner is
 * dismissed. Fragments report progress through the FragmentListener callbacks: each
 * onStepCompleted pops the next fragment until the stack is empty, and then the flow ends. Back
 * presses depend on two flags the fragments set and on a double-press window, while session loss
 * and maintenance retry restart the task.
 */
package nl.mivivan.bnpparibas_cards.registrationflow

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.login.LoginActivity
import nl.mivivan.bnpparibas_cards.registrationflow.cardnumber.CardNumberFragment
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.SetupPasscodeFragment
import nl.mivivan.bnpparibas_cards.splash.SplashActivity
import nl.mivivan.bnpparibas_cards.util.InputUtils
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
import nl.mivivan.bnpparibas_cards.util.passcode.BiometricsHandler
import org.koin.android.ext.android.inject

/**
 * Activity that manages the step-to-step user registration flow including the forgot passcode flow.
 *
 * The different steps in this flow are included in the RegistrationFlowViewModel
 *
 */
class RegisterFlowActivity : AppCompatActivity(), FragmentListener {

    /**
     * Assigned in onCreate before init() runs, because init, showRegistrationStart and every
     * callback read from it.
     */
    private lateinit var registerFlowViewModel: RegistrationFlowViewModel

    /**
     * True only during the window after a first back press; a second press in that window reaches
     * super.onBackPressed.
     */
    private var backPressPending = false
    private val navigator = Navigator(this)

    /**
     * Assigned in onCreate before the view model is asked whether biometrics are available.
     */
    lateinit var biometricsHandler: BiometricsHandler
    private val analytics: AnalyticsTracker by inject()
    // OneTrust consent management
    private val oneTrust by inject<OneTrustConsentManager>()
    /**
     * Set through setNavVisible; while true, a back press reopens the card number screen instead
     * of rewinding the flow.
     */
    private var cardNumberFlowActive = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_flow)

        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorNavBar)

        // Must exist before isBiometricsAvailable is called two lines below.
        biometricsHandler = BiometricsHandler(this, null, this)
        registerFlowViewModel = ViewModelProvider(this)[RegistrationFlowViewModel::class.java]
        registerFlowViewModel.setShowExtraStep(biometricsHandler.isBiometricsAvailable())

        // Do setup
        init()

        // init() has already chosen the flow, so the fragment shown later matches it whether it
        // appears now or when the banner's dismiss listener fires.
        if (oneTrust.isBannerNeeded()) {
            oneTrust.addListener(this, OneTrustDismissListener(oneTrust) {
                showRegistrationStart()
            })
            oneTrust.showBanner(this)
        } else {
            showRegistrationStart()
        }
    }

    override fun setBackEnabled(enabled: Boolean) {
        // While false, onBackPressed only logs and ignores the press.
        backEnabled = enabled
    }

    override fun setNavVisible(visible: Boolean) {
        // The visibility flag is stored as cardNumberFlowActive, which changes how onBackPressed
        // behaves.
        cardNumberFlowActive = visible
    }

    /**
     * Starts the registration/forgot-passcode flow, loading the current fragment.
     */
    private fun showRegistrationStart() {
        val title = getString(R.string.registration_started)

        analytics.logEvent(title)

        val newFragment = registerFlowViewModel.getCurrentFragment()

        // The first step is not put on the back stack, so a default back press from it leaves the
        // activity instead of emptying the container.
        replaceFragment(
            newFragment,
            "ACTIVITY_REGISTER_FLOW",
            addToBackStack = false,
            animateOppositeEnd = false
        )
    }

    /**
     * Initializes flow
     *
     */
    private fun init() {
        // The forgot-passcode path runs only when the extra is present and true; a missing or
        // false extra falls through to registration.
        if (intent.hasExtra("ARG_FORGOT_PASSCODE") && intent.getBooleanExtra(
                "ARG_FORGOT_PASSCODE", false
            )
        ) {
            registerFlowViewModel.setForgotPasscode(true)

            // Read only on the forgot path and defaults to false when absent.
            registerFlowViewModel.setForgotWithinApp(
                intent.getBooleanExtra(
                    "ARG_FORGOT_PASSCODE_WITHIN_APP", false
                )
            )

            registerFlowViewModel.startForgotPasscodeFlow()
        } else {
            registerFlowViewModel.setRegistration(true)
            registerFlowViewModel.startRegistrationFlow(this)
        }
    }

    override fun setOnTabSelectedAction(action: (() -> Unit)?) {
        // Do nothing
    }

    override fun setOnBackPressedAction(action: (() -> Unit)?) {
        // Do nothing
    }

    override fun getNavigator(): Navigator {
        return navigator
    }

    override fun onRefresh() {
        //Do nothing
    }

    /**
     * Always uses the forward animation; the back stack depends on the caller's flag.
     */
    override fun openFragment(fragment: BaseFragment, title: String, addToBackStack: Boolean) {
        replaceFragment(fragment, title, addToBackStack, false)
    }


    override fun onStepCompleted() {
        // Each completed step consumes one fragment. When isCodeEntered is true, the next screen
        // slides in from the left, as a reverse move.
        if (!registerFlowViewModel.isFragmentStackEmpty()) {
            val nextFragment = registerFlowViewModel.popNextFragment()
            val animateFromLeft = registerFlowViewModel.isCodeEntered()
            // Step fragments never enter the back stack, so moving backward in the flow is handled
            // by onBackPressed and not the fragment manager.
            replaceFragment(nextFragment, "ACTIVITY_REGISTER_FLOW", false, animateFromLeft)
        } else {

            // Finish the flow
            if (registerFlowViewModel.isForgotPasscode()) {
                // An empty stack means the flow is done: the forgot flow closes with a toast and
                // registration shows the finalize screen.
                showForgotPasscodeSuccess()
            } else {
                showFinalizeRegistration()
            }

        }
    }

    override fun updateTitle(title: String, showFaqButton: Boolean) {
        val rootView = window.decorView.rootView

        // The toolbar is looked up in the decor view and installed as the support action bar again
        // on every title change, with the up arrow turned off.
        setSupportActionBar(ToolbarHelper.findToolbarAndSetTitle(rootView, R.id.toolbarTitle, title))
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        val rootView2 = window.decorView.rootView
        // The FAQ button, when shown, opens loadFaqFragment.
        ToolbarHelper.configureFaqButton(rootView2, R.id.toolbarTitle, showFaqButton, ::loadFaqFragment)
    }

    companion object

    /**
     * Shows the faq overview screen
     *
     */
    private fun loadFaqFragment() {
        val faqOverviewFragment = FaqOverviewFragment.create()
        faqOverviewFragment.showOverview = false
        // Added to the back stack under "FRAGMENT_FAQ", a name hasSupportFragment matches, so the
        // next back press pops it through super.onBackPressed.
        replaceFragment(faqOverviewFragment, "FRAGMENT_FAQ", true, false)
    }

    /**
     * Shows the forgot passcode success message and closes the flow
     *
     */
    private fun showForgotPasscodeSuccess() {
        Toast.makeText(
            this, getString(R.string.forgot_passcode_updated_successfully), Toast.LENGTH_LONG
        ).show()
        // The activity closes straight away, without the finalize screen.
        finish()
    }

    /**
     * Shows the finalize registration screen to complete the flow
     *
     */
    private fun showFinalizeRegistration() {
        replaceFragment(
            RegistrationFinalizeFragment(), "FINALIZE_REGISTRATION_FRAGMENT", false, false
        )
    }

    /**
     * Replaces the fragment in the container
     *
     * @param fragment             fragment to be shown
     * @param tag                  back stack name used when the fragment is added to the backstack
     * @param addToBackStack       boolean defining if the fragment should be added to the backstack
     * @param animateOppositeEnd   boolean defining in which direction should the flow animate
     */
    private fun replaceFragment(
        fragment: BaseFragment,
        tag: String,
        addToBackStack: Boolean,
        animateOppositeEnd: Boolean
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        // true gives enter-from-left and exit-to-right; false gives enter-from-right and
        // exit-to-left.
        if (animateOppositeEnd) {
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
        } else {
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
        }
        transaction.replace(R.id.layoutRegisterFlowContainer, fragment)
        if (addToBackStack) {
            // The tag is used only as the back stack entry name and is ignored when addToBackStack
            // is false.
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }

    override fun onForgotPasscode() {
        // Currently not used, use onBackPressed
    }

    override fun onBackPressed() {
        // The checks run in order: disabled back, card number sub-flow, rewind for an existing
        // account, default back, and then the first press of a double press.
        if (backEnabled) {
            if (cardNumberFlowActive) {
                openFragment(CardNumberFragment.newInstance(), "FRAGMENT_CARD_NUMBER", false)
                setNavVisible(false)
            } else {
                when {
                    registerFlowViewModel.isAccountExists() -> {
                        // The flow rewinds to passcode setup when a passcode is available and that
                        // screen is not already current; otherwise it restarts at email setup.
                        if (registerFlowViewModel.isPasscodeAvailable() && registerFlowViewModel.getCurrentFragment() !is SetupPasscodeFragment) {
                            registerFlowViewModel.resetToPasscodeSetup()
                        } else {
                            registerFlowViewModel.restartWithSetupEmail()
                        }
                        InputUtils.hideKeyboard(this@RegisterFlowActivity)
                        // onStepCompleted pops the next fragment from the rewound stack, so it must run
                        // after the reset call above; the entered code is cleared afterwards,
                        // which keeps the animation direction chosen inside onStepCompleted based on the
                        // code still being set.
                        onStepCompleted()
                        // The code is cleared only after onStepCompleted, so the animation
                        // direction chosen there still sees the entered code.
                        registerFlowViewModel.setCode("")
                    }

                    // A second press inside the window, or an open FAQ, contact or messaging
                    // screen, uses the default behaviour: pop that screen or finish.
                    backPressPending || hasSupportFragment() -> {
                        super.onBackPressed()
                    }

                    else -> {
                        // On the first press the message depends on the flow, and the pending flag
                        // clears after a delay in milliseconds read from an integer resource.
                        backPressPending = true
                        val pressBackToExitMessage =
                            when (registerFlowViewModel.isRegistration()) {
                                true -> {
                                    getString(R.string.double_back_to_exit)
                                }
                                false -> {
                                    getString(R.string.double_back_to_exit_passcode_flow)
                                }
                            }

                        val toastDuration =
                            resources.getInteger(R.integer.registration_flow_back_button_timeout_ms)
                                .toLong()

                        Toast.makeText(this, pressBackToExitMessage, Toast.LENGTH_SHORT).show()
                        // The reset is posted to the main looper, so it runs on the same thread
                        // that reads the flag in onBackPressed.
                        Handler(Looper.getMainLooper()).postDelayed({
                            backPressPending = false
                        }, toastDuration)
                    }
                }
            }
        } else {
            // The press is logged and otherwise ignored.
            Logger.log("ACTIVITY_LOGIN_FLOW", "Back button disabled")
        }
    }

    private fun hasSupportFragment(): Boolean {
        // Walks the back stack from index 0 and returns at the first entry whose name is one of
        // the three support tags.
        for (backStackIndex in 0 until supportFragmentManager.backStackEntryCount) {
            when (supportFragmentManager.getBackStackEntryAt(backStackIndex).name) {
                "FRAGMENT_CONTACT_US", "FRAGMENT_SECURE_MESSAGING", "FRAGMENT_FAQ" -> {
                    return true
                }
            }
        }
        // Also reached when the back stack is empty.
        return false
    }

    // Defines if going back is allowed
    private var backEnabled = true

    override fun onMaintenanceRetry() {
        // API and session state are cleared before the splash screen redoes setup. CLEAR_TASK with
        // NEW_TASK drops every activity in the current task.
        ApiClient.reset()
        SessionManager.resetActivity()

        // Go back to splash screen and re-do setup
        val resetIntent = Intent(this, SplashActivity::class.java)
        resetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(resetIntent)
        finish()
    }

    override fun onSessionLost() {
        // During registration, this activity is relaunched without extras, so init() takes the
        // registration path again; otherwise the user goes to login.
        val intent: Intent = if (registerFlowViewModel.isRegistration()) {
            Intent(this, RegisterFlowActivity::class.java)
        } else {
            Intent(this, LoginActivity::class.java)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }
}
