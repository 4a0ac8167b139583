/*
 * Lets the user switch how statements are delivered (WEB, DIGITAL or PAPER, with a reason for
 * paper) and saves the choice through StatementsService. The original method comes from the
 * fragment arguments and the original reason from the activity-scoped StatementsViewModel. The
 * radio group and the reason spinner write selectedMethod and selectedReason, and
 * hasPendingChanges compares them with the originals to decide whether the save button is enabled.
 * The save request uses this fragment as its callback under the identifier
 * "STATEMENTS_ENABLED_ID". On success the view model is updated and, after a delay, the screen
 * redirects to the statements overview.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.statements

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.StatementEnableBinding
import nl.mivivan.bnpparibas_cards.overview.settings.contactus.SubjectSpinnerAdapter
import nl.mivivan.bnpparibas_cards.overview.spending.models.StatementMethod
import nl.mivivan.bnpparibas_cards.overview.spending.statements.models.PaperStatementsReason
import nl.mivivan.bnpparibas_cards.overview.spending.statements.models.UpdateStatementsSettingsRequest
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.Logger
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Call
import retrofit2.Response

class StatementMethodFragment : BaseFragment() {

    /**
     * View access below goes through the nullable binding property backed by this holder, which is
     * why most view calls use safe calls.
     */
    private val bindingHolder = ViewBindingHolder<StatementEnableBinding>()

    /**
     * Assigned once in onCreateView from the arguments and never changed afterwards; every
     * pending-change check compares against it.
     */
    private lateinit var originalMethod: StatementMethod
    /**
     * Stays null until the user checks a radio button or picks a paper reason.
     */
    private var selectedMethod: StatementMethod? = null

    /**
     * Written only by the reason spinner listener.
     */
    private var selectedReason: PaperStatementsReason? = null
    /**
     * Read from the view model in onCreateView and used as the baseline for paper reason changes.
     */
    private var originalReason: PaperStatementsReason? = null
    /**
     * Mirrors the save button's enabled state so the click listener can ignore clicks while saving
     * is not allowed.
     */
    private var submitEnabled = false

    private lateinit var statementViewModel: StatementsViewModel

    private val statementRepository = StatementsService.create()

    private fun clearBackStack() {
        // Flag 0 pops every entry above the one named "1" but leaves that entry on the stack.
        requireActivity().supportFragmentManager.popBackStack("1", 0)
    }

    private fun showStatementFragment() {
        // Uses the view model's method, which onResponse has already set to the newly saved value.
        val fragment = StatementFragment.newInstance(statementViewModel.statementMethod)

        listener?.openFragment(fragment, "FRAGMENT_STATEMENTS", true)
    }

    private fun redirectToStatements() {
        // This runs from a delayed handler, and requireActivity throws IllegalStateException once
        // the fragment is detached; such failures are recorded and the redirect is skipped.
        try {
            clearBackStack()
            showStatementFragment()
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * The DIGITAL button is visible only when DIGITAL is the method shown, so weightSum is 3 for
     * three visible buttons and 2 otherwise. A null method leaves the buttons untouched, but the
     * background is still rebuilt.
     */
    private fun updateMethodViews(method: StatementMethod?) {
        when (method) {
            StatementMethod.WEB -> {
                binding?.clStatementMethodReason?.visibility = View.GONE
                binding?.sgStatementMethod?.findViewById<RadioButton>(R.id.rbSegDigital)?.visibility = View.GONE
                binding?.sgStatementMethod?.findViewById<RadioButton>(R.id.rbSegWeb)?.isChecked = true
                binding?.sgStatementMethod?.weightSum = 2f
            }
            StatementMethod.DIGITAL -> {
                binding?.clStatementMethodReason?.visibility = View.GONE
                binding?.sgStatementMethod?.findViewById<RadioButton>(R.id.rbSegDigital)?.let {
                    it.visibility = View.VISIBLE
                    it.isChecked = true
                }
                binding?.sgStatementMethod?.weightSum = 3f
            }
            StatementMethod.PAPER -> {
                binding?.clStatementMethodReason?.visibility = View.VISIBLE
                binding?.sgStatementMethod?.findViewById<RadioButton>(R.id.rbSegDigital)?.visibility = View.GONE
                binding?.sgStatementMethod?.findViewById<RadioButton>(R.id.rbSegPaper)?.isChecked = true
                binding?.sgStatementMethod?.weightSum = 2f
            }
            else -> {

            }
        }

        // A new rounded light-grey background is built on each call, and then the segmented group
        // is told to redraw it.
        val transparentDrawable = GradientDrawable()

        transparentDrawable.color = ColorStateList.valueOf(resourceHelper.getColor(R.color.colorLightGrey))

        transparentDrawable.cornerRadius = resourceHelper.getDimension(R.dimen.dimen_statement_sc_corner_radius).toFloat()
        binding?.sgStatementMethod?.background = transparentDrawable
        binding?.sgStatementMethod?.updateBackground()
    }

    private fun setupReasonSpinner() {
        // The localized reason texts with the "select reason" prompt appended as the final entry.
        val reasonText = PaperStatementsReason.getLocalizedTexts(requireContext()).toMutableList()
        reasonText.add(resourceHelper.getString(R.string.statement_select_reason))

        val adapter = SubjectSpinnerAdapter(requireContext(),
                R.layout.layout_spinner_statement_reason,
                android.R.id.text1,
                reasonText)

        adapter.setDropDownViewResource(R.layout.layout_spinner_statement_item)
        binding?.spReasonSelection?.adapter = adapter
        binding?.spReasonSelection?.prompt = resourceHelper.getString(R.string.statement_select_reason)

        if (originalReason != null && binding?.spReasonSelection != null) {
            // Matches on the displayed text, so indexOf returns -1 if the stored reason's text is
            // not in the list.
            val originalIndex = reasonText.indexOf(resourceHelper.getString(originalReason!!.textId))
            binding?.spReasonSelection?.setSelection(originalIndex)
        } else {
            binding?.spReasonSelection?.setSelection(adapter.getCount())
        }

        binding?.spReasonSelection?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, p3: Long) {
                // Ignores positions beyond the built list before mapping the displayed text back
                // to a reason.
                if (position < reasonText.size) {
                    val item = parent?.getItemAtPosition(position)
                    val reason = PaperStatementsReason.findByText(resourceHelper, item as String)

                    // Choosing a reason also counts as choosing PAPER, even if the radio group was
                    // never touched.
                    selectedMethod = StatementMethod.PAPER
                    selectedReason = reason
                    setSubmitEnabled(hasPendingChanges())
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                setSubmitEnabled(false)
            }
        }
    }

    private fun setupSubmitButton() {
        // Starts disabled until a selection differs from the originals.
        setSubmitEnabled(false)
        binding?.btSaveStatementMethod?.setOnClickListener {
            if (submitEnabled) {
                val method = selectedMethod
                // Paper cannot be saved without a reason; the toast is shown and nothing is sent.
                if (method == StatementMethod.PAPER && selectedReason == null) {
                    Toast.makeText(requireContext(), resourceHelper.getString(R.string.please_select_statement_method_reason), Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }

                if (method != null) {
                    statementRepository.updateStatementsSettings(UpdateStatementsSettingsRequest(method, selectedReason), this, "STATEMENTS_ENABLED_ID")
                }

                // The button stays disabled with its loader running until onError restores it or
                // onResponse hides it.
                binding!!.btSaveStatementMethod.isEnabled = false
                LoaderUtils.setButtonLoading(requireActivity(), binding!!.btSaveStatementMethod, true)
            }
        }
    }

    private fun setupMethodRadioGroup() {
        // The original method is checked before the listener is attached, so this initial check
        // does not set selectedMethod.
        updateMethodViews(originalMethod)

        binding?.sgStatementMethod?.setOnCheckedChangeListener { _, checkedId ->
            selectedMethod = when (checkedId) {
                R.id.rbSegDigital -> StatementMethod.DIGITAL
                R.id.rbSegPaper -> StatementMethod.PAPER
                R.id.rbSegWeb -> StatementMethod.WEB
                else -> null
            }

            selectedMethod?.run {
                // An explanation appears only for a method other than the original. For example,
                // with WEB as the original, tapping PAPER shows the paper text, and tapping WEB
                // again clears it.
                binding!!.tvStatementMethodExplanation.text = if (this != originalMethod) when (this) {
                    StatementMethod.DIGITAL -> resourceHelper.getString(R.string.statement_method_digital_explanation)
                    StatementMethod.PAPER -> resourceHelper.getString(R.string.statement_method_paper_explanation)
                    StatementMethod.WEB -> resourceHelper.getString(R.string.statement_method_app_explanation)
                } else null
            }

            setSubmitEnabled(hasPendingChanges())

            if (selectedMethod == StatementMethod.PAPER) {
                binding!!.clStatementMethodReason.visibility = View.VISIBLE
            } else {
                binding!!.clStatementMethodReason.visibility = View.GONE
            }
        }
    }

    // For paper statements only a changed reason counts as a change
    private fun hasPendingChanges(): Boolean {
        // Example: the original is PAPER with reason A and no radio button has been tapped.
        // Picking B gives true; picking A again gives false. With WEB as the original, tapping
        // DIGITAL gives true.
        return if (selectedMethod == null && originalMethod == StatementMethod.PAPER) {
            selectedReason != null && selectedReason != originalReason
        } else if (selectedMethod == StatementMethod.PAPER) {
            selectedReason != null && selectedReason != originalReason
        } else {
            selectedMethod != null && selectedMethod != originalMethod
        }
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        // Keeps the flag and the button state in step.
        binding?.btSaveStatementMethod?.isEnabled = enabled
        submitEnabled = enabled
    }

    /**
     * Replaces the save button with the "saved" button. The flag only selects which string is
     * tracked as the event.
     */
    private fun showUpdateResult(success: Boolean) {
        binding?.btSaveStatementMethod?.visibility = View.GONE
        binding?.btStatementMethodSaved?.visibility = View.VISIBLE

        val resId = if (success) {
            R.string.statement_enabled
        } else {
            R.string.statement_disabled
        }

        trackEvent(getString(resId), null)
    }

    val binding: StatementEnableBinding? get() = bindingHolder.binding

    fun initBinding(binding: StatementEnableBinding, fragment: BaseFragment, onBound: (StatementEnableBinding.() -> Unit)?): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter.
        val binding = StatementEnableBinding.inflate(layoutInflater)
        return initBinding(binding, this) {
            screenName = getString(R.string.statements_view)

            // The view model and the originals must be set before the setup calls below, because
            // those calls read them.
            statementViewModel = ViewModelProvider(requireActivity()).get(StatementsViewModel::class.java)
            // The cast fails if the argument is missing, so the fragment has to be built through
            // newInstance.
            originalMethod = arguments?.getSerializable("originalMethod") as StatementMethod
            originalReason = statementViewModel.paperStatementsReason

            setupReasonSpinner()
            setupSubmitButton()

            setupMethodRadioGroup()

            setTitle(getString(R.string.statement_method_change_title))
            ToolbarHelper.findToolbarAndSetTitle(root, R.id.statement_toolbar, getString(R.string.statement_method_change_title))
            ToolbarHelper.configureFaqButton(root, R.id.statement_toolbar, true, this@StatementMethodFragment::loadFaqFragment)
        }
    }

    override fun <T> onError(call: Call<T>, identifier: String, errorMessage: String?) {
        // Results that arrive after the fragment is detached are dropped, because the handling
        // below needs a context.
        if (context == null) {
            return
        }

        super.onError(call, identifier, errorMessage)
        Logger.log("STATEMENT_ENABLE_FRAG", "$identifier - API call failure: $errorMessage")

        if (identifier == "STATEMENTS_ENABLED_ID")
            if (context != null) {
                // Label inserted into the error message; it stays empty when no method is
                // selected.
                var method = ""

                if (selectedMethod == StatementMethod.WEB) {
                    method = "in-app"
                } else if (selectedMethod == StatementMethod.DIGITAL) {
                    method = "digital"
                } else if (selectedMethod == StatementMethod.PAPER) {
                    method = "paper"
                }

                Toast.makeText(requireActivity(), String.format(getString(R.string.statements_setting_change_error), method), Toast.LENGTH_LONG).show()

                // Stops the loader and re-enables the button so the user can retry.
                LoaderUtils.setButtonLoading(requireActivity(), binding?.btSaveStatementMethod, false)

                binding?.btSaveStatementMethod?.isEnabled = true
            }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        if (context == null) {
            return
        }
        super.onResponse(response, identifier)

        if (identifier == "STATEMENTS_ENABLED_ID") {
            // If no method was selected, the view model is left unchanged, but the announcement
            // and the redirect still happen.
            selectedMethod?.run {
                statementViewModel.statementMethod = this
                updateMethodViews(this)

                // Passes true only when WEB was saved.
                showUpdateResult(this == StatementMethod.WEB)

                // The stored reason is cleared whenever the saved method is not PAPER.
                statementViewModel.paperStatementsReason = if (this == StatementMethod.PAPER) selectedReason else null
            }

            appState.announce(resourceHelper.getString(R.string.announce_successful_statements_update))

            // Posted on the main looper with a delay from a resource value. It runs regardless of
            // the fragment's state, so redirectToStatements guards against a detached fragment.
            Handler(Looper.getMainLooper()).postDelayed({
                redirectToStatements()
            }, resourceHelper.getInteger(R.integer.redirect_delay_ms).toLong())
        }
    }

    companion object {
        /**
         * Stores the method under the "originalMethod" key that onCreateView reads back.
         */
        fun newInstance(originalMethod: StatementMethod): StatementMethodFragment {
            val fragment = StatementMethodFragment()

            val bundle = Bundle().apply {
                putSerializable("originalMethod", originalMethod)
            }

            fragment.arguments = bundle

            return fragment
        }
    }
}
