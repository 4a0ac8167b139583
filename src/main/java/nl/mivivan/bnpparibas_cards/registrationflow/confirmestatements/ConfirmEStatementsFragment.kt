/*
 * Shows the e-statements confirmation step of the registration flow. onCreate sets the title, and
 * onCreateView inflates the layout and passes it to a ViewBindingHolder with a callback. That
 * callback fetches the activity-shared RegistrationFlowViewModel, records that the account does
 * not exist and wires the continue button. onViewCreated then sends a tracking event.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.confirmestatements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.ConfirmEstatementsBinding
import nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class ConfirmEStatementsFragment : BaseFragment()
{
    companion object
    {
        @JvmStatic
        fun newInstance(): ConfirmEStatementsFragment
        {
            return ConfirmEStatementsFragment()
        }
    }

    private val bindingHolder = ViewBindingHolder<ConfirmEstatementsBinding>()

    private lateinit var registerFlowViewModel: RegistrationFlowViewModel

    /**
     * Returns whatever View bindingHolder produces from the binding, the fragment and the optional
     * setup callback.
     */
    fun createView(binding: ConfirmEstatementsBinding, fragment: BaseFragment, initBinding: ((binding: ConfirmEstatementsBinding) -> Unit)?): View
    {
        return bindingHolder.initBinding(binding, fragment, initBinding)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setTitle(getString(R.string.confirm_estatements_title))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        val binding = ConfirmEstatementsBinding.inflate(layoutInflater, container, false)
        return createView(binding, this) {
            // Scoping to the activity gives every fragment in that activity the same
            // RegistrationFlowViewModel instance.
            registerFlowViewModel = ViewModelProvider(requireActivity()).get(RegistrationFlowViewModel::class.java)
            // Writes false into the shared model, so later steps in the flow see that no account
            // exists.
            registerFlowViewModel.setAccountExists(false)

            binding.continueButton.setOnClickListener { hideKeyboardAndNotify() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackEvent(getString(R.string.registration_biometrics_screen), null)
    }

}
