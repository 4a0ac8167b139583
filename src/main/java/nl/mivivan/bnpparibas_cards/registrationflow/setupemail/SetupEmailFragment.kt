/*
 * Shows the e-mail field filled from the shared registration view model. On continue, a valid
 * address is stored there and control passes on through hideKeyboardAndNotify. An invalid address
 * marks the field with an error and keeps the user on this step. The view model is taken from the
 * activity, so every registration step reads and writes the same instance.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.setupemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.SetupEmailBinding
import nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

/**
 * Email step of the registration flow. The address received with the OTP check is shown for
 * editing; a valid address is stored on the shared registration view model, which sends it when
 * the registration is finalized.
 */
class SetupEmailFragment : BaseFragment() {

    /**
     * Holds the binding only while the fragment's view exists; it reads null once that view is
     * destroyed.
     */
    private val bindingHolder = ViewBindingHolder<SetupEmailBinding>()
    /**
     * Assigned inside the init block of onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var registerFlowViewModel: RegistrationFlowViewModel

    companion object {
        @JvmStatic
        fun newInstance(): SetupEmailFragment {
            return SetupEmailFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before any view exists, from the e-mail menu item string.
        title = getString(R.string.personal_details_menu_item_email)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = SetupEmailBinding.inflate(layoutInflater, container, false)
        return bindingHolder.initBinding(binding, this) {
            // Scoped to the activity, so the address set here outlives this fragment and reaches
            // the other registration steps.
            registerFlowViewModel = ViewModelProvider(requireActivity()).get(RegistrationFlowViewModel::class.java)
            editTextEmail.setText(registerFlowViewModel.getEmail())
            buttonSetupEmailContinue.setOnClickListener {
                val email = editTextEmail.text.toString()
                // The view model's own rule decides validity; a rejected address leaves the stored
                // e-mail unchanged.
                if (registerFlowViewModel.isValidEmail(email)) {
                    registerFlowViewModel.setEmail(email)
                    // Runs after setEmail, so whatever is notified already sees the new address.
                    hideKeyboardAndNotify()
                } else {
                    editTextEmail.error = getString(R.string.update_email_invalid_address)
                }
            }
        }
    }
}
