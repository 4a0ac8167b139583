/*
 * Shows a cardholder's primary and supplemental cards in a swipeable pager and lets them freeze
 * cards, pause online payments, open the online payment code flow, and report, replace, remind or
 * activate a card. onCreate builds cardList with the primary card first. onCreateView then binds
 * the pager, the page dots and the option rows for currentCard. Each freeze or online-payment
 * request passes an identifier string to a service, and onResponse and onError switch on that same
 * string. A successful change reloads the cards under "CARDS_GET_IDENTIFIER", which rebuilds
 * cardList and redraws the rows. selectedIndex, currentCard and suppressSwitch are shared by the
 * pager listener, the switch binders and the response handlers.
 */
package nl.mivivan.bnpparibas_cards.overview.cards

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import nl.mivivan.bnpparibas_cards.batch.BatchHelper
import nl.mivivan.bnpparibas_cards.batch.events.AnalyticsEvent
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentCardsBinding
import nl.mivivan.bnpparibas_cards.overview.DashboardViewModel
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card
import nl.mivivan.bnpparibas_cards.overview.cards.models.CardsResponse
import nl.mivivan.bnpparibas_cards.overview.cards.opc.OnlinePaymentCodeFragment
import nl.mivivan.bnpparibas_cards.overview.cards.opc.OnlinePaymentCodeRepository
import nl.mivivan.bnpparibas_cards.overview.cards.opc.OnlinePaymentCodeViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.activatecard.ActivateCardViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.activatecard.ActivateCardsFragment
import nl.mivivan.bnpparibas_cards.util.DisabledFunctionality
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Call
import retrofit2.Response

class CardsFragment : BaseFragment() {
    private val bindingHolder = ViewBindingHolder<FragmentCardsBinding>()
    /**
     * Callers use safe calls because this can be null, for example when a request callback arrives
     * while there is no bound view.
     */
    val binding: FragmentCardsBinding? get() = bindingHolder.binding

    private lateinit var activateCardViewModel: ActivateCardViewModel
    private lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var opcViewModel: OnlinePaymentCodeViewModel

    private lateinit var viewPagerAdapter: CardPagerAdapter
    /**
     * Always cardList[selectedIndex]. It is reassigned by setCards and by the pager listener, and
     * every row action and request targets its id.
     */
    private lateinit var currentCard: Card
    private val cardStatusService = CardStatusService.create()
    private val onlinePaymentCodeRepository = OnlinePaymentCodeRepository.getInstance
    /**
     * Pager pages in order: the primary card at index 0, then the supplemental cards in the order
     * they were received. The adapter is built on this same list instance, so the list is cleared
     * and refilled in place rather than replaced.
     */
    private val cardList = arrayListOf<Card>()
    /**
     * Position of the page shown in the pager. It survives setCards, so a reload keeps the user on
     * the same card index.
     */
    private var selectedIndex = 0
    /**
     * One-shot flag. When set, the next toggleCardFreeze call is swallowed and the flag is
     * cleared; bindFreezeSwitch also clears it.
     */
    private var suppressSwitch = false
    private var fromDashboard: Boolean = false

    companion object {
        private const val ARG_FROM_DASHBOARD = "ARG_FROM_DASHBOARD"
        private const val ARG_FROM_OPC_BANNER = "ARG_FROM_OPC_BANNER"

        @JvmStatic
        fun newInstance(
            cardsResponse: CardsResponse?,
            fromDashboardNotification: Boolean = false,
            fromOPCBanner: Boolean = false,
        ) = CardsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("CARDS_RESPONSE_EXTRA", cardsResponse)
                // The two flags are written only when at least one is true. Otherwise onCreate
                // falls back to the default false from getBoolean.
                if (fromDashboardNotification || fromOPCBanner) {
                    putBoolean(ARG_FROM_DASHBOARD, fromDashboardNotification)
                    putBoolean(ARG_FROM_OPC_BANNER, fromOPCBanner)
                }
            }
        }
    }

    fun initBinding(
        binding: FragmentCardsBinding,
        fragment: BaseFragment,
        onBound: (FragmentCardsBinding.() -> Unit)?,
    ): View = bindingHolder.initBinding(binding, fragment, onBound)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize shared ViewModel for Activate Cards (to activate supplemental cards)
        activateCardViewModel = ViewModelProvider(requireActivity())[ActivateCardViewModel::class.java]
        dashboardViewModel = ViewModelProvider(requireActivity())[DashboardViewModel::class.java]
        // Initialize shared ViewModel for OPC
        opcViewModel = ViewModelProvider(requireActivity())[OnlinePaymentCodeViewModel::class.java]

        // Three sources are tried in increasing priority. First the response passed in the
        // arguments, then any non-empty card list already held by the activity-scoped
        // activateCardViewModel, then the list saved in onSaveInstanceState. If all are empty,
        // setCards gets an empty list and falls back to the view model's primary and supplemental
        // cards.
        var cards: List<Card> = emptyList<Card>()
        fromDashboard = arguments?.getBoolean(ARG_FROM_DASHBOARD, false) == true
        arguments?.let { bundle ->
            val cardsResponse = bundle.getParcelable<CardsResponse>("CARDS_RESPONSE_EXTRA")
            if (cardsResponse != null) {
                // Stores the response on the shared view model so other fragments in the same
                // activity can read it.
                activateCardViewModel.cardsResponse = cardsResponse
                cards = cardsResponse.cards
            }
        }
        val savedCards = activateCardViewModel.cards
        if (savedCards != null && savedCards.isNotEmpty()) {
            cards = savedCards
        }
        // Written by onSaveInstanceState, so a recreated fragment restores exactly the cards it
        // was showing.
        savedInstanceState?.getSerializable("CARDS_LIST")?.let { cards = it as List<Card> }

        setCards(cards)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            initBinding(FragmentCardsBinding.inflate(layoutInflater), this) {
                setScreenName(getString(R.string.cards_view))
                setTitleCloseEnabled(true)
                setTitle(requireContext().getString(R.string.cards_title))
                ToolbarHelper.configureFaqButton(root, R.id.toolbarTitle, true) { loadFaqFragment() }
                ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, getTitle())
                trackEvent(getString(R.string.cards_opened), null)
                // The first page is always the primary card, so the labels start in their "main"
                // form until onPageSelected changes them.
                setCardTypeLabels(Card.CardType.PRIMARY)
                // Dots must exist before the pager listener runs, because onPageSelected checks
                // the dot at the selected position.
                addPageDots()
                initViewPager()
                refreshViews()

                // Later card updates from the shared view model rebuild cardList and redraw the
                // switch and rows for the current card.
                activateCardViewModel.observeCards(owner = this@CardsFragment) { updatedCards ->
                    setCards(updatedCards)
                    refreshViews()
                }
            }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the reload is posted, so returning to the screen again does
        // not reload a second time. The 20 ms post defers the reload until after onResume has
        // returned.
        if (activateCardViewModel.showFooter) {
            activateCardViewModel.showFooter = false
            Handler(Looper.getMainLooper()).postDelayed({ reloadCardsAfterResume() }, 20)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // cardList is an ArrayList, so it can be stored as a Serializable and read back in
        // onCreate.
        outState.putSerializable("CARDS_LIST", cardList)
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        super.onResponse(response, identifier)

        when (identifier) {
            "CARDS_DISABLE_IDENTIFIER" -> {
                // After a freeze or unfreeze succeeds, the card list is reloaded right away. The
                // frozen overlay and toast follow 1000 ms later, on the main looper.
                BatchHelper.trackEvent(AnalyticsEvent.frozenCard)
                cardStatusService.loadCards(this, "CARDS_GET_IDENTIFIER")
                Handler(Looper.getMainLooper()).postDelayed({ onCardFrozen() }, 1000)
            }
            "CARDS_ENABLE_IDENTIFIER" -> {
                cardStatusService.loadCards(this, "CARDS_GET_IDENTIFIER")
                Handler(Looper.getMainLooper()).postDelayed({ onCardUnfrozen() }, 1000)
            }
            "CARDS_GET_IDENTIFIER" -> {
                // Sets brandCode on each card from the response's cardBrand. The cards are then
                // pushed into the view model before setCards() runs with no argument, so cardList
                // is rebuilt from the view model's primaryCard and supplementalCards rather than
                // straight from this response.
                val cardsResponse = response.body() as CardsResponse
                val cards = cardsResponse.cards
                cards.forEach { it.brandCode = cardsResponse.cardBrand }
                activateCardViewModel.setCards(cardsResponse.cards)
                activateCardViewModel.cardActivationType = cardsResponse.cardActivationTypeEnum
                activateCardViewModel.brandCode = cardsResponse.brandCode
                setCards()
                refreshViews()
                // The frozen state comes from the enabled flag of the returned card with
                // currentCard's id.
                cards.firstOrNull { it.id == currentCard.id }?.let { setCardFrozen(!it.enabled) }
                // Clears the loading state on the current page that was set by
                // setPagerEnabled(true) or by reloadCardsAfterResume.
                viewPagerAdapter.setLoading(cardList.indexOf(currentCard), false)
            }
            "ENABLE_ONLINE_PAYMENTS" -> {
                context?.let { activity ->
                    activity.let { showToast(it.getString(R.string.enable_online_payments_success)) }
                }
                // The toggle itself was already moved by the user, so a success only needs a toast
                // and a reload to refresh onlinePaymentsEnabled.
                cardStatusService.loadCards(this, "CARDS_GET_IDENTIFIER")
            }
            "DISABLE_ONLINE_PAYMENTS" -> {
                context?.let { activity ->
                    activity.let { showToast(it.getString(R.string.disable_online_payments_success)) }
                }
                cardStatusService.loadCards(this, "CARDS_GET_IDENTIFIER")
            }
        }
    }

    override fun <T> onError(call: Call<T>, identifier: String, exception: String?) {
        super.onError(call, identifier, exception)

        when (identifier) {
            "CARDS_DISABLE_IDENTIFIER" -> {
                // bindFreezeSwitch puts the switch back to the card's unchanged enabled state with
                // the real listener detached. setPagerEnabled(false) then removes the loading
                // state and ends the fake drag started when the request was sent.
                suppressSwitch = true
                binding?.let { bindFreezeSwitch() }
                setPagerEnabled(false)
                showErrorDialog(getString(R.string.cards_freeze_error).format(getString(R.string.replace_card_phone_number)))
            }
            "CARDS_ENABLE_IDENTIFIER" -> {
                suppressSwitch = true
                binding?.let { bindFreezeSwitch() }
                setPagerEnabled(false)
                showErrorDialog(getString(R.string.cards_unfreeze_error).format(getString(R.string.replace_card_phone_number)))
            }
            "ENABLE_ONLINE_PAYMENTS" -> {
                // The user had switched payments back on (switch off), and the request failed. So
                // the switch is reset to on, meaning payments stay frozen, without firing a new
                // request.
                bindOpcSwitch(true)
                getContext()?.let { activity ->
                    showErrorDialog(activity.getString(R.string.opc_unfreeze_payments_error))
                }
            }
            "DISABLE_ONLINE_PAYMENTS" -> {
                // Mirror of the case above: a failed freeze puts the switch back to off, meaning
                // payments stay enabled.
                bindOpcSwitch(false)
                getContext()?.let { activity ->
                    showErrorDialog(activity.getString(R.string.opc_freeze_payments_error))
                }
            }
        }
    }

    /**
     * Adds radio dots only for pages beyond the existing child count and keeps the existing dots.
     * For example, with 0 dots and 3 cards, i runs from 1 to 3 and adds three dots; a later call
     * with 3 dots and 3 cards adds none.
     */
    private fun addPageDots() {
        val numberOfPages = cardList.size
        val currentChildCount = binding?.cardsRg?.childCount ?: return
        for (i in currentChildCount + 1..numberOfPages) {
            val radio = RadioButton(requireContext()).apply {
                setButtonDrawable(R.drawable.sel_viewpager_radio_background)
                setPadding(10, 0, 10, 0)
                isClickable = false
            }
            binding?.cardsRg?.addView(radio)
        }
        (binding?.cardsRg?.getChildAt(0) as RadioButton?)?.isChecked = true
    }

    /**
     * With a list, the primary card and supplementals are taken from it. With null, both come from
     * activateCardViewModel. For example, cards [S1, P, S2] give cardList [P, S1, S2]. The
     * frozen-cards flag on the dashboard is true if any card in the rebuilt list is not enabled.
     */
    private fun setCards(cards: List<Card>? = null) {
        cardList.clear()
        // If the given list has no primary card, the view model's primary card is used instead.
        // The primary card is also handed to the OPC view model as the primary card.
        val primaryCard = cards?.firstOrNull { it.cardTypeEnum == Card.CardType.PRIMARY }
            ?: activateCardViewModel.primaryCard
        cardList.add(primaryCard)
        opcViewModel.setPrimaryCard(primaryCard)
        if (cards != null) cardList.addAll(cards.filter { it.cardTypeEnum == Card.CardType.SUPPLEMENTAL })
        else cardList.addAll(activateCardViewModel.supplementalCards)
        val anyDisabledCards = cardList.any { !it.enabled }
        dashboardViewModel.setHasFrozenCards(anyDisabledCards)
        this.currentCard = cardList[selectedIndex]
    }

    private fun refreshViews() {
        bindFreezeSwitch()
        bindCardOptions()
    }

    private fun initViewPager() {
        // Called only from onCreateView, so the adapter and listener are set once per view. The
        // later lateinit uses of viewPagerAdapter depend on this having run.
        val binding = binding ?: return
        val context = requireContext()
        viewPagerAdapter = CardPagerAdapter(context, cardList)
        binding.layoutVp.apply {
            adapter = viewPagerAdapter
            val pageMarginPx = this@CardsFragment.resources.getDimension(R.dimen.cards_viewpager_page_margin).toInt()
            pageMargin = pageMarginPx
            // With a single card the pager keeps no offscreen pages and starts a fake drag.
            // setPagerEnabled(true) uses the same fake drag while a request is in progress.
            if (cardList.size == 1) {
                offscreenPageLimit = 0
                beginFakeDrag()
            } else {
                offscreenPageLimit = 2
            }
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageSelected(position: Int) {
                    // Runs for both user swipes and setCurrentItem calls. It moves the dot,
                    // updates selectedIndex and currentCard, and rebinds the labels, switch and
                    // rows for the new card.
                    val radio = this@CardsFragment.binding!!.cardsRg.getChildAt(position)
                    (radio as RadioButton).isChecked = true
                    selectedIndex = position
                    currentCard = cardList[selectedIndex]
                    suppressSwitch = true
                    setCardTypeLabels(currentCard.cardTypeEnum)
                    refreshViews()
                }
            })
        }
        // When opened from the dashboard notification, the pager jumps to the first card that is
        // not enabled. For example, [P enabled, S1 disabled, S2 disabled] gives index 1. If every
        // card is enabled, it stays on page 0.
        if (fromDashboard) {
            var index = -1
            var containsDisabledCard = false
            cardList.forEach { card ->
                if (!containsDisabledCard && !card.enabled) {
                    index = cardList.indexOf(card)
                    containsDisabledCard = true
                }
            }
            if (containsDisabledCard && index > -1) binding.layoutVp.setCurrentItem(index)
        }
    }

    private fun bindFreezeSwitch() {
        binding?.swFreezeCard?.apply {

            // A no-op listener is installed first so that setting isChecked below does not call
            // toggleCardFreeze and send a request.
            setOnCheckedChangeListener { _, _ -> }

            // Switch on means frozen, so it shows the inverse of the card's enabled flag.
            isChecked = !currentCard.enabled

            setOnCheckedChangeListener { _, isOn -> toggleCardFreeze(isOn) }
        }

        if (suppressSwitch) {
            suppressSwitch = false
        }
    }

    /**
     * Switch on means online payments are frozen: turning it on sends disableOnlinePayments and
     * turning it off sends enableOnlinePayments. The listener is removed while isChecked is set,
     * so binding alone never sends a request.
     */
    private fun bindOpcSwitch(isChecked: Boolean) {
        val binding = binding
        binding?.swFreezeOnlinePayments?.apply {
            setOnCheckedChangeListener(null)
            this.isChecked = isChecked
            setOnCheckedChangeListener { _, isOn ->
                if (isOn) {
                    onlinePaymentCodeRepository.disableOnlinePayments(currentCard.id, this@CardsFragment, "DISABLE_ONLINE_PAYMENTS")
                } else {
                    onlinePaymentCodeRepository.enableOnlinePayments(currentCard.id, this@CardsFragment, "ENABLE_ONLINE_PAYMENTS")
                }
            }
        }
    }

    private fun toggleCardFreeze(isToBeDeactivated: Boolean) {
        if (suppressSwitch) {
            suppressSwitch = false
            return
        }

        // Shows loading on the current page, makes the freeze switch unclickable and starts a fake
        // drag until a response or error calls setPagerEnabled(false).
        setPagerEnabled(true)

        // The request targets currentCard at the moment of the toggle. The response handlers later
        // find that card again by id.
        if (isToBeDeactivated) {
            cardStatusService.disableCard(currentCard.id, this, "CARDS_DISABLE_IDENTIFIER")
        } else {
            cardStatusService.enableCard(currentCard.id, this, "CARDS_ENABLE_IDENTIFIER")
        }
    }

    private fun reloadCardsAfterResume() {
        // Marks the current page as loading. The "CARDS_GET_IDENTIFIER" branch of onResponse
        // clears it.
        viewPagerAdapter.setLoading(cardList.indexOf(currentCard), true)
        cardStatusService.loadCards(this, "CARDS_GET_IDENTIFIER")
    }

    private fun onCardUnfrozen() {
        setCardFrozen(false)
        showToast("Card unfrozen.")
    }

    private fun onCardFrozen() {
        setCardFrozen(true)
        showToast("Card frozen.")
    }

    /**
     * The frozen overlay is drawn on the current card's page. setPagerEnabled(false) then clears
     * that page's loading state and lets the pager and switch be used again.
     */
    private fun setCardFrozen(frozen: Boolean) {
        viewPagerAdapter.setFreezeVisibility(cardList.indexOf(currentCard), frozen)
        setPagerEnabled(false)
    }

    /**
     * true shows loading on the current page, makes the freeze switch unclickable and begins a
     * fake drag. false clears loading, makes the switch clickable and ends the fake drag only if
     * one is running, because endFakeDrag is only valid during a fake drag.
     */
    private fun setPagerEnabled(enabled: Boolean) {
        viewPagerAdapter.setLoading(cardList.indexOf(currentCard), enabled)
        binding?.swFreezeCard?.isClickable = !enabled
        val vp = binding?.layoutVp
        if (enabled) vp?.beginFakeDrag()
        else if (vp != null && vp.isFakeDragging) {
            vp.endFakeDrag()
        }
    }

    /**
     * The report and replace screens share the same back-stack state id; only the fragment type
     * string passed to CardActionFragment differs.
     */
    private fun openReportCard() {
        listener!!.openFragment(
                fragment = CardActionFragment.create(currentCard.id, currentCard.cardTypeEnum, "FRAGMENT_TYPE_REPORT"),
                stateId = "FRAGMENT_REPLACE_CARD",
                backStack = true,
        )
    }

    private fun openReplaceCard() {
        listener!!.openFragment(
                fragment = CardActionFragment.create(currentCard.id, currentCard.cardTypeEnum, "FRAGMENT_TYPE_REPLACE"),
                stateId = "FRAGMENT_REPLACE_CARD",
                backStack = true,
        )
    }

    private fun openPinReminder() {
        listener!!.openFragment(
                fragment = PinReminderFragment.newInstance(currentCard.id, currentCard.cardTypeEnum),
                stateId = "FRAGMENT_PIN_REMINDER",
                backStack = true,
        )
    }

    private fun openActivateCards() {
        listener!!.openFragment(
                fragment = ActivateCardsFragment.newInstance(currentCard.id, currentCard.cardTypeEnum),
                stateId = "FRAGMENT_ACTIVATE_SUPPLEMENTAL_CARDS",
                backStack = true,
        )
    }

    /**
     * The OPC view model chooses the fragment to show. bindOpcLayout calls startFlow with
     * currentCard before this runs.
     */
    private fun openSetupOpc() {
        listener?.openFragment(
                fragment = opcViewModel.getNextFragment(),
                stateId = "SetupOPC",
                backStack = true,
        )
    }

    private fun openViewOpc() {
        listener?.openFragment(
                fragment = OnlinePaymentCodeFragment.newInstanceForCard(currentCard),
                stateId = "ViewOPC",
                backStack = true,
        )
    }

    /**
     * The card type word is inserted into the format strings, for example "main" for the primary
     * card. The PIN reminder text has no placeholder and is set unformatted.
     */
    private fun setCardTypeLabels(cardType: Card.CardType) {
        val descr = when (cardType) {
            Card.CardType.PRIMARY -> "main"
            Card.CardType.SUPPLEMENTAL -> "additional"
        }
        binding?.tvReportText?.text = context?.getString(R.string.cards_button_report)?.format(descr)
        binding?.tvReplaceText?.text = context?.getString(R.string.cards_button_replace)?.format(descr)
        binding?.tvPinReminderText?.text = context?.getString(R.string.cards_button_reminder)
        binding?.tvActivateText?.text = context?.getString(R.string.cards_button_activate)?.format(descr)
        binding?.tvFreezeCard?.text = context?.getString(R.string.cards_switch_freeze)?.format(descr)
    }

    /**
     * Each flag comes from a per-card lookup by functionality key. The rows stay clickable when
     * disabled so that a click can show an explanatory toast instead.
     */
    private fun bindCardOptions() {
        // Check which options are disabled for the current card
        val isLostOrStolenDisabled = DisabledFunctionality.isFunctionalityDisabledForCard("lostOrStolenCard", currentCard)
        val isReplacementCardDisabled = DisabledFunctionality.isFunctionalityDisabledForCard("replacementCard", currentCard)
        val isPinReminderDisabled = DisabledFunctionality.isFunctionalityDisabledForCard("pinReminder", currentCard)
        val isFreezeFunctionalityDisabled = DisabledFunctionality.isFunctionalityDisabledForCard("disableCard", currentCard)
        val isActivateFunctionalityDisabled = DisabledFunctionality.isFunctionalityDisabledForCard("activateCard", currentCard)

        // Bind all functionalities, if a functionality is enabled, clicking will work
        bindReportRow(!isLostOrStolenDisabled)
        bindReplaceRow(!isReplacementCardDisabled)
        bindReminderRow(!isPinReminderDisabled)
        bindDisableRow(!isFreezeFunctionalityDisabled)
        bindActivateRow(!isActivateFunctionalityDisabled)
        bindOnlinePayments()
        bindOpcLayout(currentCard.onlinePaymentCodeSet)
    }

    private fun bindReportRow(enabled: Boolean) {
        val binding = binding ?: return

        if (enabled) {
            DisabledFunctionality.enableLayout(button = binding.reportLayout, goIcon = binding.ivReportGoIcon)
        }
        else {
            DisabledFunctionality.greyOutLayout(button = binding.reportLayout, goIcon = binding.ivReportGoIcon)
        }

        // Enabled rows open their screen after the delay read from the button_delay_ms resource,
        // on the main looper.
        binding.reportLayout.setOnClickListener {
            if (enabled) {
                Handler(Looper.getMainLooper()).postDelayed({
                    openReportCard()
                }, resourceHelper.getInteger(R.integer.button_delay_ms).toLong())
            } else {
                showToast(getString(R.string.notifications_block_reclass_text))
            }
        }
    }

    private fun bindReplaceRow(enabled: Boolean) {
        val binding = binding ?: return

        // Set up replacement card
        if (enabled) {
            DisabledFunctionality.enableLayout(button = binding.replaceLayout, goIcon = binding.ivReplaceGoIcon)
        }
        else {
            DisabledFunctionality.greyOutLayout(button = binding.replaceLayout, goIcon = binding.ivReplaceGoIcon)
        }

        binding.replaceLayout.setOnClickListener {
            if (enabled) {
                Handler(Looper.getMainLooper()).postDelayed({
                    openReplaceCard()
                }, resourceHelper.getInteger(R.integer.button_delay_ms).toLong())
            } else {
                showToast(getString(R.string.notifications_block_reclass_text))
            }
        }
    }

    private fun bindReminderRow(enabled: Boolean) {
        val binding = binding ?: return

        if (enabled) {
            DisabledFunctionality.enableLayout(button = binding.reminderLayout, goIcon = binding.ivReminderGoIcon)
        }
        else {
            DisabledFunctionality.greyOutLayout(button = binding.reminderLayout, goIcon = binding.ivReminderGoIcon)
        }

        binding.reminderLayout.setOnClickListener {
            if (enabled) {
                Handler(Looper.getMainLooper()).postDelayed({
                    openPinReminder()
                }, resourceHelper.getInteger(R.integer.button_delay_ms).toLong())
            } else {
                showToast(getString(R.string.notifications_block_reclass_text))
            }
        }
    }

    private fun bindDisableRow(enabled: Boolean) {
        val binding = binding ?: return

        // Clickability of the freeze switch is reset here on every rebind, which happens after
        // setPagerEnabled has changed it.
        binding.swFreezeCard.isClickable = enabled
        if (enabled) {
            // Clear the replacement icon
            binding.swFreezeCard.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.swFreezeCard.alpha = 1f
        } else {
            // A disabled freeze switch shows a warning icon at its start and is drawn at half
            // opacity. Enabling clears the icon again.
            val drawableLeft = ContextCompat.getDrawable(requireContext(), R.drawable.ic_svg_exclamation_mark_1)
            binding.swFreezeCard.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
            binding.swFreezeCard.alpha = 0.5f
        }
        binding.tvFreezeCard.alpha = if (enabled) 1f else 0.5f

        // Only the disabled case reacts to a row click; the enabled switch handles its own taps
        // through bindFreezeSwitch.
        binding.layoutFreezeCard.setOnClickListener {
           if (!enabled) {
               showToast(getString(R.string.notifications_block_reclass_text))
           }
        }
    }

    private fun bindActivateRow(enabled: Boolean) {
        val binding = binding ?: return

        // Already activated cards have no activate row. The early return also leaves the row's
        // previous click listener in place.
        if (currentCard.activated) {
            binding.activateLayout.visibility = View.GONE   // Hide row if card is currently activated
            return
        }
        binding.activateLayout.visibility = View.VISIBLE

        // Set up card activation
        val icon = if (enabled) R.drawable.ic_tick else R.drawable.ic_svg_exclamation_mark_1
        binding.activateLayout.findViewById<ImageView>(R.id.iv_activate_icon).setImageResource(icon)
        // A disabled activate row shows the blocked overlay and a warning icon instead of the
        // tick.
        binding.activateLayout.findViewById<ViewGroup>(R.id.blockedOverlayLayout).visibility = if (enabled) View.GONE else View.VISIBLE

        binding.activateLayout.setOnClickListener {
            if (enabled) {
                Handler(Looper.getMainLooper()).postDelayed({
                    openActivateCards()
                }, resourceHelper.getInteger(R.integer.button_delay_ms).toLong())
            } else {
                showToast(getString(R.string.notifications_block_reclass_text))
            }
        }
    }

    private fun bindOnlinePayments() {
        val binding = binding ?: return
        val functionalityDisabled = DisabledFunctionality.isFunctionalityDisabledForCard("onlinePaymentsSettings", currentCard)

        // The online-payments freeze row is shown only once an online payment code has been set
        // for the card.
        val shouldShow = currentCard.onlinePaymentCodeSet
        binding.layoutFreezeOnlinePayments.visibility = if (shouldShow) View.VISIBLE else View.GONE

        if (shouldShow) {
            binding.swFreezeOnlinePayments.alpha = if (functionalityDisabled) 0.5F else 1F
            binding.tvFreezeOnlinePayments.alpha = if (functionalityDisabled) 0.5F else 1F
            binding.swFreezeOnlinePayments.isClickable = !functionalityDisabled
        }

        // Called even when the row is hidden, so the switch always reflects the current card's
        // onlinePaymentsEnabled flag.
        bindOpcSwitch(!currentCard.onlinePaymentsEnabled)

        binding.layoutFreezeOnlinePayments.setOnClickListener {
            if (!shouldShow) {
                showToast(getString(R.string.configure_opc_first))
            } else {
                if (functionalityDisabled) {
                    // The toast wording depends on whether the current card equals the view
                    // model's primary card.
                    if (activateCardViewModel.primaryCard == currentCard) {
                        showToast(getString(R.string.cards_frozen_notification_main))
                    } else {
                        showToast(getString(R.string.cards_frozen_notification_additional))
                    }
                }
            }
        }
    }

    /**
     * active is the card's onlinePaymentCodeSet flag. true shows the "view code" row and false
     * shows the "set up code" row; the other row is hidden and only the visible one gets the click
     * listener.
     */
    private fun bindOpcLayout(active: Boolean) {
        val binding = binding ?: return

        val functionalityDisabled = DisabledFunctionality.isFunctionalityDisabledForCard("onlinePaymentsSettings", currentCard)

        val newLayout: ConstraintLayout
        val oldLayout: ConstraintLayout
        val imageToGreyOut: ImageView
        val clickListener: View.OnClickListener
        if (active) {
            newLayout = binding.layoutViewOpc
            oldLayout = binding.layoutSetOpc
            imageToGreyOut = binding.ivViewOpcContinue
            clickListener = View.OnClickListener {
                if (functionalityDisabled) {
                    showToast(it.context.getString(R.string.notifications_block_reclass_text))
                }
                else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        openViewOpc()
                    }, 100)
                }
            }
        } else {
            newLayout = binding.layoutSetOpc
            oldLayout = binding.layoutViewOpc
            imageToGreyOut = binding.ivSetOpcContinue
            clickListener = View.OnClickListener {
                if (functionalityDisabled) {
                    showToast(it.context.getString(R.string.notifications_block_reclass_text))
                }
                else {
                    // The flow is started with currentCard before the 100 ms delayed navigation,
                    // so openSetupOpc takes the fragment from an OPC view model that already holds
                    // the chosen card.
                    opcViewModel.startFlow(currentCard)

                    Handler(Looper.getMainLooper()).postDelayed({
                        openSetupOpc()
                    }, 100)
                }
            }
        }
        oldLayout.visibility = View.GONE
        newLayout.visibility = View.VISIBLE
        newLayout.setOnClickListener(clickListener)

        if (!functionalityDisabled) {
            DisabledFunctionality.enableLayout(button = newLayout, goIcon = imageToGreyOut)
        }
        else {
            DisabledFunctionality.greyOutLayout(button = newLayout, goIcon = imageToGreyOut)
        }
    }

    private fun showErrorDialog(message: String) {
        // Request callbacks can arrive when the fragment has no context. Returning here avoids
        // requireContext throwing below.
        if (context == null) return

        val themedContext = ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme)

        val errorDialog = AlertDialog.Builder(themedContext)
                .setTitle(getString(R.string.dialog_error_title))
                .setMessage(message)
                .setPositiveButton(getString(R.string.OK)) { dialog, _ ->
                    dialog.dismiss()
                }.create()

        // Ensure the button uses the custom color
        errorDialog.setOnShowListener {
            val positiveButton = errorDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton?.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.dialog_button)
            )
        }

        errorDialog.show()
    }
}
