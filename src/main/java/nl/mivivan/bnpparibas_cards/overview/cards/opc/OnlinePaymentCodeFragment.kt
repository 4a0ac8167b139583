/*
 * Shows a card's online payment code only after a passcode check. The card comes from the fragment
 * arguments, and the unlock flag and code are kept in an activity-scoped view model. onStart asks
 * the repository for the code under the "GET_OPC_IDENTIFIER" key, and onResponse or onError
 * handles the result. onResume adds the passcode child fragment while the code is locked. The
 * unlock observer swaps the two layouts, and onStop locks the code again.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.opc

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.JvmStatic
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentViewOpcBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Call
import retrofit2.Response

class OnlinePaymentCodeFragment : BaseFragment() {

    private lateinit var opcViewModel: OnlinePaymentCodeViewModel
    private lateinit var opcController: OnlinePaymentCodeRepository
    /**
     * Set only when the arguments carry "BUNDLE_CARD_ARG", so the fragment must be built from
     * createArguments before onStart reads card.id.
     */
    private lateinit var card: Card

    private val bindingHolder = ViewBindingHolder<FragmentViewOpcBinding>()
    /**
     * Callbacks read this with ?. so they do nothing when the holder has no bound view.
     */
    val binding: FragmentViewOpcBinding?
        get() = bindingHolder.binding

    /**
     * The same instance is added in onResume and removed by the unlock observer, so removal
     * targets exactly the fragment that was added.
     */
    private val verifyPasscodeFragment = VerifyPasscodeOpcFragment.newInstance()

    /**
     * Clears the back and tab handlers set in onCreateView, detaches the observer and locks the
     * code before the base class runs its own teardown.
     */
    override fun hideKeyboardAndNotify() {
        listener?.run {
            setOnBackPressedAction(null)
            setOnTabSelectedAction(null)
        }
        opcViewModel.removeObserver(this)
        opcViewModel.setCodeUnlocked(false)
        super.hideKeyboardAndNotify()
    }

    override fun loadFaqFragment() {
        // markStopped runs before the teardown, and the FAQ screen opens last.
        opcViewModel.markStopped()
        hideKeyboardAndNotify()
        listener?.openFragment(FaqOverviewFragment.create(), "FRAGMENT_FAQ", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            getParcelable<Card>("BUNDLE_CARD_ARG")?.let {
                card = it
            }
        }
        title = getString(R.string.view_opc_title)
        screenName = getString(R.string.view_opc_view)

        // Scoped to the activity, so the unlock flag and code outlive this fragment and are shared
        // with any user of the same activity's view model.
        opcViewModel = ViewModelProvider(requireActivity()).get(OnlinePaymentCodeViewModel::class.java)
        opcController = OnlinePaymentCodeRepository.getInstance
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentViewOpcBinding.inflate(inflater, container, false).initBinding(this) {
            // Toolbar
            listener?.setOnBackPressedAction { opcViewModel.reset(); hideKeyboardAndNotify() }
            listener?.setOnTabSelectedAction { opcViewModel.reset(); hideKeyboardAndNotify() }
            ToolbarHelper.apply {
                setToolbarVisibility(root, R.id.toolbarTitle, true)
                findToolbarAndSetTitle(root, R.id.toolbarTitle, title)
                configureFaqButton(root, R.id.toolbarTitle, true) { loadFaqFragment() }
            }

            tvLinkChangeOpc.setOnClickListener {
                // Starts the change flow for this card, then tears down this screen.
                opcViewModel.startFlow(card)
                hideKeyboardAndNotify()
            }

            // Warning label
            val warningString = "   ${getString(R.string.setup_opc_warning)}"
            // The span covers index 0 to 1, so the first of the three leading spaces becomes the
            // warning icon and two spaces separate it from the text.
            val warningSpannable = SpannableString(warningString).also {
                it.setSpan(ImageSpan(requireContext(), R.drawable.ic_icon_warning), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tvOpcWarning.text = warningSpannable

            // Runs on every emission, so the event is tracked even when the flag is false; true
            // shows the code layout and hides the passcode area, false does the reverse.
            opcViewModel.observeCodeUnlocked(this@OnlinePaymentCodeFragment) {
                trackEvent(getString(R.string.view_opc_authorized), null)
                binding?.layoutViewOpc?.visibility = if (it) View.VISIBLE else View.GONE
                binding?.layoutAuthtenticate?.visibility = if (it) View.GONE else View.VISIBLE
                if (it && binding != null) {
                    // Code is authorized, drop the passcode verification
                    childFragmentManager.beginTransaction()
                            .remove(verifyPasscodeFragment)
                            .commit()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Show PassCode when necessary
        if (!opcViewModel.isCodeUnlocked() && childFragmentManager.findFragmentByTag("FRAGMENT_VERIFY_PASSCODE") == null) {
            binding?.run {
                childFragmentManager.beginTransaction()
                        .replace(layoutAuthtenticate.id, verifyPasscodeFragment, "FRAGMENT_VERIFY_PASSCODE")
                        .commit()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The identifier is how onResponse and onError recognise this request among the fragment's
        // API callbacks.
        opcController.fetchOnlinePaymentCode(card.id, this, "GET_OPC_IDENTIFIER")
    }

    override fun onStop() {
        // Locking on stop means the passcode is asked for again when the screen comes back.
        opcViewModel.setCodeUnlocked(false)
        super.onStop()
    }

    fun FragmentViewOpcBinding.initBinding(
            fragment: BaseFragment,
            onBound: (FragmentViewOpcBinding.() -> Unit)?
    ): View {
        return bindingHolder.initBinding(this, fragment, onBound)
    }

    // --- Handle API responses

    override fun <T> onError(call: Call<T>, apiIdentifier: String, message: String?) {
        super.onError(call, apiIdentifier, message)
        if (apiIdentifier == "GET_OPC_IDENTIFIER") {
            // Empties the code text when fetching it fails.
            binding?.tvOnlinePaymentCode?.text = ""
        }
    }

    override fun <T> onResponse(response: Response<T>, apiIdentifier: String) {
        super.onResponse(response, apiIdentifier)
        // This branch reads the body as an OnlinePaymentCodeResponse and shows
        // its code, so a response without that body type fails the cast here.
        if (apiIdentifier == "GET_OPC_IDENTIFIER") {
            (response.body() as OnlinePaymentCodeResponse).apply {
                // The code is kept in the view model as well as shown.
                opcViewModel.onlinePaymentCode = onlinePaymentCode
                binding?.tvOnlinePaymentCode?.text = onlinePaymentCode
            }
        }
    }

    companion object {

        /**
         * Packs the card under the key that onCreate reads back.
         */
        fun createArguments(card: Card): Bundle {
            return Bundle().apply {
                putParcelable("BUNDLE_CARD_ARG", card)
            }
        }

        @JvmStatic
        fun newInstance(arguments: Bundle?): OnlinePaymentCodeFragment {
            return OnlinePaymentCodeFragment().apply {
                this.arguments = arguments
            }
        }

        @JvmStatic
        fun newInstanceForCard(card: Card): OnlinePaymentCodeFragment {
            return newInstance(createArguments(card))
        }
    }
}
