/*
 * Shows the activation screen for one card type, sends the activation request and routes the user
 * on to OTP or mobile-number entry. newInstance stores the card id and type, onCreate reads them
 * back and sets the title and screen name, and onCreateView fills the texts, list and buttons from
 * a view model held by the activity. The activation result and a follow-up OTP settings request
 * both return through onResponse or onError, where identifier strings tell them apart. A
 * successful activation ends in the OTP method screen when a mobile number exists, otherwise in
 * the mobile-number screen.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.activatecard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.ActivateSupplementalCardsBinding
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card.CardType
import nl.mivivan.bnpparibas_cards.overview.settings.activatecard.models.ActivateCardResponse
import nl.mivivan.bnpparibas_cards.overview.settings.activatecard.models.ActivateCardResponse.ActivateCardStatus
import nl.mivivan.bnpparibas_cards.registrationflow.mobilenumberrequired.MobileNumberRequiredFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpMethodFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.OtpSettingsResponse
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Call
import retrofit2.Response

class ActivateCardsFragment : BaseFragment() {

    /**
     * Obtained from the activity's ViewModelProvider, so the adapter and anything else using that
     * provider share its activatingPrimaryCard and footerText.
     */
    private lateinit var activateCardViewModel: ActivateCardViewModel

    private var cardId = 0
    /**
     * Set only by readArguments; if no arguments exist it stays unset, and the first read in
     * onCreate throws.
     */
    private lateinit var cardType: Card.CardType
    /**
     * Nullable and read from bindingHolder, so each use below goes through a safe call.
     */
    val binding: ActivateSupplementalCardsBinding?
        get() = bindingHolder.binding
    private val bindingHolder = ViewBindingHolder<ActivateSupplementalCardsBinding>()
    /**
     * Each fragment instance gets its own client from ActivateCardApi.create().
     */
    private val activateCardApi: ActivateCardApi = ActivateCardApi.create()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ActivateSupplementalCardsBinding.inflate(layoutInflater)
        return initBinding(
            binding,
            this,
        ) { vb ->
            activateCardViewModel = ViewModelProvider(requireActivity())[ActivateCardViewModel::class.java]
            ToolbarHelper.findToolbarAndSetTitle(vb.root, R.id.toolbarTitle, title)
            ToolbarHelper.setToolbarVisibility(vb.root, R.id.toolbarTitle, true)

            // Picks the texts for the card type and asks the view model whether a card of that
            // type is still unactivated; that answer decides the buttons below.
            val hasUnactivatedCards = when (cardType) {
                CardType.PRIMARY -> {
                    vb.textViewActivateCardsText1.text = getString(R.string.activate_card_main_text_1)
                    vb.buttonActivateSupplementalCardsDisabled.text = getString(R.string.activate_card_main_activated)
                    activateCardViewModel.hasUnactivatedPrimaryCard()
                }

                CardType.SUPPLEMENTAL -> {
                    vb.textViewActivateCardsText1.text = getString(R.string.activate_card_supplemental_text_1)
                    vb.buttonActivateSupplementalCardsDisabled.text = getString(R.string.activate_card_supplemental_activated)
                    activateCardViewModel.hasUnactivatedSupplementalCard()
                }
            }

            // Vertical scrolling is switched off for the card list.
            val layoutManager = object : LinearLayoutManager(requireActivity()) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            val activateCardSupplementalAdapter = ActivateCardSupplementalAdapter(
                cardType,
                activateCardViewModel,
                requireActivity(),
            )

            vb.recyclerViewSupplementalCards.layoutManager = layoutManager
            vb.recyclerViewSupplementalCards.adapter = activateCardSupplementalAdapter

            // Only when a card is still unactivated is the disabled button hidden and the continue
            // button wired. Otherwise the disabled button shows and no click listener is set here.
            if (hasUnactivatedCards) {
                vb.buttonActivateSupplementalCardsDisabled.visibility = View.GONE
                vb.buttonActivateSupplementalCardsContinue.setOnClickListener { performActivation() }
            } else {
                vb.buttonActivateSupplementalCardsDisabled.visibility = View.VISIBLE
            }
        }
    }

    fun initBinding(
        binding: ActivateSupplementalCardsBinding,
        fragment: BaseFragment,
        onBind: ((ActivateSupplementalCardsBinding) -> Unit)?,
    ): View {
        return bindingHolder.initBinding(binding, fragment, onBind)
    }

    /**
     * Starts the button loader, records a tracking event and marks in the view model whether the
     * primary card is being activated, then sends the request. The loader is stopped again in
     * handleActivateCardResponse or showActivationError.
     */
    private fun performActivation() {
        LoaderUtils.setButtonLoading(requireActivity(), binding?.buttonActivateSupplementalCardsContinue, true)
        when (cardType) {
            CardType.PRIMARY -> {
                trackEvent(getString(R.string.activate_primary_card_started), null)
                activateCardViewModel.activatingPrimaryCard = true
                // The identifier string must match the cases in onResponse and onError, or
                // the result is never handled.
                activateCardApi.activateCard(cardId, this, "CARDS_ACTIVATE_PRIMARY_IDENTIFIER")
            }

            CardType.SUPPLEMENTAL -> {
                trackEvent(getString(R.string.activate_secondary_card_started), null)
                activateCardViewModel.activatingPrimaryCard = false
                activateCardApi.activateCard(cardId, this, "CARDS_ACTIVATE_SUPPLEMENTAL_IDENTIFIER")
            }

            else -> {}
        }
    }

    private fun handleActivateCardResponse(activateCardResponse: ActivateCardResponse) {
        // Results can arrive after the fragment is detached; returning here keeps requireContext
        // from throwing.
        if (context == null) {
            return
        }

        LoaderUtils.setButtonLoading(requireContext(), binding?.buttonActivateSupplementalCardsContinue, false)
        // SUCCESS moves on to an OTP settings request for the ACTIVATE_CARD flow, whose answer
        // returns under "OTP_SETTINGS_IDENTIFIER". The two refusal statuses show a toast, and any
        // other status only stops the loader.
        when (activateCardResponse.getActivateCardStatusEnum()) {
            ActivateCardStatus.SUCCESS -> {
                val otpSettingsRequest = OtpSettingsRequest()
                otpSettingsRequest.flow = FlowType.ACTIVATE_CARD.toString()
                activateCardApi.requestOtpSettings(otpSettingsRequest, this, "OTP_SETTINGS_IDENTIFIER")
            }

            ActivateCardStatus.NOT_ACTIVATABLE -> {
                // The message template takes the phone number string as its format argument.
                Toast.makeText(
                    requireContext(),
                    String.format(
                        getString(R.string.activate_card_supplemental_error_not_activatable),
                        getString(R.string.error_phone_number),
                    ),
                    Toast.LENGTH_SHORT,
                ).show()
            }

            ActivateCardStatus.ONLINE_ACTIVATION_UNAVAILABLE -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.activate_card_supplemental_error_online_activation_unavailable),
                    Toast.LENGTH_SHORT,
                ).show()
            }

            else -> {}
        }
    }

    private fun showActivationError() {
        if (context == null) {
            return
        }

        LoaderUtils.setButtonLoading(requireContext(), binding?.buttonActivateSupplementalCardsContinue, false)
        Toast.makeText(requireContext(), getString(R.string.activate_card_error), Toast.LENGTH_SHORT).show()
    }

    private fun handleOtpSettings(otpSettingsResponse: OtpSettingsResponse) {
        // Needs an attached activity because the back stack and the view model are reached through
        // it.
        if (activity == null) {
            return
        }

        val footerText = otpSettingsResponse.mobileNumber
        // A missing mobile number becomes an empty footer text.
        activateCardViewModel.footerText = footerText ?: ""

        requireActivity().supportFragmentManager.popBackStack()
        // mobileNumberAvailable chooses the next step: when true, the OTP method screen for
        // ACTIVATE_CARD; when false, the mobile-number screen, flagged as required.
        if (otpSettingsResponse.mobileNumberAvailable) {
            listener?.openFragment(
                OtpMethodFragment.newInstance(FlowType.ACTIVATE_CARD),
                "FRAGMENT_OTP_METHOD",
                true,
            )
        } else {
            val mobileNumberRequiredFragment = MobileNumberRequiredFragment.newInstance()
            mobileNumberRequiredFragment.setMobileNumberRequired(true)
            listener?.openFragment(mobileNumberRequiredFragment, "FRAGMENT_MOBILE_NUMBER_REQUIRED", true)
        }
    }

    private fun readArguments() {
        if (arguments != null) {
            cardId = requireArguments().getInt("PARAM_CARD_ID")
            // A missing type string becomes "", which valueOf rejects with
            // IllegalArgumentException, as it does any name that is not in CardType.
            cardType = CardType.valueOf(requireArguments().getString("PARAM_CARD_TYPE") ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()

        // Reads cardType, so readArguments must have run first.
        val title = when (cardType) {
            CardType.PRIMARY -> getString(R.string.activate_card_main_title)
            CardType.SUPPLEMENTAL -> getString(R.string.activate_card_supplemental_title)
        }
        this.title = title

        val screenName = getString(R.string.activate_card_view)
        this.screenName = screenName
    }

    override fun <T : Any?> onResponse(response: Response<T>, identifier: String) {
        if (context == null) {
            return
        }

        // The base handler runs for every response, and identifiers not listed below stop there.
        super.onResponse(response, identifier)
        // Activation and OTP settings outcomes arrive here as responses, so their bodies are
        // cast and handled by the identifier given to the request.
        when (identifier) {
            "CARDS_ACTIVATE_PRIMARY_IDENTIFIER", "CARDS_ACTIVATE_SUPPLEMENTAL_IDENTIFIER" -> {
                // The cast assumes the response carries an ActivateCardResponse body; a null
                // body fails the cast.
                handleActivateCardResponse(response.body() as ActivateCardResponse)
            }

            "OTP_SETTINGS_IDENTIFIER" -> handleOtpSettings(response.body() as OtpSettingsResponse)
        }
    }

    override fun <T : Any?> onError(call: Call<T>, identifier: String, error: String?) {
        if (context == null) {
            return
        }

        super.onError(call, identifier, error)
        // A failed OTP settings request shows the same activation error toast as a failed
        // activation.
        when (identifier) {
            "CARDS_ACTIVATE_PRIMARY_IDENTIFIER", "CARDS_ACTIVATE_SUPPLEMENTAL_IDENTIFIER", "OTP_SETTINGS_IDENTIFIER" -> {
                showActivationError()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(cardId: Int, cardType: CardType): ActivateCardsFragment {
            val fragment = ActivateCardsFragment()
            val bundle = Bundle()
            bundle.putInt("PARAM_CARD_ID", cardId)
            // The type is stored as its string form, which readArguments turns back into the enum
            // with CardType.valueOf.
            bundle.putString("PARAM_CARD_TYPE", cardType.toString())
            fragment.arguments = bundle
            return fragment
        }
    }
}
