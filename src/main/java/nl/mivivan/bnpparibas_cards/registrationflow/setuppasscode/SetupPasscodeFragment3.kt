/*
 * Shows a user whose account already exists the choice between keeping the current passcode and
 * overwriting it, and records that choice on the activity-scoped RegistrationFlowViewModel.
 * onCreateView inflates the binding and hands an init block to bindViewBinding, which passes the
 * binding and block to ViewBindingHolder.initBinding. That block fetches the view model, marks the
 * account as existing, wires both buttons and sets the hint text. Each button changes the view
 * model's step list and passcode-changed flag, tracks an analytics event, then calls
 * hideKeyboardAndNotify.
 */
package nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentSetupPasscodeOverrideBinding
import nl.mivivan.bnpparibas_cards.registrationflow.RegistrationFlowViewModel
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class SetupPasscodeFragment3 : BaseFragment() {

    private val bindingHolder = ViewBindingHolder<FragmentSetupPasscodeOverrideBinding>()
    private lateinit var registerFlowViewModel: RegistrationFlowViewModel

    companion object Factory {
        fun create(): SetupPasscodeFragment3 {
            return SetupPasscodeFragment3()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.setup_passcode_title)
        screenName = getString(R.string.setup_passcode_view_registration)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val binding = FragmentSetupPasscodeOverrideBinding.inflate(layoutInflater, container, false)
        return bindViewBinding(binding, this) {
            // Scoped to the activity, so fragments that ask the same activity's provider get this
            // instance and see the flags set here.
            registerFlowViewModel = ViewModelProvider(requireActivity()).get(RegistrationFlowViewModel::class.java)
            registerFlowViewModel.setAccountExists(true)
            passcodeUseExistingButton.setOnClickListener {
                registerFlowViewModel.setPasscodeChanged(false)
                // Keeping drops only the step flagged by removePasscode2; overwriting, below,
                // drops only the one flagged by removePasscode, so the two buttons leave different
                // step lists behind.
                registerFlowViewModel.removeSteps(removePasscode2 = true, removePasscode = false)
                trackEvent(
                    getString(R.string.registration_passcode_existing),
                    null
                )
                hideKeyboardAndNotify()
            }
            passcodeOverwriteButton.setOnClickListener {
                registerFlowViewModel.removeSteps(removePasscode2 = false, removePasscode = true)
                registerFlowViewModel.setPasscodeChanged(true)
                trackEvent(
                    getString(R.string.registration_passcode_overwrite),
                    null
                )
                hideKeyboardAndNotify()
            }
            hintBubble.setText(getString(R.string.setup_passcode_hints_overwrite))
        }
    }

    fun bindViewBinding(binding: FragmentSetupPasscodeOverrideBinding, baseFragment: BaseFragment,
                        initFunction: (FragmentSetupPasscodeOverrideBinding.() -> Unit)?): View =
        bindingHolder.initBinding(binding, baseFragment, initFunction)
}
