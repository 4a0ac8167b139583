/*
 * Shows the failure screen with the order id taken from its arguments, if there is one. Instances
 * come from newInstance so that the id is in the arguments, and the button goes back through the
 * activity.
 */
package nl.mivivan.bnpparibas_cards.overview.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.mivivan.bnpparibas_cards.databinding.FragmentPaymentFailedBinding
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

/**
 * Shown after the payment page ended with an error or a status other than SUCCESS; the button
 * goes back to the payment screen, where the payment can be tried again.
 */
class PaymentFailedFragment : BaseFragment() {
    private val bindingHolder = ViewBindingHolder<FragmentPaymentFailedBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPaymentFailedBinding.inflate(inflater, container, false)
        return bindingHolder.initBinding(binding, this) {
            // Without an order id (an error of the payment page itself) the field stays empty.
            textViewPaymentOrderId.text = arguments?.getString(ARG_ORDER_ID) ?: ""
            // The activity is null once the fragment is detached, and then the tap does nothing.
            buttonPaymentFailed.setOnClickListener { activity?.onBackPressed() }
        }
    }

    companion object {
        private const val ARG_ORDER_ID = "ORDER_ID"

        /**
         * Keeps the id in the arguments bundle, so it survives the fragment being recreated; a
         * null id is stored as null and shown as empty text.
         */
        @JvmStatic
        fun newInstance(orderId: String?): PaymentFailedFragment {
            return PaymentFailedFragment().apply {
                arguments = Bundle().apply { putString(ARG_ORDER_ID, orderId) }
            }
        }
    }
}
