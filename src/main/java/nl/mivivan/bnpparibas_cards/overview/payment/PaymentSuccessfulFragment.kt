/*
 * Shows the success screen with the order id from its arguments, or empty text when there is none;
 * its button goes back through the activity, as in PaymentFailedFragment.
 */
package nl.mivivan.bnpparibas_cards.overview.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.mivivan.bnpparibas_cards.databinding.PaymentSuccessfulBinding
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

/**
 * Shown after the payment page reported a successful payment; the button goes back to the
 * payment screen.
 */
class PaymentSuccessfulFragment : BaseFragment() {
    private val bindingHolder = ViewBindingHolder<PaymentSuccessfulBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PaymentSuccessfulBinding.inflate(inflater, container, false)
        return bindingHolder.initBinding(binding, this) {
            // A null or missing id shows as empty text.
            orderIdText.text = arguments?.getString(ARG_ORDER_ID) ?: ""
            successfulButton.setOnClickListener { activity?.onBackPressed() }
        }
    }

    companion object {
        private const val ARG_ORDER_ID = "ORDER_ID"

        /**
         * The order id goes into the arguments bundle, which the system restores when it recreates
         * the fragment, so the text survives rotation.
         */
        @JvmStatic
        fun newInstance(orderId: String?): PaymentSuccessfulFragment {
            return PaymentSuccessfulFragment().apply {
                arguments = Bundle().apply { putString(ARG_ORDER_ID, orderId) }
            }
        }
    }
}
