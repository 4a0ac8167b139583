/*
 * Lets the user confirm replacing or reporting a card by entering a six-digit passcode, then sends
 * the request through CardActionService with the fragment itself as callback. Each call carries an
 * identifier string, and onResponse and onError use it to route the answer. pageType, read from
 * the arguments, selects the texts, analytics events, request type and dialogs. A successful
 * request starts a reload of the card list, and the replaceSuccess and pendingRefresh flags carry
 * the outcome across that reload until the refreshed cards reach the activity's
 * ActivateCardViewModel and confirmCardAction swaps the buttons. readArguments runs in onCreate,
 * which comes before onCreateView reads cardType and pageType.
 */
package nl.mivivan.bnpparibas_cards.overview.cards

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import nl.mivivan.bnpparibas_cards.batch.BatchHelper
import nl.mivivan.bnpparibas_cards.batch.events.AnalyticsEvent
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentReplaceCardBinding
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card.CardType.PRIMARY
import nl.mivivan.bnpparibas_cards.overview.cards.models.CardsResponse
import nl.mivivan.bnpparibas_cards.overview.cards.models.ReplaceCardRequest
import nl.mivivan.bnpparibas_cards.overview.cards.models.ReplaceCardResponse
import nl.mivivan.bnpparibas_cards.overview.cards.models.ReportCardRequest
import nl.mivivan.bnpparibas_cards.overview.cards.models.ReportCardResponse
import nl.mivivan.bnpparibas_cards.overview.settings.activatecard.ActivateCardViewModel
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeInputView
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Call
import retrofit2.Response

class CardActionFragment : BaseFragment() {

    /**
     * Views are reached through safe calls on binding, so the dialog and button helpers do nothing
     * to the views when the binding yields null.
     */
    private val bindingHolder = ViewBindingHolder<FragmentReplaceCardBinding>()
    val binding get() = bindingHolder.binding

    /**
     * One service instance per fragment; each call passes this fragment as callback together with
     * the identifier that onResponse and onError switch on.
     */
    private var cardActionService: CardActionService = CardActionService.create()
    private lateinit var passcodeHandler: PasscodeInputView
    private var cardId: Int = 0
    /**
     * The default means replace until readArguments overrides it. An argument missing from the
     * bundle becomes "", which matches no branch, so no texts, events or requests follow.
     */
    private var pageType: String = "FRAGMENT_TYPE_REPLACE"
    private lateinit var cardType: Card.CardType
    /**
     * Set only by a successful replace response and cleared by confirmCardAction once the
     * following card reload ends, whether that reload succeeds or fails.
     */
    private var replaceSuccess = false
    /**
     * Set for a successful report, either directly or when the direct-debit dialog is
     * acknowledged, and cleared by confirmCardAction after the reload.
     */
    private var pendingRefresh = false

    /**
     * Shown instead of an immediate reload when a successful report says a direct debit is active.
     * Only the OK button sets pendingRefresh and starts the reload, so the confirmed button
     * appears after the user has read the notice.
     */
    private fun showDebitActiveDialog() {
        val alertDialog = AlertDialog.Builder(ContextThemeWrapper(
            requireContext(),
            R.style.AlertDialogTheme
        ))
            .setTitle(R.string.cards_report_debit_active_dialog_title)
            .setMessage(R.string.cards_report_debit_active_dialog_text)
            .setNeutralButton(
                R.string.OK
            ) { dialog: DialogInterface, _ ->
                pendingRefresh = true
                cardActionService.loadCards(this, "CARDS_GET_IDENTIFIER")
                dialog.dismiss()
            }.show()

        // The dialog creates its buttons when it is shown, so styling has to follow show().
        val button: Button? = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
        if (button != null) {
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))

            // Stretch the neutral button over the full dialog width and center its text
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.weight = 1.0f
            params.gravity = Gravity.CENTER
            button.layoutParams = params
        }
    }

    /**
     * Handles failed calls reported through onError, as opposed to a server answer with a
     * non-success status. The loader is stopped first so the button can be tapped again. The
     * message template gets the phone number that matches pageType filled in.
     */
    private fun showReplaceOrReportError() {
        LoaderUtils.setButtonLoading(requireContext(), binding?.replaceCardButton, false)
        var title = ""
        var message = ""

        if (pageType == "FRAGMENT_TYPE_REPLACE") {
            title = getString(R.string.dialog_error_title)
            message = String.format(getString(R.string.card_replace_error_message),
                getString(R.string.replace_card_phone_number))
        }
        else if (pageType == "FRAGMENT_TYPE_REPORT") {
            title = getString(R.string.dialog_error_title)
            message = String.format(getString(R.string.card_report_error_message),
                getString(R.string.report_card_phone_number))
        }
        val popupThemeOverlay = ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme)
        val alertDialog = AlertDialog.Builder(popupThemeOverlay)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                getString(R.string.OK)
            ) { dialog: DialogInterface, _ -> dialog.dismiss() }.show()
        // show() has already run, so the positive button exists when it is styled here.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
    }

    /**
     * Used when the server answered but its status was not SUCCESS. The texts depend only on
     * pageType and include no phone number.
     */
    private fun showFailureDialog() {
        LoaderUtils.setButtonLoading(requireContext(), binding?.replaceCardButton, false)
        var dialogTitle = ""
        var dialogMessage = ""

        if (pageType == "FRAGMENT_TYPE_REPLACE") {
            dialogTitle = getString(R.string.error_dialog_title)
            dialogMessage = getString(R.string.card_replace_fail_message)
        }
        else if (pageType == "FRAGMENT_TYPE_REPORT") {
            dialogTitle = getString(R.string.error_dialog_title)
            dialogMessage = getString(R.string.card_report_fail_message)
        }

        val popupThemeOverlay = ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme)
        val alertDialog = AlertDialog.Builder(popupThemeOverlay)
            .setTitle(dialogTitle)
            .setMessage(dialogMessage)
            .setPositiveButton(
                getString(R.string.OK)
            ) { dialog: DialogInterface, _ -> dialog.dismiss() }
            .show()
        val button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        button.setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
    }

    /**
     * INVISIBLE hides the confirm button but keeps its space, so the confirmed button takes its
     * place without shifting the layout. The logged event depends on both pageType and cardType;
     * for example, a replace of a PRIMARY card logs replace_primary_card_successful.
     */
    private fun showSuccessMessage() {
        LoaderUtils.setButtonLoading(requireContext(), binding?.replaceCardButton, false)
        binding?.replaceCardButton?.visibility = View.INVISIBLE
        binding?.replaceCardConfirmedButton?.visibility = View.VISIBLE
        if (pageType == "FRAGMENT_TYPE_REPLACE") {
            if (cardType == PRIMARY)
                trackEvent(getString(R.string.replace_primary_card_successful), null)
            else
                trackEvent(getString(R.string.replace_secondary_card_successful), null)
        }
        else if (pageType == "FRAGMENT_TYPE_REPORT") {
            if (cardType == PRIMARY)
                trackEvent(getString(R.string.report_primary_card_successful), null)
            else
                trackEvent(getString(R.string.report_secondary_card_successful), null)
        }
    }

    /**
     * Confirms a successful replace or report once its card reload has ended. Each flag is cleared
     * first so a later card load does not repeat it. A report only swaps the buttons, without the
     * success announcement used for a replace.
     */
    private fun confirmCardAction() {
        if (replaceSuccess) {
            replaceSuccess = false
            showSuccessMessage()
        }
        if (pendingRefresh) {
            pendingRefresh = false
            restoreContentVisibility()
        }
    }

    /**
     * Does the same button swap as showSuccessMessage but logs no analytics event.
     */
    private fun restoreContentVisibility() {
        LoaderUtils.setButtonLoading(requireContext(), binding?.replaceCardButton, false)
        binding?.replaceCardButton?.visibility = View.INVISIBLE
        binding?.replaceCardConfirmedButton?.visibility = View.VISIBLE
    }

    private fun bindClickListeners(binding: FragmentReplaceCardBinding) {
        binding.forgotPasscodeText.setOnClickListener { onBackClicked(it) }
        binding.replaceCardButton.setOnClickListener { onConfirmClicked(binding, it) }
    }

    private fun onBackClicked(v: View) {
        InputUtils.hideKeyboard(requireActivity())
        // The forgot-passcode tap is passed to the listener; when listener is null, nothing
        // happens beyond hiding the keyboard.
        listener?.onForgotPasscode()
    }

    private fun onConfirmClicked(binding: FragmentReplaceCardBinding, v: View) {
        // The loader starts before validation; showIncorrectPasscode stops it again when the
        // passcode is rejected.
        LoaderUtils.setButtonLoading(requireContext(), binding.replaceCardButton, true)
        val passcode = passcodeHandler.getPasscode()

        // Only the length is checked here: "12345" shows the toast and clears the input, while
        // "123456" is sent to the server, which judges whether it is correct.
        if (passcode.length == 6) {
            submitPasscode(passcode)
        }
        else {
            showIncorrectPasscode()
        }
    }

    /**
     * Runs inside onCreateView's binding block, so passcodeHandler is assigned before any click
     * can reach onConfirmClicked, which reads it.
     */
    private fun setupPasscodeHandler(binding: FragmentReplaceCardBinding) {
        val passcodeLayoutBinding = binding.includedPasscodeLayout
        passcodeHandler = PasscodeInputView(requireActivity(), passcodeLayoutBinding.root, false)
        passcodeHandler.setupClickListener()
        passcodeLayoutBinding.passcodeEdittext.requestFocus()
        InputUtils.showKeyboard(requireActivity())
    }

    private fun readArguments() {
        // When no arguments are set, the fields keep their defaults; create always sets them.
        arguments?.let {
            cardId = requireArguments().getInt("PARAM_CARD_ID")
            // create stores cardType.toString(), and valueOf reads it back into the enum here.
            cardType = Card.CardType.valueOf(requireArguments().getString("PARAM_CARD_TYPE") ?: "")
            pageType = requireArguments().getString("PARAM_PAGE_TYPE", "")
        }
    }

    private fun showIncorrectPasscode() {
        Toast.makeText(
            requireContext(),
            requireContext().getString(R.string.login_passcode_incorrect),
            Toast.LENGTH_SHORT)
            .show()
        LoaderUtils.setButtonLoading(requireContext(), binding?.replaceCardButton, false)
        passcodeHandler.clear()
    }

    private fun bindTexts(binding: FragmentReplaceCardBinding) {
        // The literal word is inserted into the format strings below; for example, a non-PRIMARY
        // card yields "additional" in the title, text and button labels.
        val cardTypeTitle = if (cardType == PRIMARY) "main" else "additional"

        if (pageType == "FRAGMENT_TYPE_REPLACE") {
            // setTitle runs first so that getTitle passes the new title to the toolbar.
            setTitle(String.format(getString(R.string.cards_replace_title), cardTypeTitle))
            ToolbarHelper.findToolbarAndSetTitle(binding.getRoot(), R.id.toolbarTitle, getTitle())
            binding.hintBubble.setText(getString(R.string.cards_replace_hint))
            binding.replaceCardText.text = String.format(getString(R.string.cards_replace_text), cardTypeTitle)
            binding.replaceCardButton.text = String.format(getString(R.string.cards_replace_button), cardTypeTitle)
            binding.replaceCardConfirmedButton.text = String.format(getString(R.string.cards_replace_button_confirmed), cardTypeTitle)
        }
        else if (pageType == "FRAGMENT_TYPE_REPORT") {
            setTitle(getString(R.string.cards_report_title))
            ToolbarHelper.findToolbarAndSetTitle(binding.getRoot(), R.id.toolbarTitle, getTitle())
            binding.hintBubble.setText(getString(R.string.cards_report_hint))
            binding.replaceCardText.text = String.format(getString(R.string.cards_report_text), cardTypeTitle)
            // Unlike the replace button, the report button label takes no card type.
            binding.replaceCardButton.text = getString(R.string.cards_report_button)
            binding.replaceCardConfirmedButton.text = String.format(getString(R.string.cards_report_button_confirmed), cardTypeTitle)
        }
    }

    /**
     * The identifier chosen here decides which branch of onResponse handles the answer. A pageType
     * that matches neither value sends no request.
     */
    private fun submitPasscode(passcode: String) {
        if (pageType == "FRAGMENT_TYPE_REPLACE") {
            val body = ReplaceCardRequest()
            body.passcode = passcode
            cardActionService.replaceCard(
                cardId,
                body,
                this,
                "CARDS_REPLACE_IDENTIFIER"
            )
        }
        else if (pageType == "FRAGMENT_TYPE_REPORT") {
            val body = ReportCardRequest()
            body.passcode = passcode
            cardActionService.reportCard(
                cardId,
                body,
                this,
                "CARDS_REPORT_IDENTIFIER"
            )
        }
    }

    /**
     * Hands the binding, the owning fragment and the setup block to bindingHolder and returns the
     * view it produces.
     */
    fun initBinding(binding: FragmentReplaceCardBinding, fragment: BaseFragment, init : (FragmentReplaceCardBinding.() -> Unit)?) : View {
        return bindingHolder.initBinding(binding, fragment, init)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inside this block, this is the binding, so the fragment is named explicitly as
        // this@CardActionFragment where the FAQ handler is passed.
        return initBinding(
            FragmentReplaceCardBinding.inflate(layoutInflater), this) {
            ToolbarHelper.configureFaqButton(root, R.id.toolbarTitle, true, this@CardActionFragment::loadFaqFragment)
            setupPasscodeHandler(this)
            bindClickListeners(this)
            bindTexts(this)

            if (pageType == "FRAGMENT_TYPE_REPLACE") {
                screenName = getString(R.string.replace_card_view)
                if (cardType == PRIMARY) {
                    trackEvent(getString(R.string.replace_primary_card_opened), null)
                }
                else {
                    trackEvent(getString(R.string.replace_secondary_card_opened), null)
                }
            }
            else if (pageType == "FRAGMENT_TYPE_REPORT") {
                screenName = getString(R.string.report_card_view)
                if (cardType == PRIMARY) {
                    trackEvent(getString(R.string.report_primary_card_opened), null)
                }
                else {
                    trackEvent(getString(R.string.report_secondary_card_opened), null)
                }
            }
            // Asks for the passcode once the screen is built, matching the focus and keyboard set
            // up in setupPasscodeHandler.
            appState.announce(resourceHelper.getString(R.string.please_enter_passcode))
        }
    }

    override fun <T> onError(call: Call<T>, identifier: String, errorMessage: String?) {
        // Without a context the fragment is no longer attached, and the dialogs below would need
        // requireContext.
        if (context == null) {
            return
        }
        // A failed card list reload after a successful replace or report still confirms the action.
        if (identifier == "CARDS_GET_IDENTIFIER" && (replaceSuccess || pendingRefresh)) {
            confirmCardAction()
            return
        }
        showReplaceOrReportError()
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        // The base class sees the response first; the rest is skipped when the fragment is
        // detached.
        super.onResponse(response, identifier)
        if (context == null) {
            return
        }

        when (identifier) {
            "CARDS_REPLACE_IDENTIFIER" -> {
                // The identifier fixes the body type: a replace call is read as
                // ReplaceCardResponse here, and the report and card-list branches cast to their
                // own types.
                val replaceResponse = response.body() as ReplaceCardResponse

                if (replaceResponse.replaceCardStatus == ReplaceCardResponse.SuccessStatus.SUCCESS) {
                    replaceSuccess = true
                    cardActionService.loadCards(this,
                        "CARDS_GET_IDENTIFIER"
                    )
                }
                else {
                    showFailureDialog()
                }
            }
            "CARDS_REPORT_IDENTIFIER" -> {
                val reportResponse = response.body() as ReportCardResponse
                if (reportResponse.reportCardStatus == ReportCardResponse.SuccessStatus.SUCCESS) {
                    // The loss event is logged before the direct-debit check, so both paths record
                    // it.
                    BatchHelper.trackEvent(AnalyticsEvent.reportedCardLoss)

                    if (reportResponse.directDebitActive) {
                        showDebitActiveDialog()
                    } else {
                        pendingRefresh = true
                        cardActionService.loadCards(this,
                            "CARDS_GET_IDENTIFIER"
                        )
                    }
                }
                else {
                    showFailureDialog()
                }
            }
            "CARDS_GET_IDENTIFIER" -> {
                val cardsResponse = response.body() as CardsResponse
                // Each card gets the response's cardBrand before the list is passed on.
                for (card: Card in cardsResponse.cards) {
                    card.brandCode = cardsResponse.cardBrand
                }

                // With the activity as owner, the view model instance is shared with other
                // fragments of the same activity, so they see the reloaded cards.
                val viewModel = requireActivity().run {
                    ViewModelProvider(this).get(ActivateCardViewModel::class.java)
                }

                viewModel.setCards(cardsResponse.cards)
                viewModel.cardActivationType = cardsResponse.cardActivationTypeEnum
                viewModel.brandCode = cardsResponse.brandCode

                // The success message appears only after the refreshed card list has reached the
                // view model, so the overview it returns to already shows the new state.
                confirmCardAction()
            }
        }
    }

    companion object Factory {

        /**
         * Makes create callable as a static method from Java.
         */
        @JvmStatic
        fun create(id: Int, cardType : Card.CardType, pageType: String): CardActionFragment {
            val f = CardActionFragment()
            val b = Bundle()
            b.putInt("PARAM_CARD_ID", id)
            b.putString("PARAM_CARD_TYPE", cardType.toString())
            // pageType is expected to be "FRAGMENT_TYPE_REPLACE" or "FRAGMENT_TYPE_REPORT"; any
            // other value leaves the screen without texts, events or requests.
            b.putString("PARAM_PAGE_TYPE", pageType)
            f.arguments = b
            return f
        }
    }
}
