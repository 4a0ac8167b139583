/*
 * Shows the card payment amount chooser. It reads balances from an activity-scoped
 * PaymentViewModel, hides the options that don't apply, and lets the user pick the full balance,
 * the statement balance, the minimum payment or a typed custom amount. Every choice runs after a
 * configured delay and goes through setAmountAndPay, which stores the cents in the view model and
 * opens the Realex HPP fragment in place of this one. The custom-amount panel's open state lives
 * in a companion flag shared by all instances, and views are reached through a ViewBindingHolder
 * filled in createBindingView.
 */
package nl.mivivan.bnpparibas_cards.overview.payment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.realexpayments.hpp.HPPManager
import kotlin.math.roundToInt
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentPaymentChooseAmountBinding
import nl.mivivan.bnpparibas_cards.overview.models.Amount
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.currency.CurrencyTextWatcher
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class PaymentFragment : BaseFragment() {
    /**
     * Receives the binding in createBindingView. getBinding reads it back and can return null, so
     * callers use safe calls on it.
     */
    private val bindingHolder = ViewBindingHolder<FragmentPaymentChooseAmountBinding>()

    companion object {
        // Lives in the companion, so every PaymentFragment shares the expanded state and it
        // outlives any single fragment or view for the life of the process.
        private var customAmountExpanded = false

        @JvmStatic
        fun newInstance(): PaymentFragment {
            val fragment = PaymentFragment()
            return fragment
        }
    }

    /**
     * Assigned inside the createBindingView callback, so any method that reads it must run after
     * that or lateinit throws.
     */
    private lateinit var paymentViewModel: PaymentViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here, before onCreateView, where title is read to fill the toolbar.
        setTitle(getString(R.string.payment_title))
        setScreenName(getString(R.string.payment_view))
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back from the HPP with Back counts as another open.
        trackEvent(getString(R.string.payment_opened), null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPaymentChooseAmountBinding.inflate(layoutInflater, container, false)
        return createBindingView(binding, this) { binding ->
            paymentViewModel = ViewModelProvider(requireActivity()).get(PaymentViewModel::class.java)

            ToolbarHelper.findToolbarAndSetTitle(binding.root, R.id.toolbarTitle, title)

            // submitCustomAmount strips commas from this field's text before parsing it.
            binding.editTextPaymentCustomAmount.addTextChangedListener(CurrencyTextWatcher())
            bindPaymentViews(binding)
        }
    }

    fun getBinding(): FragmentPaymentChooseAmountBinding? = bindingHolder.binding

    /**
     * Binds all views with content from [paymentViewModel] and sets the correct state of the layout.
     */
    private fun bindPaymentViews(binding: FragmentPaymentChooseAmountBinding) {
        val fullBalance = paymentViewModel.fullBalance
        val requiredAmount = paymentViewModel.isPaymentRequired
        val minimumAmount = paymentViewModel.minimumPayment
        val statementBalance = paymentViewModel.statementBalance
        
        val fullBalanceOption = binding.layoutPaymentFullStatementBalance
        val minimumAmountOption = binding.layoutPaymentMinimumStatementAmount
        val statementAmountOption = binding.layoutPaymentStatementBalance
        val customAmountOption = binding.layoutPaymentCustomStatementAmount
        val titleText = binding.paymentTitleTextView

        // Only the first matching branch applies. With no payment required, every option is
        // hidden. If the full balance is below the statement balance (say 5000 against 8000
        // cents), only the statement option is hidden. If the full balance covers the minimum and
        // the statement isn't a credit, the statement option hides only when it is zero; for
        // example, full 8000, statement 5000 and minimum 2500 keeps all options shown. Any other
        // case hides both the statement and the minimum options.
        when {
            !requiredAmount -> {
                fullBalanceOption.visibility = View.GONE
                statementAmountOption.visibility = View.GONE
                minimumAmountOption.visibility = View.GONE
                customAmountOption.visibility = View.GONE
                titleText.text = getString(R.string.payment_no_payment_required)
            }
            fullBalance.amountInCents < statementBalance.amountInCents -> {
                statementAmountOption.visibility = View.GONE
            }
            fullBalance.amountInCents >= minimumAmount.amountInCents && !statementBalance.isCredit -> {
                when {
                    statementBalance.amountInCents == 0 -> statementAmountOption.visibility = View.GONE
                    statementBalance.isCredit -> statementAmountOption.visibility = View.GONE
                }
            }
            else -> {
                statementAmountOption.visibility = View.GONE
                minimumAmountOption.visibility = View.GONE
            }
        }

        // Runs after the when, so a zero minimum hides its option whichever branch was taken.
        if (minimumAmount.amountInCents == 0) {
            minimumAmountOption.visibility = View.GONE
        }

        // Texts come from Amount.toString and are set even on options hidden above.
        binding.textViewPaymentFullStatementBalance.text = fullBalance.toString()
        binding.textViewPaymentMinimumStatementAmount.text = minimumAmount.toString()
        binding.textViewPaymentStatementBalance.text = statementBalance.toString()

        // Restores the panel from the shared flag, so a reopened screen keeps the last expanded or
        // collapsed state.
        setCustomAmountVisible(binding.root, customAmountExpanded)
        customAmountOption.setOnClickListener {
            onToggleCustomAmount(binding, it)
        }

        // On focus, the scrollActivator is shown and scrolled to its own height; collapsing the
        // panel in setCustomAmountVisible hides it again.
        binding.editTextPaymentCustomAmount.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.scrollActivator.visibility = View.VISIBLE
                binding.scrollActivator.scrollTo(0, binding.scrollActivator.height)
            }
        }

        // Runs last, after visibility is settled, and it reapplies the editable panel's visibility
        // from the flag.
        bindClickListeners(binding.root)
    }

    private fun onToggleCustomAmount(binding: FragmentPaymentChooseAmountBinding, v: View) {
        // Flips the companion flag, so the new state is the one every instance sees.
        customAmountExpanded = !customAmountExpanded
        setCustomAmountVisible(binding.root, customAmountExpanded)
    }

    private fun setCustomAmountVisible(root: View, visible: Boolean) {
        // Looks the views up by id under root instead of through the binding; the toggle icon
        // switches between the opened and closed drawables.
        root.findViewById<ViewGroup>(R.id.layoutPaymentCustomStatementAmountEditable).visibility = if (visible) View.VISIBLE else View.GONE
        val imageRessource = if (visible) ContextCompat.getDrawable(requireActivity(), R.drawable.ic_faq_question_opened) else ContextCompat.getDrawable(requireActivity(), R.drawable.ic_faq_question_closed)
        root.findViewById<ImageView>(R.id.imageViewPaymentCustomAmountToggle).setImageDrawable(imageRessource)
        // Only collapsing touches scrollActivator; expanding leaves it hidden until the focus
        // listener shows it.
        if (!visible) {
            getBinding()?.scrollActivator?.visibility = View.GONE
        }
    }

    /**
     * Collects all required clicklisteners and binds them with binding root as data source.
     */
    private fun bindClickListeners(root: View) {
        val customAmountFixed = root.findViewById<ViewGroup>(R.id.layoutPaymentCustomStatementAmountEditable)
        customAmountFixed.visibility = if (customAmountExpanded) View.VISIBLE else View.GONE

        // Read once here and captured by the listeners below, so each click pays the amount that
        // was current when the views were bound.
        val fullStatementBalance = paymentViewModel.fullBalance
        val minimumPaymentAmount = paymentViewModel.minimumPayment
        val statementBalance = paymentViewModel.statementBalance

        root.findViewById<ViewGroup>(R.id.layoutPaymentFullStatementBalance).setOnClickListener {
            onFullBalanceClick(fullStatementBalance, it)
        }

        root.findViewById<ViewGroup>(R.id.layoutPaymentStatementBalance).setOnClickListener {
            onStatementBalanceClick(statementBalance, it)
        }

        root.findViewById<ViewGroup>(R.id.layoutPaymentMinimumStatementAmount).setOnClickListener {
            onMinimumPaymentClick(minimumPaymentAmount, it)
        }

        // Tapping the expanded custom-amount container itself submits the typed amount.
        customAmountFixed.setOnClickListener {
            onCustomAmountContainerClick(it)
        }
    }

    private fun onCustomAmountContainerClick(v: View) {
        // Waits for the button_delay_ms integer resource, the same delay every amount option uses
        // before paying.
        Handler(Looper.getMainLooper()).postDelayed({
            submitCustomAmount()
        }, resources.getInteger(R.integer.button_delay_ms).toLong())
    }

    private fun submitCustomAmount() {
        // Commas are removed and missing text becomes empty; for example, "1,234.56" becomes
        // "1234.56".
        val inputAmount = getBinding()?.editTextPaymentCustomAmount?.text?.toString()?.replace(",", "") ?: ""
        // Empty or unparseable input becomes -1, which is -100 cents and fails the minimum check
        // whenever customAmountMinimum is zero or more.
        val floatAmount: Float = inputAmount.toFloatOrNull() ?: -1f
        if (validateCustomAmount(floatAmount)) {
            // Rounds to the nearest cent, so 1234.56 becomes 123456.
            setAmountAndPay((floatAmount * 100).roundToInt())
        }
    }

    private fun validateCustomAmount(floatAmount: Float): Boolean {
        // Computes cents the same way as submitCustomAmount, so both agree. The too-low check runs
        // first, so a negative amount reports too low; the upper limit is the full balance and is
        // inclusive.
        val amountCents = (floatAmount * 100).roundToInt()
        when {
            amountCents < paymentViewModel.customAmountMinimum.amountInCents -> {
                Toast.makeText(requireContext(), getString(R.string.payment_custom_amount_too_low), Toast.LENGTH_SHORT).show()
                return false
            }
            amountCents > paymentViewModel.fullBalance.amountInCents -> {
                Toast.makeText(requireContext(), getString(R.string.payment_custom_amount_too_high), Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }

    private fun onFullBalanceClick(fullStatementBalance: Amount, v: View) {
        Handler(Looper.getMainLooper()).postDelayed({
            setAmountAndPay(fullStatementBalance.amountInCents)
        }, resources.getInteger(R.integer.button_delay_ms).toLong())
    }

    private fun onStatementBalanceClick(statementBalance: Amount, v: View) {
        Handler(Looper.getMainLooper()).postDelayed({
            setAmountAndPay(statementBalance.amountInCents)
        }, resources.getInteger(R.integer.button_delay_ms).toLong())
    }

    private fun onMinimumPaymentClick(minimumPaymentAmount: Amount, v: View) {
        Handler(Looper.getMainLooper()).postDelayed({
            setAmountAndPay(minimumPaymentAmount.amountInCents)
        }, resources.getInteger(R.integer.button_delay_ms).toLong())
    }

    /**
     * Sets amount in [paymentViewModel] to [amountInCents] and starts the HPP.
     */
    private fun setAmountAndPay(amountInCents: Int) {
        // The amount is written after resetPayment, so launchHppPayment reads the chosen cents.
        paymentViewModel.resetPayment()
        paymentViewModel.paymentAmount.amountInCents = amountInCents

        launchHppPayment()
    }

    /**
     * Opens the HPP in a fragment that replaces the current content.
     */
    private fun launchHppPayment() {
        // The request-producer and response-consumer URLs share one API base and differ only by
        // their endpoint string resources.
        val hppManager = HPPManager()
        hppManager.setHppRequestProducerURL("https://mobile-app-api.cards.example/uk/cards_app/v6/" + resourceHelper.getString(R.string.payment_endpoint))
        hppManager.setHppResponseConsumerURL("https://mobile-app-api.cards.example/uk/cards_app/v6/" + resourceHelper.getString(R.string.payment_endpoint_callback))
        hppManager.setHppURL("https://pay.realexpayments.com/pay")
        // The amount is sent as a whole number of cents, such as 123456, together with the view
        // model's payment token.
        hppManager.setSupplementaryData("AMOUNT", paymentViewModel.paymentAmount.amountInCents.toString())
        hppManager.setSupplementaryData("TOKEN", paymentViewModel.paymentToken)
        trackEvent(getString(R.string.payment_initiated), null)
        // Replaces the activity's fragment_layout content and adds the HPP to the back stack, so
        // Back returns to this chooser.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_layout, hppManager.newInstance())
            .addToBackStack("HppManagerFragment").commit()
    }

    /**
     * Hands the binding and callback to bindingHolder.initBinding and returns its view;
     * onCreateView relies on that callback to set paymentViewModel and bind the views.
     */
    fun createBindingView(binding: FragmentPaymentChooseAmountBinding, fragment: BaseFragment, bindingCallback: ((FragmentPaymentChooseAmountBinding) -> Unit)?): View = bindingHolder.initBinding(binding, fragment, bindingCallback)
}
