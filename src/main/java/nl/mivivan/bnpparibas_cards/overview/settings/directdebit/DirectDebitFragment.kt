/*
 * Shows an existing direct-debit mandate and lets the user enable it, disable it after a
 * confirmation dialog, or go to the setup screen. The enabled flag in the arguments sets the title
 * and which buttons and edit icons show. The details come from the activity-shared view model, or
 * are fetched when it has none. Network calls are passed this fragment and a string identifier,
 * and their results come back to onResponse or onError under that identifier. Success opens a
 * thank-you screen, and failure shows an error dialog.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.directdebit

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import nl.mivivan.bnpparibas_cards.batch.BatchHelper
import nl.mivivan.bnpparibas_cards.batch.events.AnalyticsEvent
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentDirectDebitBinding
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.MessageFragment
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import retrofit2.Call
import retrofit2.Response

class DirectDebitFragment : BaseFragment() {

    /**
     * Building the Bundle is kept apart from creating the fragment so that
     * DirectDebitViewModel.buildArguments can make the Bundle and getFragment can pass it to
     * newInstance.
     */
    companion object {

        fun createArguments(directDebitEnabled: Boolean) =
                Bundle().apply {
                    // This key and the default of false must match the read in onCreateView.
                    putBoolean("ARG_ENABLED", directDebitEnabled)
                }

        /**
         * onCreateView calls requireArguments, so the Bundle passed here needs to be non-null by
         * the time the view is created.
         */
        fun newInstance(arguments: Bundle?) = DirectDebitFragment().apply {
            this.arguments = arguments
        }

        fun newInstanceEnabled(directDebitEnabled: Boolean) =
                newInstance(createArguments(directDebitEnabled))
    }

    /**
     * The view model is shared through the activity, so details stored here are also seen by
     * DirectDebitFragment2 and by the deeplink code. It is created on first access, which must
     * happen after the fragment is attached.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<DirectDebitViewModel>() }
    private val directDebitViewModel: DirectDebitViewModel
        get() = viewModelLazy.value

    /**
     * The binding is nullable, so every view access below goes through safe calls and is skipped
     * when no binding is held.
     */
    private val bindingHolder = ViewBindingHolder<FragmentDirectDebitBinding>()

    val binding: FragmentDirectDebitBinding?
        get() = bindingHolder.binding

    private val loginManager: LoginApiClient = LoginApiClient.create()

    /**
     * This is set only from the arguments in onCreateView. It decides the title and the starting
     * visibility of the buttons and icons.
     */
    private var directDebitEnabled = false

    fun initBinding(binding: FragmentDirectDebitBinding, fragment: BaseFragment, onBound: (FragmentDirectDebitBinding.() -> Unit)?): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    /**
     * The cached details may be null, in which case the setup screen gets null data. openFromStart
     * is false only from the set-up-new button.
     */
    private fun openDirectDebitSetup(openFromStart: Boolean = true) {
        val directDebitDetails = directDebitViewModel.directDebitDetails

        val fragment = DirectDebitFragment2.newInstanceWithData(openFromStart, directDebitDetails?.directDebitData, directDebitViewModel.directDebitSettings)

        listener?.openFragment(fragment, "SetupDirectDebit", true)
    }

    private fun showThankYouScreen(identifier: String) {
        // Only the enable and disable identifiers open a message screen. Any other identifier does
        // nothing.
        when (identifier) {
            "DISABLE_DIRECT_DEBIT_IDENTIFIER" -> {
                val messageFragment = MessageFragment.create(
                        titleId = R.string.cancelation_received,
                        thankYouId = R.string.cancelation_received_confirm,
                        pleaseNoteId = R.string.cancelation_please_note,
                        showPleaseNote = true)
                listener?.openFragment(messageFragment, "ThankYouFragment", true)
            }
            "ENABLE_DIRECT_DEBIT_IDENTIFIER" -> {
                val messageFragment = MessageFragment.create(
                        titleId = R.string.direct_debit_received,
                        thankYouId = R.string.direct_debit_thank_you_restart,
                        pleaseNoteId = R.string.direct_debit_please_note,
                        showPleaseNote = true)
                listener?.openFragment(messageFragment, "ThankYouFragment", true)
            }
        }
    }

    /**
     * This runs either from the cached details in onCreateView or after the details fetch in
     * onResponse.
     */
    private fun bindDetails(directDebitData: DirectDebitData) {
        with(directDebitData) {
            binding?.accountHolderText?.text = accountName
            binding?.accountNumberText?.text = maskedAccountNumber
            binding?.sortCodeText?.text = maskedSortCode
            binding?.directDebitAmountText?.let { textView ->

                val amountText = when (paymentAmount) {
                    PaymentAmountType.FixedAmount -> resourceHelper.getString(R.string.fixed_amount)
                    PaymentAmountType.MaximumAmount -> resourceHelper.getString(R.string.full_balance_payment)
                    PaymentAmountType.MinimumAmount -> resourceHelper.getString(R.string.minimum_payment)
                    PaymentAmountType.RecommendedAmount -> resourceHelper.getString(R.string.recommended_amount)
                    // A missing payment type shows an empty amount instead of a label.
                    null -> ""
                }
                textView.text = amountText
            }
            // Inside with, this name resolves to the data's nullable flag, not the fragment's
            // argument field. Null counts as false.
            val directDebitEnabled = directDebitEnabled ?: false
            // This overrides the icon visibility that onCreateView set from the argument. For
            // example, an enabled argument with data whose flag is null ends up with hidden icons.
            binding?.editIcon1?.isVisible = directDebitEnabled
            binding?.editIcon2?.isVisible = directDebitEnabled
        }
    }

    /**
     * Both edit icons open setup from the start. Only the set-up-new button opens it with
     * openFromStart set to false.
     */
    private fun bindClickListeners() {
        with(binding) {
            this?.enableButton?.setOnClickListener(::onEnableClicked)
            this?.disableButton?.setOnClickListener(::onDisableClicked)
            this?.setupNewButton?.setOnClickListener(::onManualSetupClicked)
            this?.editIcon1?.setOnClickListener(::onSetupClicked)
            this?.editIcon2?.setOnClickListener(::onSetupTapped)
        }
    }

    private fun onEnableClicked(view: View) {
        // The result comes back to onResponse or onError under this identifier.
        loginManager.enableDirectDebit(this, "ENABLE_DIRECT_DEBIT_IDENTIFIER")
    }

    private fun onDisableClicked(view: View) {
        showDisableConfirmDialog()
    }

    private fun onManualSetupClicked(view: View) {
        openDirectDebitSetup(false)
    }

    private fun onSetupClicked(view: View) {
        openDirectDebitSetup()
    }

    private fun onSetupTapped(view: View) {
        openDirectDebitSetup()
    }

    private fun showDisableConfirmDialog() {
        // Without a context there is no dialog, and requireContext below would throw.
        context ?: return

        val dialog = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
                .setTitle(resourceHelper.getString(R.string.dialog_disable_direct_debit_title))
                .setMessage(resourceHelper.getString(R.string.disable_direct_debit_sub))
                .setPositiveButton(resourceHelper.getString(R.string.disable)) { dialog, index -> onDisableConfirmed(dialog, index) }
                .setNegativeButton(resourceHelper.getString(R.string.cancel)) { dialog, index -> onDisableDismissed(dialog, index) }
                .show()
        // The buttons are only available after show(), which is why they are recoloured after the
        // builder chain.
        val buttonColor = resourceHelper.getColor(R.color.dialog_button)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonColor)
    }

    private fun onDisableConfirmed(dialog: DialogInterface, index: Int) {
        // The request goes out before the dialog closes; its result comes back through onError or
        // onResponse under this identifier.
        loginManager.disableDirectDebit(this, "DISABLE_DIRECT_DEBIT_IDENTIFIER")
        dialog.dismiss()
    }

    private fun onDisableDismissed(dialog: DialogInterface, index: Int) {
        dialog.dismiss()
    }

    private fun showErrorDialog(title: Int, message: Int) {
        // title and message are string resource ids, which are resolved here.
        context ?: return

        val dialog = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
                .setTitle(resourceHelper.getString(title))
                .setMessage(resourceHelper.getString(message))
                .setPositiveButton(resourceHelper.getString(R.string.OK)) { dialog, index -> onErrorDismissed(dialog, index) }
                .show()
        val buttonColor = resourceHelper.getColor(R.color.dialog_button)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonColor)
    }

    private fun onErrorDismissed(dialog: DialogInterface, index: Int) {
        dialog.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The lambda runs with the new binding as its receiver, so the bare view names below are
        // binding fields.
        return initBinding(FragmentDirectDebitBinding.inflate(inflater), this) {
            setScreenName(resourceHelper.getString(R.string.direct_debit_view))

            // A Bundle without the key is treated as disabled.
            directDebitEnabled = requireArguments().getBoolean("ARG_ENABLED", false)

            val title = if (directDebitEnabled)
                resourceHelper.getString(R.string.disable_direct_debit)
            else
                resourceHelper.getString(R.string.enable_direct_debit)
            this@DirectDebitFragment.title = title
            ToolbarHelper.findToolbarAndSetTitle(toolbarLayout, R.id.toolbarTitle, this@DirectDebitFragment.title)

            analytics.logScreenView(resourceHelper.getString(R.string.direct_debit_opened))

            val setupNewString = SpannableString(resourceHelper.getString(R.string.setup_new))
            // The span covers index 0 to 1, so the icon replaces the first character of the
            // string. The string therefore needs at least one character.
            setupNewString.setSpan(ImageSpan(requireContext(), R.drawable.ic_faq_question_closed, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setupNewButton.text = setupNewString
            setupNewButton.gravity = Gravity.CENTER

            // For example, true shows only the disable button and both edit icons, while false
            // shows the enable and set-up-new buttons.
            if (directDebitEnabled) {
                enableButton.isVisible = false
                disableButton.isVisible = true
                setupNewButton.isVisible = false
                editIcon1.isVisible = true
                editIcon2.isVisible = true
            } else {
                enableButton.isVisible = true
                disableButton.isVisible = false
                setupNewButton.isVisible = true
                editIcon1.isVisible = false
                editIcon2.isVisible = false
            }

            // A fetch happens when the view model has no details, or has details with null data.
            // Its result is bound in onResponse.
            directDebitViewModel.directDebitDetails?.directDebitData?.let {
                bindDetails(it)
            } ?: run {
                loginManager.getDirectDebitDetails(this@DirectDebitFragment, "DIRECT_DEBIT_DETAILS_IDENTIFIER")
            }

            bindClickListeners()
        }
    }

    override fun <T> onError(call: Call<T>, identifier: String, errorCode: String?) {
        // The base handling runs first. Only the enable and disable failures get a dialog here, so
        // a failed details fetch shows nothing from this fragment.
        super.onError(call, identifier, errorCode)

        when (identifier) {
            "DISABLE_DIRECT_DEBIT_IDENTIFIER" -> showErrorDialog(R.string.disable_failed, R.string.disable_failed_message)
            "ENABLE_DIRECT_DEBIT_IDENTIFIER" -> showErrorDialog(R.string.enable_failed, R.string.enable_failed_message)
        }
    }

    /**
     * Success responses for enable and disable arrive here, not only failures, so this opens the
     * thank-you screen and logs analytics; the details, when this screen fetched them, are kept in
     * the shared view model and shown.
     */
    override fun <T> onResponse(response: Response<T>, identifier: String) {
        when (identifier) {
            "DIRECT_DEBIT_DETAILS_IDENTIFIER" -> (response.body() as? DirectDebitDetailsResponse)?.let {
                directDebitViewModel.directDebitDetails = it
                it.directDebitData?.let { data -> bindDetails(data) }
            }
            "DISABLE_DIRECT_DEBIT_IDENTIFIER",
            "ENABLE_DIRECT_DEBIT_IDENTIFIER" -> {
                showThankYouScreen(identifier)

                // Enable success is tracked as the edit event, and disable success as the cancel
                // event.
                val analyticsEvent = if (identifier == "DISABLE_DIRECT_DEBIT_IDENTIFIER") AnalyticsEvent.directDebitCancel else AnalyticsEvent.directDebitEdit
                val logState = if (identifier == "DISABLE_DIRECT_DEBIT_IDENTIFIER") resourceHelper.getString(R.string.direct_debit_disabled) else resourceHelper.getString(R.string.direct_debit_enabled)

                BatchHelper.trackEvent(analyticsEvent)
                analytics.logScreenView(logState)
            }
        }
    }

}
