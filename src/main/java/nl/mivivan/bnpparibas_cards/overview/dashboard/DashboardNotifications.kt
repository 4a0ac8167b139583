/*
 * Builds and drives the dashboard's banner strip. The constructor inflates one notification layout
 * into the fragment's notification container, looks up each banner group and hides most of them.
 * bind then shows or hides the thanks, message, empty-email and frozen-card banners from its
 * flags, and always runs the app-tour and block-reclass setup. Clickable banners open other
 * screens through the shared FragmentListener, and the cards screens receive the CardsResponse
 * given at construction.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.apptour.AppTourFragment
import nl.mivivan.bnpparibas_cards.overview.blockreclass.BlockReclassFragment
import nl.mivivan.bnpparibas_cards.overview.cards.CardsFragment
import nl.mivivan.bnpparibas_cards.overview.cards.models.CardsResponse
import nl.mivivan.bnpparibas_cards.overview.dashboard.models.DashboardMessage
import nl.mivivan.bnpparibas_cards.overview.settings.SettingsFragment
import nl.mivivan.bnpparibas_cards.util.DisabledFunctionality
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.fragment.FragmentListener

class DashboardNotifications(
    private val context: Context,
    cardsFragment: View,
    private val fragmentListener: FragmentListener,
    private val cardsResponse: CardsResponse?
) {
    /**
     * Delay in milliseconds before the thanks banner slides away. It is read from an integer
     * resource and widened to Long for postDelayed.
     */
    private val notificationTimeout: Long
    private val cardFrozenContainer: ViewGroup
    private val maintenanceContainer: ViewGroup
    private val requiresUpdateContainer: ViewGroup
    private val emptyEmailContainer: ViewGroup
    private val thanksContainer: ViewGroup
    private val appTourContainer: ViewGroup
    private val whatsNewContainer: ViewGroup
    private val blockReclassContainer: ViewGroup
    private val opcBannerContainer: ViewGroup

    init {
        notificationTimeout = context.resources.getInteger(R.integer.notification_timeout).toLong()
        val containerLayout = cardsFragment.findViewById<ConstraintLayout>(R.id.dashboard_container)
        val notificationContainer = containerLayout.findViewById<ViewGroup>(R.id.notification_container)
        // Inflated with a null parent and then added at index 0, so the banners sit above any
        // views already in the notification container.
        val notificationLayout = View.inflate(context, R.layout.layout_dashboard_notifications, null)
        notificationContainer.addView(notificationLayout, 0)
        cardFrozenContainer =
            notificationLayout.findViewById<View>(R.id.layoutDashboardCardFrozen) as ViewGroup
        maintenanceContainer =
            notificationLayout.findViewById<View>(R.id.layoutDashboardMaintenance) as ViewGroup
        requiresUpdateContainer =
            notificationLayout.findViewById<View>(R.id.layoutDashboardRequiresUpdate) as ViewGroup
        emptyEmailContainer =
            notificationLayout.findViewById<View>(R.id.layoutDashboardEmptyEmail) as ViewGroup
        thanksContainer =
            notificationLayout.findViewById<View>(R.id.layoutDashboardThanksForRegistering) as ViewGroup
        appTourContainer =
            notificationLayout.findViewById<View>(R.id.layoutAppTour) as ViewGroup
        whatsNewContainer =
            notificationLayout.findViewById<View>(R.id.layoutWhatsNew) as ViewGroup
        blockReclassContainer =
            notificationLayout.findViewById<View>(R.id.layoutBlockReclass) as ViewGroup
        opcBannerContainer =
            notificationLayout.findViewById<View>(R.id.layoutOpcBanner) as ViewGroup
        // Every banner except the update banner starts hidden; the update banner keeps whatever
        // visibility the layout gives it.
        cardFrozenContainer.visibility = View.GONE
        maintenanceContainer.visibility = View.GONE
        emptyEmailContainer.visibility = View.GONE
        thanksContainer.visibility = View.GONE
        appTourContainer.visibility = View.GONE
        whatsNewContainer.visibility = View.GONE
        blockReclassContainer.visibility = View.GONE
        opcBannerContainer.visibility = View.GONE
    }

    /**
     * A null message, or one with no type, only hides the maintenance banner; an update banner
     * that is already shown stays visible. Types other than MAINTENANCE and SOFT_UPDATE are
     * ignored.
     */
    fun showDashboardMessage(dashboardMessage: DashboardMessage?) {
        val messageType = dashboardMessage?.getMessageType()
        if (dashboardMessage == null || messageType == null) {
            maintenanceContainer.visibility = View.GONE
            return
        }
        when (messageType) {
            DashboardMessage.MessageType.MAINTENANCE -> {
                maintenanceContainer.visibility = View.VISIBLE
                val closeButton = maintenanceContainer.findViewById<TextView>(R.id.textViewDashboardHeaderCloseMaintenance)
                // setOnClickListener replaces the previous listener, so repeated maintenance
                // messages do not stack close handlers.
                closeButton.setOnClickListener { maintenanceContainer.visibility = View.GONE }
                val messageTextView = maintenanceContainer.findViewById<TextView>(R.id.textViewDashboardHeaderMaintenance)
                messageTextView.text = dashboardMessage.message
            }
            DashboardMessage.MessageType.SOFT_UPDATE -> showRequiresUpdate(dashboardMessage.message)
            else -> {}
        }
    }

    // Show the OPC banner; a tap opens the provided setup fragment or the cards overview
    fun showOpcBanner(isSetupOpc: Boolean, fragmentProvider: (() -> BaseFragment?)? = null) {
        // The listener is chosen once, at call time. In setup mode the tap defers to
        // fragmentProvider; otherwise it opens the cards overview.
        val listener = if (isSetupOpc) {
            View.OnClickListener {
                // The provider runs on each tap, so every tap can get a fresh fragment. A null
                // provider, or a null result, makes the tap do nothing.
                val fragment = fragmentProvider?.invoke()
                if (fragment != null) {
                    // Opening the fragment is posted to the main looper with a 100 ms delay
                    // instead of running inside the click callback.
                    android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                        fragmentListener.openFragment(fragment, "SetupOPC", true)
                    }, 100L)
                }
            }
        } else {
            View.OnClickListener {
                // Navigate to the cards overview
                fragmentListener.openFragment(CardsFragment.newInstance(cardsResponse), "FRAGMENT_CARDS", true)
            }
        }
        opcBannerContainer.visibility = View.VISIBLE
        opcBannerContainer.setOnClickListener(listener)
    }

    /**
     * Tapping opens settings and hides the banner, so the banner stays gone until this method runs
     * again.
     */
    fun showRequiresUpdate(message: String) {
        requiresUpdateContainer.visibility = View.VISIBLE
        requiresUpdateContainer.setOnClickListener {
            fragmentListener.openFragment(SettingsFragment(), "FRAGMENT_SETTINGS", true)
            requiresUpdateContainer.visibility = View.GONE
        }
        val updateText = requiresUpdateContainer.findViewById<TextView>(R.id.textViewRequiresUpdateText)
        updateText.text = message
    }

    fun hideCardFrozen() {
        cardFrozenContainer.visibility = View.GONE
    }

    // Hide the OPC banner and remove its click behavior
    fun hideOpcBanner() {
        opcBannerContainer.visibility = View.GONE
        opcBannerContainer.setOnClickListener(null)
    }

    /**
     * Reads a boolean flag from a private preferences file. When the flag is true the tour banner
     * is hidden, otherwise it is shown. The close button sets the flag to true, so the dismissal
     * survives later calls; showThanksForRegistering resets it to false.
     */
    fun setupAppTour() {
        val prefs = context.getSharedPreferences("nML0f7WD9n", Context.MODE_PRIVATE)
        val appTourLayout = appTourContainer.findViewById<ViewGroup>(R.id.layoutAppTourClickable)
        appTourLayout.setOnClickListener { fragmentListener.openFragment(AppTourFragment.newInstance(), "FRAGMENT_APP_TOUR", true) }
        val closeAppTour = appTourContainer.findViewById<TextView>(R.id.textViewCloseAppTour)
        closeAppTour.setOnClickListener {
            prefs.edit().putBoolean("o1QumuWyOU", true).apply()
            appTourContainer.visibility = View.GONE
        }
        if (prefs.getBoolean("o1QumuWyOU", false)) {
            appTourContainer.visibility = View.GONE
        } else {
            appTourContainer.visibility = View.VISIBLE
        }
    }

    fun setupBlockReclass() {
        // This only ever turns the banner on. When nothing is disabled, the banner keeps its
        // current visibility, either hidden from init or closed by the user.
        if (DisabledFunctionality.hasDisabledFunctionality()) {
            blockReclassContainer.visibility = View.VISIBLE
        }
        val closeBlockReclass = blockReclassContainer.findViewById<TextView>(R.id.textViewCloseBlockReclass)
        closeBlockReclass.setOnClickListener { blockReclassContainer.visibility = View.GONE }
        val blockReclassLayout = blockReclassContainer.findViewById<ViewGroup>(R.id.layoutBlockReclassClickable)
        blockReclassLayout.setOnClickListener { fragmentListener.openFragment(BlockReclassFragment.newInstance(), "FRAGMENT_BLOCK_RECLASS", true) }
    }

    /**
     * A false flag leaves its banner untouched, except showCardFrozen: false explicitly hides the
     * frozen banner. For example, bind(false, false, null, false, true, "x") shows the frozen
     * banner with text "x", plus whatever the tour and reclass setup decide.
     */
    fun bind(thanksForRegistering: Boolean, showDashboardMessage: Boolean, message: DashboardMessage?,
             showEmptyEmail: Boolean, showCardFrozen: Boolean, freezeText: String
    ) {
        if (thanksForRegistering)
            showThanksForRegistering()
        if (showDashboardMessage)
            showDashboardMessage(message)
        if (showEmptyEmail)
            showEmptyEmail()
        if (showCardFrozen)
            showCardFrozen(freezeText)
        else
            hideCardFrozen()
        setupAppTour()
        setupBlockReclass()
    }

    /**
     * Tapping opens the cards screen with a second argument of true, unlike the OPC banner's
     * non-setup tap, which passes only the response.
     */
    fun showCardFrozen(freezeText: String) {
        val cardFrozenTextView = cardFrozenContainer.findViewById<TextView>(R.id.cardFrozenTextView)
        cardFrozenTextView.text = freezeText
        cardFrozenContainer.visibility = View.VISIBLE
        cardFrozenContainer.setOnClickListener { fragmentListener.openFragment(CardsFragment.newInstance(cardsResponse, true), "FRAGMENT_CARDS", true) }
    }

    fun showEmptyEmail() {
        emptyEmailContainer.visibility = View.VISIBLE
    }

    fun showThanksForRegistering() {
        thanksContainer.visibility = View.VISIBLE

        // Resetting the flag to false makes the app-tour banner show on the next setupAppTour
        // call, and bind runs that call right after this one.
        val prefs = context.getSharedPreferences("nML0f7WD9n", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("o1QumuWyOU", false).apply()
        // After notificationTimeout ms the banner slides up 100 px. It is set to GONE only when
        // the animation ends.
        Handler(Looper.getMainLooper()).postDelayed({
            thanksContainer.animate()
                .translationY(-100f)
                .withEndAction { thanksContainer.visibility = View.GONE }
        }, notificationTimeout)
    }

    companion object {
    }
}
