/*
 * Shows the terms and conditions and, depending on its arguments, either records acceptance
 * locally or sends it to the server. newInstance stores the screen name and two flags in the
 * arguments, onCreate reads them back, and onCreateView wires the buttons, scroll listeners and
 * intro text through bindViewBinding. In registration, or when acceptNewTc is false, accepting
 * stores tacVersion on the shared RegistrationFlowViewModel; otherwise TermsAndConditionsUpdater
 * sends it with this fragment as listener, and onResponse or onError finish the step. While
 * isTacUpdate is set, onResume puts a no-op back-press action in place, which onResponse clears
 * again.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button

import com.google.firebase.analytics.FirebaseAnalytics

import nl.mivivan.bnpparibas_cards.batch.ConsentScreenListener
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentTermsAndConditionsBinding
import nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel
import nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions.model.UpdateTermsAndConditionsRequest
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.dialogs.AlertDialogs
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

import retrofit2.Call
import retrofit2.Response

class TermsAndConditionsFragment : BaseFragment() {

    /**
     * Both flags start false and are set only in onCreate from the arguments, so they are final
     * before onCreateView reads them.
     */
    private var acceptNewTc: Boolean = false
    private var isTacUpdate: Boolean = false
    private val bindingHolder = ViewBindingHolder<FragmentTermsAndConditionsBinding>()

    companion object Factory {
        @JvmStatic
        fun newInstance(screenName: String, needsAccepting: Boolean, isUpdatedTaC: Boolean = false): TermsAndConditionsFragment {
            val tacFragment = TermsAndConditionsFragment()
            val bundle = Bundle()
            bundle.putString("PARAM_SCREEN_NAME", screenName)
            bundle.putBoolean("ACCEPT_NEW_TC", needsAccepting)
            bundle.putBoolean("PARAM_IS_TAC_UPDATE", isUpdatedTaC)
            tacFragment.arguments = bundle
            return tacFragment
        }
    }

    private val termsAndConditionsUpdater = TermsAndConditionsUpdater.create()
    /**
     * NONE mode skips locking; the shared view model is looked up only on first use, which happens
     * inside the accept click handler.
     */
    private val registrationViewModelLazy: Lazy<RegistrationFlowViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<RegistrationFlowViewModel>()
    }
    /**
     * Read once when the fragment object is constructed, before onCreate; the same text is both
     * stored on the view model and sent to the server.
     */
    private val tacVersion = resourceHelper.getString(R.string.tac_version)
    private val registrationFlowViewModel: RegistrationFlowViewModel get() = registrationViewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.tac_title)
        titleCloseEnabled = true
        // Without arguments the screen name keeps its earlier value and both flags fall back to
        // false.
        screenName = arguments?.getString("PARAM_SCREEN_NAME") ?: screenName
        acceptNewTc = arguments?.getBoolean("ACCEPT_NEW_TC") ?: false
        isTacUpdate = arguments?.getBoolean("PARAM_IS_TAC_UPDATE") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTermsAndConditionsBinding.inflate(layoutInflater, container, false)
        return bindViewBinding(binding, this) {
            buttonTermsAndConditionsAccept.setOnClickListener { view ->
                // Registration flow, or the update flow when new terms have to be accepted
                if (registrationFlowViewModel.isRegistration() || !acceptNewTc) {
                    // Reached in registration or whenever acceptNewTc is false; nothing goes to
                    // the server here, the version is only put on the shared view model.
                    trackEvent(resourceHelper.getString(R.string.registration_terms_accepted), null)
                    registrationFlowViewModel.setTermsVersion(tacVersion)
                    hideKeyboardAndNotify()
                } else {
                    // Only outside registration with acceptNewTc true does acceptance go to the
                    // server.
                    trackEvent(resourceHelper.getString(R.string.updated_terms_accepted), null)
                    // The fragment is the listener, and the default identifier
                    // "UPDATE_TERMS_IDENTIFIER" is the one onError and onResponse check.
                    termsAndConditionsUpdater.sendUpdateTermsRequest(UpdateTermsAndConditionsRequest().apply { termsAndConditionsVersion = tacVersion }, this@TermsAndConditionsFragment)
                    // The loading state stays until onResponse resets it.
                    LoaderUtils.setButtonLoading(view.context, buttonTermsAndConditionsAccept, true)
                }
            }

            buttonTermsAndConditionsDecline.setOnClickListener { showDeclineDialog() }

            val vto: ViewTreeObserver = scrollViewTermsAndConditions.viewTreeObserver
            vto.addOnScrollChangedListener {
                // Enables accept once the bottom of the content is within view: with a child
                // bottom of 2000, a height of 800 and scrollY 1200, 2000 <= 2000 passes. This
                // listener only ever enables the button.
                if ((scrollViewTermsAndConditions.getChildAt(0).bottom
                                <= scrollViewTermsAndConditions.height + scrollViewTermsAndConditions.scrollY)) {
                    buttonTermsAndConditionsAccept.isEnabled = true
                }
            }
            vto.addOnGlobalLayoutListener {
                // Runs after each layout and can also disable the button, for example when the
                // content grows past the visible area; content shorter than the view enables it
                // without any scrolling.
                buttonTermsAndConditionsAccept.isEnabled =
                        scrollViewTermsAndConditions.getChildAt(0).bottom <= scrollViewTermsAndConditions.height + scrollViewTermsAndConditions.scrollY
            }

            textViewTermsAndConditionsIntro.text = if (isTacUpdate) resourceHelper.getString(R.string.updated_tac_header) else resourceHelper.getString(R.string.tac_subtitle)

            // Read-only mode: without the need to accept, the buttons and intro are hidden and the
            // toolbar title is shown instead.
            if (!acceptNewTc) {
                layoutTermsAndConditionsButtons.visibility = View.GONE
                textViewTermsAndConditionsIntro.visibility = View.GONE
                ToolbarHelper.setToolbarVisibility(root, R.id.toolbarTitle, true)
                ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, title)
            }
        }
    }

    private fun showDeclineDialog() {
        AlertDialogs.showInfoDialog(context, null, R.string.tac_decline_button_message)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the no-op action is put back each time the fragment returns
        // to the foreground.
        if (isTacUpdate) {
            // Update flow replaces the back-press action with one that does nothing.
            listener?.setOnBackPressedAction(NoOpAction)
        }
    }

    fun bindViewBinding(binding: FragmentTermsAndConditionsBinding, baseFragment: BaseFragment,
                        initBinding: (FragmentTermsAndConditionsBinding.() -> Unit)?): View =
        bindingHolder.initBinding(binding, baseFragment, initBinding)

    override fun <T> onError(call: Call<T>, identifier: String, s: String?) {
        // A detached fragment returns before super runs, so the base handling is skipped as well.
        context ?: return

        super.onError(call, identifier, s)
        if (identifier == "UPDATE_TERMS_IDENTIFIER") {
            showErrorDialogIfNeeded()
        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        val context = context ?: return

        super.onResponse(response, identifier)
        if (identifier == "UPDATE_TERMS_IDENTIFIER") {

            // The button is found by id on the current view, so when the view is gone the loading
            // reset is simply skipped.
            view?.findViewById<Button>(R.id.buttonTermsAndConditionsAccept)?.run {
                LoaderUtils.setButtonLoading(context, this,false)
            }

            // Logged straight to Firebase, in addition to the trackEvent fired on the click.
            FirebaseAnalytics
                .getInstance(context)
                .logEvent(context.getString(R.string.updated_terms_accepted), null)

            // Clears the back-press action that onResume set.
            listener?.setOnBackPressedAction(null)

            hideKeyboardAndNotify()

            val activity = activity
            // Only activities implementing ConsentScreenListener are told the terms were accepted.
            if (activity is ConsentScreenListener) {
                activity.onTermsAndConditionsAccepted()
            }
        }
    }
}
