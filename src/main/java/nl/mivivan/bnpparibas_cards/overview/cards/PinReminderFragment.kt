/*
 * Runs a screen where the user enters a six-digit passcode to request a PIN reminder for one card.
 * newInstance stores the card id and type as arguments. onCreate reads them, so cardType is set
 * before onCreateView builds the view, sets up the passcode input, wires the buttons and fills in
 * the texts. Pressing the button checks the passcode length and sends the request with this
 * fragment as callback and CARDS_PIN_REMINDER_IDENTIFIER as tag. The result arrives in the
 * onResponse or onError override, and every outcome turns off the button's loading state.
 * Analytics events split between the PRIMARY type and every other card type.
 */
package nl.mivivan.bnpparibas_cards.overview.cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.PinReminderBinding
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card
import nl.mivivan.bnpparibas_cards.overview.cards.models.PinReminderRequest
import nl.mivivan.bnpparibas_cards.overview.cards.models.PinReminderResponse
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.dialogs.AlertDialogs
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeInputView
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Call
import retrofit2.Response

internal class PinReminderFragment : BaseFragment() {

    /**
     * This is read in onCreateView, populateTexts and showPinReminderSuccess, so the fragment
     * needs the arguments written by newInstance.
     */
    private lateinit var cardType: Card.CardType

    /**
     * Assigned in setupPasscodeInput while the view is bound. The button listener and
     * showPasscodeIncorrect read it afterwards.
     */
    private lateinit var passcodeHandler: PasscodeInputView
    private var cardId: Int = 0

    private val bindingHolder = ViewBindingHolder<PinReminderBinding>()
    /**
     * This is null whenever the holder has no bound view, which is why the result handlers use
     * safe calls on it.
     */
    val binding: PinReminderBinding? get() = bindingHolder.binding

    private val pinReminderService = CardPinReminderService.create()

    fun initBinding(binding: PinReminderBinding, fragment: BaseFragment,
                    onBound: ((PinReminderBinding) -> Unit)?): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The lambda runs once the binding is attached and receives the bound binding.
        return initBinding(PinReminderBinding.inflate(layoutInflater), this) {
            ToolbarHelper.configureFaqButton(it.root, R.id.toolbarTitle, true, this::loadFaqFragment)
            setupPasscodeInput(it)
            setupClickListeners(it)
            populateTexts(it)
            screenName = resourceHelper.getString(R.string.pin_reminder_view)
            when(cardType) {
                Card.CardType.PRIMARY ->
                    trackEvent(resourceHelper.getString(R.string.pin_reminder_primary_card_opened), null)
                else ->
                    trackEvent(resourceHelper.getString(R.string.pin_reminder_secondary_card_opened), null)
            }
            appState.announce(resourceHelper.getString(R.string.please_enter_passcode))
        }
    }

    /**
     * Every failed call on this fragment shows the same error dialog, whatever its identifier.
     */
    override fun <T> onError(call: Call<T>, identifier: String, cause: String?) {
        super.onError(call, identifier, cause)
        // A null context means the fragment is detached, so no dialog is shown.
        context ?: return
        showPinReminderError()
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        super.onResponse(response, identifier)
        context ?: return
        // Only the PIN reminder tag is handled here. Other identifiers stop after the base class
        // handling.
        when(identifier) {
            CardsApi.CARDS_PIN_REMINDER_IDENTIFIER -> {
                val reminderResponse = response.body() as PinReminderResponse
                // Any status other than SUCCESS takes the failure dialog, not the error dialog.
                if (reminderResponse.pinReminderStatus == PinReminderResponse.SuccessStatus.SUCCESS) {
                    showPinReminderSuccess()
                } else {
                    showPinReminderFailure()
                }
            }
        }
    }



    private fun setupClickListeners(binding: PinReminderBinding) {
        binding.forgotPasscodeText.setOnClickListener {
            activity?.let { activity -> InputUtils.hideKeyboard(activity) }
            listener?.onForgotPasscode()
        }
        // Loading starts before validation, so both branches must clear it: showPasscodeIncorrect
        // does it directly, and the request path does it in the result handlers.
        binding.reminderButton.setOnClickListener {
            LoaderUtils.setButtonLoading(binding.root.context, binding.reminderButton, true)
            val passcode = passcodeHandler.getPasscode()
            // Only exactly six characters are sent. Five or seven characters show the
            // incorrect-passcode toast.
            val isPasscodeValid = passcode.length == 6
            if (isPasscodeValid) {
                submitPinReminder(passcode)
            } else {
                showPasscodeIncorrect()
            }
        }
    }

    private fun setupPasscodeInput(binding: PinReminderBinding) {
        passcodeHandler = PasscodeInputView(
            binding.root.context,
            binding.passcodeLayout.root,
            false
        )
        passcodeHandler.setupClickListener()
        passcodeHandler.requestInputFocus()
    }
    private fun readArguments() {
        arguments?.let {
            cardId = it.getInt(PARAM_CARD_ID)
            // newInstance stores cardType.toString(), which valueOf reads back. If the key is
            // absent, the empty fallback matches no constant and valueOf throws.
            cardType = Card.CardType.valueOf(it.getString(PARAM_CARD_TYPE) ?: "")
        }
    }

    /**
     * The passcode is cleared, so the user starts the six digits again.
     */
    private fun showPasscodeIncorrect() {
        context?.let {
            Toast.makeText(
                it,
                resourceHelper.getString(R.string.login_passcode_incorrect),
                Toast.LENGTH_SHORT
            ).show()
            LoaderUtils.setButtonLoading(it, binding?.reminderButton, false)
            passcodeHandler.clear()
        }
    }
    private fun populateTexts(binding: PinReminderBinding) {
        // The word fills the format argument of the reminder text. For example, PRIMARY inserts
        // "main" and any other type inserts "additional".
        val type = when (cardType) {
            Card.CardType.PRIMARY -> "main"
            else -> "additional"
        }
        // The title is saved on the fragment and also written into the toolbar's title view.
        title = resourceHelper.getString(R.string.cards_pin_reminder_title)
        ToolbarHelper.findToolbarAndSetTitle(
            binding.root,
            R.id.toolbarTitle,
            title
        )

        binding.hintBubble.setText(resourceHelper.getString(R.string.cards_pin_reminder_hint))
        binding.reminderText.text = String.format(resourceHelper.getString(R.string.cards_pin_reminder_text), type)
        binding.reminderButton.text = resourceHelper.getString(R.string.cards_pin_reminder_button)
        binding.reminderConfirmedButton.text = resourceHelper.getString(R.string.cards_pin_reminder_button_confirmed)
    }

    private fun submitPinReminder(passcode: String) {
        pinReminderService.requestPinReminder(
            cardId,
            PinReminderRequest(passcode),
            this,
            CardsApi.CARDS_PIN_REMINDER_IDENTIFIER
        )
    }

    /**
     * Reached from onError. The message gets the phone number string through String.format.
     */
    private fun showPinReminderError() {
        val context = context ?: return
        LoaderUtils.setButtonLoading(context, binding?.reminderButton, false)
        val title = resourceHelper.getString(R.string.dialog_error_title)
        val message = String.format(
            resourceHelper.getString(R.string.card_pin_reminder_error_message),
            resourceHelper.getString(R.string.pin_reminder_phone_number)
        )
        AlertDialogs.showTextDialog(
            context,
            title,
            message
        )
    }

    /**
     * Reached when the server answered but the status was not SUCCESS.
     */
    private fun showPinReminderFailure() {
        val context = context ?: return
        LoaderUtils.setButtonLoading(context, binding?.reminderButton, false)
        AlertDialogs.showInfoDialog(
            context,
            R.string.error_dialog_title,
            R.string.card_pin_reminder_fail_message
        )
    }

    private fun showPinReminderSuccess() {
        context?.let {
            LoaderUtils.setButtonLoading(it, binding?.reminderButton, false)
        }

        // INVISIBLE hides the button but keeps its space in the layout while the confirmed button
        // is shown.
        binding?.reminderButton?.visibility = View.INVISIBLE
        binding?.reminderConfirmedButton?.visibility = View.VISIBLE

        when(cardType) {
            Card.CardType.PRIMARY -> {
                trackEvent(resourceHelper.getString(R.string.pin_reminder_primary_card_successful), null)
            }
            else -> {
                trackEvent(resourceHelper.getString(R.string.pin_reminder_secondary_card_successful), null)
            }
        }

    }

    companion object {
        private const val PARAM_CARD_ID: String = "PARAM_CARD_ID"
        private const val PARAM_CARD_TYPE: String = "PARAM_CARD_TYPE"
        @JvmStatic
        fun newInstance(id: Int, cardType: Card.CardType): PinReminderFragment {
            return PinReminderFragment().apply {
                arguments =  Bundle().apply {
                    putInt(PARAM_CARD_ID, id)
                    putString(PARAM_CARD_TYPE, cardType.toString())
                }
            }
        }
    }
}
