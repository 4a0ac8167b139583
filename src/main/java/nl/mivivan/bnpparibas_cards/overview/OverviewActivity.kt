/*
 * Hosts the signed-in app's five tab screens behind a bottom navigation bar, with a row of radio
 * buttons as a position indicator. Each tab root is pushed on the fragment back stack under its
 * index as a string, and back presses, tab taps and deeplinks all find their place in the stack by
 * that tag. Launch extras and saved state fill the shared view models before the tabs are built. A
 * runnable on the main looper re-checks the session every 30 seconds while resumed. After each
 * resume or finished step, one pending screen is shown in a fixed order: terms, consent
 * interstitial, deeplink. Payment callbacks only set a pending flag, which is acted on once the
 * activity is resumed.
 */
package nl.mivivan.bnpparibas_cards.overview

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.realexpayments.hpp.HPPError
import com.realexpayments.hpp.HPPManagerListener
import nl.mivivan.bnpparibas_cards.batch.BatchConsentFragment
import nl.mivivan.bnpparibas_cards.batch.BatchConsentViewModel
import nl.mivivan.bnpparibas_cards.batch.BatchHelper
import nl.mivivan.bnpparibas_cards.batch.ConsentScreenListener
import nl.mivivan.bnpparibas_cards.batch.deeplinking.DeeplinkDestination
import nl.mivivan.bnpparibas_cards.batch.deeplinking.DeeplinkScreenPresenter
import nl.mivivan.bnpparibas_cards.batch.deeplinking.DeeplinkStore
import nl.mivivan.bnpparibas_cards.batch.events.AnalyticsEvent
import nl.mivivan.bnpparibas_cards.batch.models.BatchConsent
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.ActivityOverviewBinding
import nl.mivivan.bnpparibas_cards.login.LoginActivity
import nl.mivivan.bnpparibas_cards.login.LogoutActivity
import nl.mivivan.bnpparibas_cards.overview.blockreclass.BlockReclassFragment
import nl.mivivan.bnpparibas_cards.overview.cards.CardsFragment
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card
import nl.mivivan.bnpparibas_cards.overview.cards.models.CardsResponse
import nl.mivivan.bnpparibas_cards.overview.cards.opc.OnlinePaymentCodeViewModel
import nl.mivivan.bnpparibas_cards.overview.dashboard.DashboardFragment
import nl.mivivan.bnpparibas_cards.overview.dashboard.DashboardSummary
import nl.mivivan.bnpparibas_cards.overview.dashboard.models.DashboardMessage
import nl.mivivan.bnpparibas_cards.overview.models.PaymentSettingsResponse
import nl.mivivan.bnpparibas_cards.overview.payment.PaymentFragment
import nl.mivivan.bnpparibas_cards.overview.payment.PaymentViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.AccountSettingsViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.SettingsFragment
import nl.mivivan.bnpparibas_cards.overview.settings.activatecard.ActivateCardViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.personaldetails.AccountPersonalDetailResponse
import nl.mivivan.bnpparibas_cards.overview.spending.SpendingFragment
import nl.mivivan.bnpparibas_cards.registrationflow.RegisterFlowActivity
import nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions.TermsAndConditionsFragment
import nl.mivivan.bnpparibas_cards.splash.SplashActivity
import nl.mivivan.bnpparibas_cards.util.CustomerReviewTimer
import nl.mivivan.bnpparibas_cards.util.DisabledFunctionality
import nl.mivivan.bnpparibas_cards.util.DisplayUtils
import nl.mivivan.bnpparibas_cards.util.Navigator
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import nl.mivivan.bnpparibas_cards.util.SessionManager
import nl.mivivan.bnpparibas_cards.util.analytics.AnalyticsTracker
import nl.mivivan.bnpparibas_cards.util.api.ApiClient
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.fragment.FragmentListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.system.exitProcess

/**
 * The purpose of the overview activity is to show an overview of all features.
 * The different feature areas will be divided into different tabs based on the bottom navigation.
 */
class OverviewActivity<T> : AppCompatActivity(),
    FragmentListener,
    HPPManagerListener<T>,
    ConsentScreenListener {

    companion object;

    /**
     * Set in onCreate before setupUi, so every view access afterwards can rely on it; reading it
     * earlier throws.
     */
    private lateinit var binding: ActivityOverviewBinding

    /**
     * Order is fixed by createFragments: dashboard, spending, payment, cards, settings. A
     * fragment's index here is both its back stack tag and the value returned by
     * menuItemToTabIndex, and index + 1 is the radio button checked for it.
     */
    private val fragments: ArrayList<BaseFragment> = arrayListOf()

    /**
     * Last fragment passed to openFragment or picked by a tab tap; reloaded on refresh or an
     * expired periodic check, and its menuItemId drives the bottom bar selection.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * Installed by a fragment through FragmentListener and invoked before every tab switch,
     * whether the tab is popped to or newly opened.
     */
    private var tabSelectedAction: (() -> Unit)? = null
    /**
     * While non-null, a back press runs only this action and skips all back stack handling.
     */
    private var onBackAction: (() -> Unit)? = null

    private val analyticsTracker: AnalyticsTracker by inject()
    private val resourceProvider: ResourceHelper by inject()

    /**
     * These view models are created lazily through Koin on first access; readIntentExtras fills
     * several of them before createFragments reads from them.
     */
    private val dashboardViewModel by viewModel<DashboardViewModel>()
    private val paymentViewModel by viewModel<PaymentViewModel>()
    private val activateCardViewModel by viewModel<ActivateCardViewModel>()
    private val opcViewModel by viewModel<OnlinePaymentCodeViewModel>()
    private val settingsViewModel by viewModel<AccountSettingsViewModel>()
    private val batchViewModel by viewModel<BatchConsentViewModel>()

    /**
     * True between [onResume] and [onPause].
     */
    private var resumed: Boolean = false

    /**
     * Returned by getNavigator to callers of the FragmentListener interface.
     */
    private var navigator: Navigator = Navigator(this)

    /**
     * Built once in onCreate with clear-task flags and started by onSessionLost.
     */
    private lateinit var logoutIntent: Intent

    /**
     * Read from the launch extras or saved state and saved again in onSaveInstanceState. While
     * true, back presses are ignored and handlePendingNavigation shows the terms before anything
     * else; onTermsAndConditionsAccepted clears it.
     */
    private var showNewTc: Boolean = false

    /**
     * When false, back presses are ignored.
     */
    private var finishOnBack = true

    /**
     * Handler used for the periodic session check.
     */
    private var mainHandler = Handler(Looper.getMainLooper())

    /**
     * Checks the session every 30 seconds.
     */
    private var sessionCheckRunnable = object : Runnable {
        override fun run() {
            // Passing false means an expired session found by the periodic check only reloads the
            // current fragment instead of leaving for login.
            checkSession(false)
            // Rescheduling itself makes a single run() start a chain that repeats every 30,000 ms
            // until removeCallbacks in setSessionCheckEnabled(false).
            getHandler().postDelayed(this, 30 * 1000L)
        }
    }

    override fun setOnBackPressedAction(action: (() -> Unit)?) {
        onBackAction = action
    }

    override fun setOnTabSelectedAction(action: (() -> Unit)?) {
        tabSelectedAction = action
    }

    /**
     * Identifies the notification permission request in the result callback.
     */
    private val notificationRequestCode = 1
    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS exists only from API 33; on older versions no request is made.
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                notificationRequestCode
            )
        }
    }

    /**
     * Returns the same handler the session runnable posts to, so removeCallbacks on mainHandler
     * cancels that chain.
     */
    fun getHandler(): Handler {
        return mainHandler
    }

    /**
     * Inflates the layout, prepares the logout intent and the session manager, and sets up the tabs.
     **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation after a configuration change.
        requestNotificationPermission()
        binding = ActivityOverviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //  Setup navigation bar color
        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorNavBar)

        // The two flags are distinct single bits, so adding them equals OR-ing them; the logout
        // screen then starts on a cleared task.
        logoutIntent = Intent(this, LogoutActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // The session is created if needed and touched here so that checkSession(true) in the
        // following onResume sees fresh activity.
        SessionManager.getOrCreate(this)
        SessionManager.touchSession(this)

        // setupUi reads the extras before building the tabs because createFragments uses the cards
        // response stored from them.
        setupUi(savedInstanceState)
    }

    /**
     * @param enabled starts or stops the periodic session check
     */
    private fun setSessionCheckEnabled(enabled: Boolean) {
        // Calling run() directly checks at once and schedules the next check 30 s later. Each
        // enable starts a new chain, so enable and disable are paired through onResume and
        // onPause.
        if (enabled) {
            sessionCheckRunnable.run()
        } else {
            // Removes every pending post of the runnable, ending the chain.
            mainHandler.removeCallbacks(sessionCheckRunnable)
        }
    }

    /**
     * Opens a deeplink delivered while the activity is running, provided the session is valid.
     *
     * @param intent
     */
    override fun onNewIntent(intent: Intent?) {
        if (intent == null) return

        // A deeplink is opened here only when both extras are present and the flag is true;
        // otherwise the intent is passed to the default handling.
        val hasValidSession = intent.getBooleanExtra("HasValidSession", false)
        val deeplinkUri = intent.getStringExtra("DeepLinkUri")

        if (deeplinkUri != null && hasValidSession) {
            DeeplinkStore.setDeeplink(deeplinkUri)
            // The raw URI is stored first and then resolved; if it resolves to no destination
            // nothing is opened.
            DeeplinkStore.getDestination()?.let { openDeepLink(it) }
        } else {
            super.onNewIntent(intent)
        }
    }

    /**
     * Reports the user interaction to the [SessionManager].
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        SessionManager.touchSession(this)
    }

    /**
     * Override of onBackPressed to deal with default fragment backstack navigation.
     */
    override fun onBackPressed() {
        // Checks run in order: back disabled, terms pending, fragment-installed action, then back
        // stack rules. Each earlier case returns before the later ones are reached.
        if (!finishOnBack) {
            // do nothing
            return
        }

        if (showNewTc) {
            return
        }

        onBackAction?.let {
            // Only the installed action runs; the bottom bar is resynced afterwards before
            // returning.
            it()
            updateBottomNavSelection()

            return
        }

        when {
            // A count of one means only the dashboard entry pushed by setupUi remains, so back
            // leaves the overview through a logout to the login screen.
            supportFragmentManager.backStackEntryCount == 1 -> {
                navigateToLogin()
            }

            // From any other tab root, back returns to the dashboard rather than the previous tab.
            // With a stack of "0","2","3", the top "3" is a tab root, and popping to "0" with
            // flags 0 keeps "0" and removes "2" and "3".
            isAtTabRoot() -> {
                supportFragmentManager.popBackStack(0.toString(), 0)
                // The dashboard is set as current here because the pop does not go through
                // openFragment.
                currentFragment = fragments[0]
            }

            else -> {
                // Nested screens inside a tab are popped one at a time by the default handling.
                super.onBackPressed()
            }
        }

        updateBottomNavSelection()
    }

    private fun navigateToLogin() {
        // Logout
        ApiClient.reset()
        SessionManager.resetActivity()

        val intent = Intent(this, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * On Resume, checks the session and starts its periodic check, reopens the payment screen if a payment has ended and shows any pending screen.
     */
    override fun onResume() {
        // Set first so onPaymentFlowEnded, called from any HPP callback after this point, reopens
        // the payment screen at once instead of waiting.
        resumed = true

        // At resume an expired session leads to login, unlike the periodic check which only
        // reloads.
        checkSession(true)
        setSessionCheckEnabled(true)

        // Handles a payment that ended while the activity was paused.
        resumePostPayment()

        handlePendingNavigation()

        super.onResume()
    }

    /**
     * Shows the next pending screen: the new terms and conditions, the Batch interstitial or a stored deeplink.
     * Without any of these, the review popup is scheduled and the Batch consent is checked.
     */
    private fun handlePendingNavigation() {
        // Only one branch runs per call. Screens that close (terms accepted, consent given,
        // deeplink opened) call this again, so pending items are shown one after another. With no
        // terms, an interstitial due and a stored deeplink, the interstitial is shown now and the
        // deeplink waits for the next call.
        when {
            !showNewTc && !batchViewModel.shouldShowInterstitial() && DeeplinkStore.getDestination() == null -> {
                // Reached only when nothing is pending, so the review popup never competes with
                // the other screens.
                maybeShowReviewPopup()
                batchViewModel.checkConsent(this@OverviewActivity)
            }

            showNewTc -> {
                showTermsAndConditions()
            }

            batchViewModel.shouldShowInterstitial() -> {
                showBatchInterstitial()
            }

            else -> {
                if (DeeplinkStore.getDestination() != null) {
                    DeeplinkStore.getDestination()?.let { openDeepLink(it) }
                }
            }
        }
    }

    private fun showTermsAndConditions() {
        // Hidden while the terms are shown; onTermsAndConditionsAccepted makes it visible again.
        binding.bottomNavigationContainer.visibility = View.GONE
        val termsFragment = TermsAndConditionsFragment.newInstance(
            getString(R.string.terms_view_registration),
            true,
            true
        )
        // Named back stack entry, removed by popBackStackImmediate once the terms are accepted.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_layout, termsFragment)
            .addToBackStack("FRAGMENT_TERMS_AND_CONDITIONS")
            .commit()
    }

    private fun showBatchInterstitial() {
        // showNow commits synchronously, so the dialog is attached when this returns.
        BatchConsentFragment().showNow(supportFragmentManager, "BatchInterstitialPage")
    }

    /**
     * Order matters: extras fill the view models, fragments are built from them, the radio buttons
     * need fragments.size, and the first tab is opened last.
     */
    private fun setupUi(savedInstanceState: Bundle?) {
        readIntentExtras(savedInstanceState)

        createFragments()
        addRadioButtons()
        setupBottomNavListener()

        // Resize the manual padding view for the system navigation bar to the
        // androids navigation bar height.
        val navHeight = getNavigationBarHeight()
        // The manual padding view gets the system navigation bar height, or 0 when the device
        // reports none.
        binding.navigationBar.layoutParams.height = navHeight

        // To get the status bar height to resize the custom STATUS BAR.
        val statusBarHeight = getStatusBarHeight()
        binding.topColorFix.layoutParams.height = statusBarHeight

        // Set the first fragment
        val firstFragment: BaseFragment = fragments.first()
        // Opens the dashboard under tag "0" on the back stack; onBackPressed treats a single entry
        // as being back at this screen.
        openFragment(firstFragment, fragments.indexOf(firstFragment).toString(), true)

        // The icon is swapped here, while createFragments swaps the fragment itself for the same
        // flag.
        if (DisabledFunctionality.isFunctionalityDisabled("makePayment")) {
            binding.bottomNavigationView.menu
                .findItem(R.id.menu_action_payment)
                .setIcon(resourceProvider.getDrawable(R.drawable.ic_svg_payment_blocked))
        }
    }

    private fun readIntentExtras(savedInstanceState: Bundle?) {
        // Nothing is read from the intent when it was started without extras.
        intent.extras?.let { extras ->
            dashboardViewModel.setRegistrationFlowFinished(
                extras.getBoolean("registration_flow_finished", false)
            )

            // The message flag is set only when a message can be built from the bundle.
            DashboardMessage.fromBundle(extras)?.let {
                dashboardViewModel.setHasMessage(true)
                dashboardViewModel.setMessage(it)
            }

            dashboardViewModel.setHasSoftUpdate(extras.getBoolean("HAS_SOFT_UPDATE", false))

            extras.getParcelable<DashboardSummary>("DASHBOARD_SUMMARY_EXTRA")?.let {
                dashboardViewModel.setSummary(it)
            }

            extras.getParcelable<CardsResponse>("CARDS_RESPONSE_EXTRA")?.let { response ->
                response.cards.map { card -> card.brandCode = response.cardBrand }
                // Stored before createFragments, which passes this response to CardsFragment.
                activateCardViewModel.cardsResponse = response

                // The first card of type PRIMARY becomes the primary card for the online payment
                // code flow; with none, nothing is set.
                response.cards
                    .find { card -> card.cardTypeEnum in listOf(Card.CardType.PRIMARY) }
                    ?.let { opcViewModel.setPrimaryCard(it) }
            }

            // Each field of the payment settings is copied into the payment view model.
            extras.getParcelable<PaymentSettingsResponse>("PAYMENT_SETTINGS_EXTRA")
                ?.let { response ->
                    paymentViewModel.setToken(response.token)
                    paymentViewModel.setBalance(response.balance)
                    paymentViewModel.setMinimumPayment(response.minimumPayment)
                    paymentViewModel.setPaymentMinimumAmount(response.paymentMinimumAmount)
                    paymentViewModel.setStatementBalance(response.statementBalance)
                    paymentViewModel.setEnabled(response.enabled)
                }
            if (intent.hasExtra("ACCOUNT_PERSONAL_DETAILS")) {
                intent.getParcelableExtra<AccountPersonalDetailResponse>(
                    "ACCOUNT_PERSONAL_DETAILS"
                )!!.let { response ->
                    settingsViewModel.personalDetails = response
                }
            }

            extras.getParcelable<AccountPersonalDetailResponse>(
                "ACCOUNT_PERSONAL_DETAILS"
            )?.let {
                settingsViewModel.personalDetails = it
            }

            // A missing extra means false.
            showNewTc = extras.getBoolean("SHOW_NEW_TC", false)

            // A consent delivered at launch is stored the same way as one accepted in the dialog.
            extras.getParcelable<BatchConsent>("BATCH_CONSENT")?.let(::acceptConsent)

            extras.getString("BATCH_CUST_ID")?.let { batchViewModel.setCustomerId(it) }
        }

        // Saved state is read after the intent extras, so on recreation its values replace those
        // taken from the unchanged launch intent.
        savedInstanceState?.let { state ->
            showNewTc = state.getBoolean("SHOW_NEW_TC", false)
            state.getParcelable<BatchConsent>("BATCH_CONSENT")?.let(batchViewModel::setConsent)

            // Make sure the session is restored after a [SavedInstanceState restore]
            if (state.containsKey("DLWHWNNNN")) {
                val lastActivityFromSavedInstance = state.getLong("DLWHWNNNN")
                SessionManager.setLastActivityMillis(lastActivityFromSavedInstance)

                // Report the restoration to Crashlytics.
                val exceptionToReport = Exception(
                    "SavedInstanceState Restoration Triggered.\n"
                        + " System.currentTimeInMillis = ${System.currentTimeMillis()}\n"
                        + " StartTime = $lastActivityFromSavedInstance"
                )

                FirebaseCrashlytics.getInstance().recordException(exceptionToReport)
            }
        }
    }

    /**
     * Saves the three values that readIntentExtras reads back from the saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Store the last activity time kept by the [SessionManager]
        outState.putLong("DLWHWNNNN", SessionManager.getLastActivityMillis())
        outState.putBoolean("SHOW_NEW_TC", showNewTc)
        batchViewModel.getConsent()?.let { outState.putParcelable("BATCH_CONSENT", it) }

        super.onSaveInstanceState(outState)
    }

    private fun createFragments() {
        // menuItemId links each fragment to its bottom bar item so updateBottomNavSelection can
        // check it.
        val dashboardFragment: BaseFragment = DashboardFragment()
            .apply {
                menuItemId = R.id.menu_action_dashboard
            }

        val spendingFragment: BaseFragment = SpendingFragment()
            .apply { menuItemId = R.id.menu_action_spending }

        // When payments are disabled, the payment tab shows the block fragment instead, at the
        // same index.
        val paymentFragment: BaseFragment =
            if (DisabledFunctionality.isFunctionalityDisabled("makePayment")) {
                BlockReclassFragment.newInstance()
            } else {
                PaymentFragment()
            }
        paymentFragment.menuItemId = R.id.menu_action_payment

        // let only passes on the cardsResponse that readIntentExtras may have set.
        val cardsFragment: BaseFragment =
            activateCardViewModel.cardsResponse.let {
                CardsFragment.newInstance(it)
            }

        cardsFragment.menuItemId = R.id.menu_action_cards

        val settingsFragment: BaseFragment = SettingsFragment()
            .apply { menuItemId = R.id.menu_action_settings }

        // List of fragments that will be shown after the bottom navigation bar is being pressed and selects an item.
        fragments.add(dashboardFragment)
        fragments.add(spendingFragment)
        fragments.add(paymentFragment)
        fragments.add(cardsFragment)
        fragments.add(settingsFragment)
    }

    private fun addRadioButtons() {
        // Divide the width of the screen by the number of tabs to find the width of each tab.
        val metrics = DisplayUtils.getMetrics(this)
        val screenWidth = metrics.widthPixels

        // Integer division: a 1080 px wide screen with five tabs gives 216 px per button.
        val maxWidth = screenWidth / fragments.size

        // The indicator needs one button for each fragment.
        for (i in 1..fragments.size) {
            // Initialize RadioButton
            val button = RadioButton(this)

            // Sets background to button
            button.setButtonDrawable(R.drawable.sel_bottomnavigation_radio_background)

            // Removes button padding
            button.setPadding(0, 0, 0, 0)

            // Sets chosen width to button
            button.width = maxWidth

            // Adds button to radio group
            binding.radioGroup.addView(button)
        }
    }

    private fun setupBottomNavListener() {
        binding.bottomNavigationView.setOnItemSelectedListener {
            // Runs the installed tab action before switching.
            tabSelectedAction?.invoke()
            val openFragmentIndex = menuItemToTabIndex(it.itemId)
            val fragmentTag = openFragmentIndex.toString()
            // Only the five tab item ids map to indices 0 to 4, so the menu is expected to contain
            // just those items.
            currentFragment = fragments[openFragmentIndex]

            // If the tab already has an entry, the stack is popped back to it without removing it,
            // dropping everything above; with "0","1","1a" on the stack, tapping Dashboard leaves
            // only "0". Otherwise the tab root is pushed fresh.
            if (hasBackStackEntry(fragmentTag)) {
                supportFragmentManager.popBackStack(fragmentTag, 0)
                updateBottomNavSelection()
            } else {
                openFragment(
                    fragment = currentFragment!!, // !! is safe at this point because of previous assignment
                    tag = fragmentTag,
                    addToBackStack = true
                )
            }

            // Returning true lets the bottom bar show the tapped item as selected.
            true
        }
    }

    private fun updateBottomNavSelection() {
        // findViewById on the view returns the view itself when its own id matches.
        val menu = binding.bottomNavigationView
            .findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu

        currentFragment?.let {
            // A fragment whose menuItemId is not in the menu makes findItem return null, and no
            // item is checked.
            menu.findItem(it.menuItemId)?.isChecked = true

            // The indicator follows the bar's selected item, offset by one to match the radio
            // button ids.
            val currentSelectedTab = menuItemToTabIndex(binding.bottomNavigationView.selectedItemId)
            binding.radioGroup
                .check(currentSelectedTab + 1)
        }
    }

    /**
     * Every screen change goes through here: it becomes current, is registered with SessionManager
     * and replaces the content view, pushed under the given tag when requested. The commit is
     * asynchronous.
     */
    override fun openFragment(fragment: BaseFragment, tag: String, addToBackStack: Boolean) {
        // Set current opened fragment
        currentFragment = fragment

        // Register the opened fragment with the session manager
        SessionManager.setFragment(fragment)

        // Do transition
        val fragmentTransition = supportFragmentManager.beginTransaction()

        fragmentTransition.replace(R.id.fragment_layout, fragment)

        if (addToBackStack) {
            fragmentTransition.addToBackStack(tag)
        }

        fragmentTransition.commit()

        // Only tab roots are found in fragments; nested screens give -1 and leave the indicator
        // where it was.
        val position: Int = fragments.indexOf(fragment)
        if (position > -1) {
            // The position is zero based so + 1 is needed to go to the correct spot in the indicator.
            binding.radioGroup.check(position + 1)
        }

        updateBottomNavSelection()
    }

    /**
     * Linear scan of the back stack comparing entry names with the tag.
     */
    private fun hasBackStackEntry(tag: String): Boolean {
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        for (i in 0 until backStackEntryCount) {
            if (supportFragmentManager.getBackStackEntryAt(i).name == tag) {
                return true
            }
        }
        return false
    }

    /**
     * Inverse of the order in createFragments; any other id yields -1.
     */
    private fun menuItemToTabIndex(item: Int): Int {
        return when (item) {
            R.id.menu_action_dashboard -> 0
            R.id.menu_action_spending -> 1
            R.id.menu_action_payment -> 2
            R.id.menu_action_cards -> 3
            R.id.menu_action_settings -> 4
            else -> -1
        }
    }

    /**
     * Checks if current fragment in the backstack is one of the root fragments of this application
     */
    private fun isAtTabRoot(): Boolean {
        // Reads the top entry; onBackPressed reaches this only after ruling out a count of one.
        val currentEntry = supportFragmentManager.getBackStackEntryAt(
            supportFragmentManager.backStackEntryCount - 1
        )
        // An unnamed entry is never a tab root.
        val currentEntryTag = currentEntry.name ?: return false

        // True when the top tag is "0" to "4", one of the tab root tags.
        fragments.forEachIndexed { index, _ ->
            if (currentEntryTag == index.toString()) return true
        }

        return false
    }

    private fun getNavigationBarHeight(): Int {
        // The system dimension is looked up by name in the android package; a result of 0 means it
        // does not exist.
        val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        var height = 0

        // Height stays 0 when the resource is missing or the device shows no navigation bar.
        if (resourceId > 0 && hasNavigationBar()) {
            height = resources.getDimensionPixelSize(resourceId)
        }

        return height
    }

    private fun hasNavigationBar(): Boolean {
        val id: Int = resources.getIdentifier("config_showNavigationBar", "bool", "android")

        // Both the resource must exist and its value be true.
        return id > 0 && resources.getBoolean(id)
    }

    private fun getStatusBarHeight(): Int {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        var height = 0

        // Falls back to 0 when the system dimension is missing.
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId)
        }

        return height
    }

    /**
     * When the session is no longer valid, either goes to the login screen ([goToLogin]) or reloads the
     * current fragment.
     */
    private fun checkSession(goToLogin: Boolean) {
        // An active session does nothing; only an expired one leads to login or a reload.
        if (!SessionManager.isSessionActive()) {
            if (goToLogin) {
                navigateToLogin()
            } else {
                currentFragment?.reload()
            }
        }
    }

    override fun onStepCompleted() {
        // Drives the online payment code flow from its state: INITIALIZED opens the first step,
        // ONGOING opens the next queued step if any, and STOPPED or FINISHED ends the flow.
        when (opcViewModel.state) {
            OnlinePaymentCodeViewModel.FlowState.INITIALIZED -> openFragment(opcViewModel.getNextFragment(), "SetupOPC", true)

            OnlinePaymentCodeViewModel.FlowState.ONGOING -> {
                // A null result opens nothing.
                opcViewModel.pollFragment()?.let {

                    openFragment(it, "TAG", true)
                }
            }

            OnlinePaymentCodeViewModel.FlowState.STOPPED, OnlinePaymentCodeViewModel.FlowState.FINISHED -> {
                // The flow returns to the dashboard tag "0" when it was auto-started, otherwise to
                // the cards tab tag "3".
                val stopStageIndex = if (opcViewModel.isAutoStart()) {
                    "0"
                } else {
                    "3"
                }

                // The view model is reset before the pop so a later step completion starts from a
                // clean state.
                opcViewModel.reset()

                // Popping after the state was saved would throw, so in that case the stack is left
                // as is.
                if (!supportFragmentManager.isStateSaved) {
                    supportFragmentManager.popBackStack(stopStageIndex, 0)
                }
            }

            else -> {}
        }
    }

    override fun onSessionLost() {
        // Marks preferences as updated and clears the API client and session before showing the
        // logout screen.
        BatchHelper.setPreferencesUpdated(true)
        ApiClient.reset()
        SessionManager.resetActivity()

        val clearTask = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK
        Intent(this, LogoutActivity::class.java).addFlags(clearTask)
        try {
            // Starts the logoutIntent built in onCreate; if starting it throws
            // IllegalStateException, the process is killed and exits with status 1.
            startActivity(logoutIntent)
            finish()
        } catch (e: IllegalStateException) {
            Process.killProcess(Process.myPid())
            exitProcess(1)
        }
    }

    fun startForgotPasscode() {
        // Logs the start, then opens the registration flow in forgot-passcode mode on top of this
        // activity, which stays in the stack.
        analyticsTracker.logEvent(
            getString(
                R.string.passcode_forgotten_started
            )
        )
        val intent = Intent(this, RegisterFlowActivity::class.java)
            .putExtra("ARG_FORGOT_PASSCODE", true)
            .putExtra("ARG_FORGOT_PASSCODE_WITHIN_APP", true)
        startActivity(intent)
    }

    override fun updateTitle(title: String, showFaqButton: Boolean) {
    }

    override fun onRefresh() {
        // Reloads whichever fragment is current; nothing happens before one is set.
        currentFragment?.reload()
    }

    override fun onForgotPasscode() {
        startForgotPasscode()
    }

    override fun setNavVisible(visible: Boolean) {
        binding.bottomNavigationContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setBackEnabled(enabled: Boolean) {
        // When false, onBackPressed returns at once.
        this.finishOnBack = enabled
    }

    fun hideSystemBarPadding() {
        // Hides the two padding views that setupUi sized for the status and navigation bars.
        findViewById<LinearLayout>(R.id.top_color_fix).visibility = View.GONE
        findViewById<LinearLayout>(R.id.navigationBar).visibility = View.GONE
    }

    override fun getNavigator(): Navigator {
        return navigator
    }

    override fun onMaintenanceRetry() {
        // Same reset as logout, then restarts from the splash screen on a cleared task.
        ApiClient.reset()
        SessionManager.resetActivity()

        val intent = Intent(this, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    fun onLiveChatChanged(hasLiveChat: Boolean) {
    }

    override fun onPause() {
        super.onPause()
        // Stops the periodic check and clears resumed, so payment results arriving while paused
        // are only flagged for onResume.
        setSessionCheckEnabled(false)
        resumed = false
    }

    /** Marks the payment flow as ended and reopens the payment screen when the activity is resumed. */
    private fun onPaymentFlowEnded() {
        // The flag survives until resumePostPayment runs, either right away when resumed or in the
        // next onResume.
        paymentViewModel.setPostPaymentPending(true)
        if (resumed) {
            resumePostPayment()
        }
    }

    /** Reopens the payment screen after the HPP flow has ended. */
    private fun resumePostPayment() {
        if (paymentViewModel.isPostPaymentPending()) {
            // Cleared first so the screen is reopened only once per ended flow.
            paymentViewModel.setPostPaymentPending(false)
            val fragmentTag = "HppManagerFragment"
            // Inclusive pop removes the HppManagerFragment entry and every entry above it before
            // the payment screen is pushed again.
            supportFragmentManager.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)

            openFragment(paymentViewModel.getPaymentFragment(), paymentViewModel.getPaymentFragmentTag(), true)
        }
    }

    /**
     * Passes the payment error to the view model, shows it and reports it to Crashlytics.
     */
    override fun hppManagerFailedWithError(error: HPPError?) {
        // A null error skips the view model, toast and report, but the failure event is still
        // logged and the flow still ends.
        error?.let {
            paymentViewModel.onPaymentFailed(it)
            Toast.makeText(this, it.toString(), Toast.LENGTH_LONG).show()
            // Passed to recordException, so HPPError is a Throwable reported as a non-fatal.
            FirebaseCrashlytics.getInstance().recordException(it)
        }

        analyticsTracker.logEvent(paymentViewModel.getFailureEventName())
        onPaymentFlowEnded()
    }

    /**
     * Passes the payment result as a json string to the view model and tracks the successful payment.
     */
    override fun hppManagerCompletedWithResult(result: T?) {
        // A null result does nothing at all, so the flow is not marked as ended.
        result?.let {
            // Gson serializes the generic result, whatever its type, so the view model receives
            // plain JSON.
            val jsonString = Gson()
                .toJson(it)
            paymentViewModel.onPaymentCompleted(jsonString)
            analyticsTracker.logEvent(getString(R.string.payment_successful))
            BatchHelper.trackEvent(AnalyticsEvent.paymentSuccessful())

            onPaymentFlowEnded()
        }
    }

    override fun hppManagerCancelled() {
        // Cancelling does not call onPaymentFlowEnded, so the payment screen is not reopened
        // afterwards.
        paymentViewModel.onPaymentCancelled()
        analyticsTracker.logEvent(
            resourceProvider.getString(
                R.string.payment_cancelled_event
            )
        )

        Toast.makeText(this, getString(R.string.payment_cancelled), Toast.LENGTH_LONG).show()
    }

    private fun openDeepLink(deeplink: DeeplinkDestination) {
        val screenPresenter = DeeplinkScreenPresenter(deeplink, this, this)

        // A non-standalone screen needs its tab opened first so it is presented on top of that
        // tab; a standalone one is presented alone.
        if (!screenPresenter.isStandalone()) {
            val tabIndex = screenPresenter.getTabIndex()
            openFragment(
                fragment = fragments[tabIndex],
                tag = tabIndex.toString(),
                addToBackStack = true
            )
        }

        screenPresenter.present()

        // Continues with whatever else is pending after the deeplink.
        handlePendingNavigation()
    }

    override fun onConsentAccepted(
        dialog: DialogFragment,
        batchConsent: BatchConsent
    ) {
        // The dialog is dismissed before the consent is stored and the next pending screen is
        // shown.
        dialog.dismiss()
        acceptConsent(batchConsent)

        handlePendingNavigation()
    }

    /**
     * Stores the accepted [batchConsent] in the batch view model.
     */
    fun acceptConsent(batchConsent: BatchConsent) {
        batchViewModel.setConsent(batchConsent)
    }

    override fun onMarketingPreferencesSelected(
        dialog: DialogFragment,
        batchConsent: BatchConsent
    ) {
        dialog.dismiss()
        acceptConsent(batchConsent)

        BatchHelper.setPreferencesUpdated(true)

        // Open the marketing preferences as deeplink
        DeeplinkStore.setDeeplink(DeeplinkDestination.MARKETING.path)

        handlePendingNavigation()
    }

    override fun onTermsAndConditionsAccepted() {
        // Cleared first so the handlePendingNavigation call below moves past the terms.
        showNewTc = false
        findViewById<ConstraintLayout>(R.id.bottomNavigationContainer)?.visibility = View.VISIBLE
        // The immediate pop removes the terms synchronously, so the following navigation acts on
        // the tab underneath.
        supportFragmentManager.popBackStackImmediate()

        handlePendingNavigation()
    }

    private fun maybeShowReviewPopup() {
        val reviewTimer = CustomerReviewTimer(this)
        if (!reviewTimer.shouldShowReviewPopup()) return

        val activity = this
        // The popup is posted after the configured delay on a new main-looper handler, separate
        // from mainHandler, so onPause does not cancel it; if the activity is finishing when it
        // fires, nothing is shown.
        Handler(Looper.getMainLooper())
            .postDelayed(
                {
                    if (!activity.isFinishing) {
                        RateAppDialog(activity).show()
                    }
                },
                resources.getInteger(R.integer.customer_review_popup_delay_ms).toLong()
            )
    }
}
