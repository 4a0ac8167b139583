/*
 * Lets the user enter a new home or mobile phone number, checks it, and submits it before moving
 * on to a passcode confirmation screen. The phone type is written into the arguments by create,
 * read back in onCreate, and every later branch switches on it. On a valid entry, the number and
 * flow type go into the activity-shared view model. The matching PUT request is then sent with
 * this fragment as its callback, and the button shows a loader. A response with a matching
 * identifier pops this screen and opens the confirmation step, while onError clears the loader
 * after the base handling.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.updatephone

import android.app.AlertDialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import retrofit2.Call
import retrofit2.Response

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import java.util.Locale

import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentUpdatePhoneNumberBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.settings.updatephone.models.UpdateHomePhoneNumberRequest
import nl.mivivan.bnpparibas_cards.overview.settings.updatephone.models.UpdateMobilePhoneNumberRequest
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.validators.HomePhoneValidator
import nl.mivivan.bnpparibas_cards.util.validators.MobilePhoneValidator
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder

class UpdatePhoneFragment2 : BaseFragment(){

    /**
     * Set only by readPhoneTypeArgument in onCreate, so it must be set before onCreateView reads
     * it; without arguments it stays unset and the first read throws.
     */
    private lateinit var type: PhoneType

    /**
     * Scoped to the hosting activity rather than this fragment, so the number and flow type stored
     * here outlive this screen's removal from the back stack.
     */
    private val viewModel : UpdatePhoneViewModel by sharedViewModel()

    /**
     * Its put calls report back through this fragment's onResponse and onError, with the
     * identifier string passed in.
     */
    private lateinit var userController: LoginApiClient

    private val bindingHolder = ViewBindingHolder<FragmentUpdatePhoneNumberBinding>()

    enum class PhoneType{
        HOME, MOBILE
    }

    companion object Factory {
        private const val PARAM_PHONE_TYPE = "PARAM_PHONE_TYPE"

        /** Creates a new instance for the given phone type */
        fun create(type: PhoneType): UpdatePhoneFragment2 {
            return UpdatePhoneFragment2()
                    .apply {
                        arguments = Bundle().apply {
                            // The enum's toString is its constant name, so MOBILE is stored as
                            // "MOBILE" and valueOf in readPhoneTypeArgument turns it back into
                            // PhoneType.MOBILE.
                            putString(PARAM_PHONE_TYPE, type.toString())
                        }
                    }
        }
    }

    private fun readPhoneTypeArgument(){
        arguments?.let {
            val type = it.getString(PARAM_PHONE_TYPE, "")
            // valueOf throws IllegalArgumentException for any string that isn't an exact constant
            // name, so the arguments must come from create.
            this.type = PhoneType.valueOf(type)
        }
    }

    private fun showInvalidPhoneDialog() {
        // The phone type is lowercased into the message, so HOME appears as "home". The button
        // colour is set after show() because getButton only returns the button once the dialog
        // exists.
        AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme)).setTitle(requireContext().getString(R.string.dialog_invalid_phone_number_title))
                .setMessage(String.format(requireContext().getString(R.string.dialog_invalid_phone_number), type.toString().lowercase(Locale.getDefault())))
                .setPositiveButton(requireContext().getString(R.string.dialog_invalid_opc_button_positive)
                ) { dialog, _ -> dialog.dismiss() }.show()
                .getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_button))
    }

    /**
     * Each type uses its own validator, so a number accepted as a mobile number may still be
     * rejected as a home number.
     */
    private fun isValidPhoneNumber(newPhoneNumber: String): Boolean {
        return when (type) {
            PhoneType.HOME -> {
                HomePhoneValidator.isValid(newPhoneNumber)
            }
            PhoneType.MOBILE -> {
                MobilePhoneValidator.isValid(newPhoneNumber)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readPhoneTypeArgument()
        userController = LoginApiClient.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The lambda runs with the binding as receiver, so names like tvNewPhoneNumber and root
        // are the binding's views.
        return initBinding(FragmentUpdatePhoneNumberBinding.inflate(layoutInflater), this) {
            val title = when (type) {
                PhoneType.HOME -> {
                    getString(R.string.update_home_phone_title)
                }
                PhoneType.MOBILE -> {
                    getString(R.string.update_mobile_phone_title)
                }
            }

            setTitle(title)
            //Report screen name
            setScreenName(getString(R.string.update_phone_view))

            ToolbarHelper.findToolbarAndSetTitle(root, R.id.toolbarTitle, getTitle())
            // The callback opens the FAQ overview through the host listener; if no listener is
            // attached, the tap does nothing.
            ToolbarHelper.configureFaqButton(root, R.id.toolbarTitle, true){
                listener?.openFragment(FaqOverviewFragment.create(), "FRAGMENT_FAQ", true)
            }

            tvNewPhoneNumber.hint = when (type) {
                PhoneType.HOME -> {
                    resourceHelper.getString(R.string.new_home_phone_number_hint)
                }
                PhoneType.MOBILE -> {
                    resourceHelper.getString(R.string.new_mobile_phone_number_hint)
                }
            }

            val icon = when (type) {
                PhoneType.HOME -> {
                    resourceHelper.getDrawable(R.drawable.ic_home_phone)
                }
                PhoneType.MOBILE -> {
                    resourceHelper.getDrawable(R.drawable.ic_mobile_phone)
                }
            }

            // The icon goes on the start side, so it follows the layout direction and keeps its
            // own size.
            tvNewPhoneNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)

            btNewPhoneNumberContinue.setOnClickListener {
                val newPhoneNumber = tvNewPhoneNumber.text.toString()
                if (isValidPhoneNumber(newPhoneNumber)) {
                    // The number is stored before the request is sent, so the shared view model
                    // holds it whether or not the call succeeds.
                    viewModel.phoneNumber = newPhoneNumber
                    when (type) {
                        PhoneType.HOME -> {
                            val request = UpdateHomePhoneNumberRequest().apply {
                                newHomePhoneNumber = newPhoneNumber
                            }
                            // The identifier string must match the check in onResponse
                            // exactly, or the passcode step is never opened.
                            userController.putHomePhoneNumber(request, this@UpdatePhoneFragment2, "CHANGE_HOME_PHONE_IDENTIFIER")
                            viewModel.flowType = FlowType.UPDATE_HOME_PHONE_NUMBER
                        }
                        PhoneType.MOBILE -> {
                            val request = UpdateMobilePhoneNumberRequest().apply {
                                newMobilePhoneNumber = newPhoneNumber
                            }
                            userController.putMobilePhoneNumber(request, this@UpdatePhoneFragment2, "CHANGE_MOBILE_PHONE_IDENTIFIER")
                            viewModel.flowType = FlowType.UPDATE_MOBILE_PHONE_NUMBER
                        }
                    }
                    // The button stays loading until a callback resets it; onError clears it,
                    // onResponse leaves the screen instead.
                    LoaderUtils.setButtonLoading(requireContext(), btNewPhoneNumberContinue, true)
                } else {
                    showInvalidPhoneDialog()
                }
            }
        }
    }

    val binding: FragmentUpdatePhoneNumberBinding?
        get() = bindingHolder.binding

    override fun <T : Any?> onError(call: Call<T>, identifier: String, errorMessage: String?) {
        super.onError(call, identifier, errorMessage)
        // The binding is read through its nullable getter, so a callback that arrives after the
        // view is gone skips the button.
        LoaderUtils.setButtonLoading(requireContext(), binding?.btNewPhoneNumberContinue, false)
    }

    fun initBinding(binding: FragmentUpdatePhoneNumberBinding, fragment: BaseFragment, onBound: (FragmentUpdatePhoneNumberBinding.() -> Unit)?): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    /**
     * Only the two update identifiers lead to navigation; any other response gets only the base
     * handling.
     */
    override fun <T : Any?> onResponse(response: Response<T>, identifier: String) {
        super.onResponse(response, identifier)
        if(identifier == "CHANGE_HOME_PHONE_IDENTIFIER" || identifier == "CHANGE_MOBILE_PHONE_IDENTIFIER"){
            //remove screen from backstack
            requireActivity().supportFragmentManager.popBackStack()

            // This uses the same type-to-flow mapping as the click handler, so the confirmation
            // screen gets the flow type already stored in the view model.
            val flowType = when (type) {
                PhoneType.HOME -> {
                    FlowType.UPDATE_HOME_PHONE_NUMBER
                }
                PhoneType.MOBILE -> {
                    FlowType.UPDATE_MOBILE_PHONE_NUMBER
                }
            }
            listener?.openFragment(UpdatePhoneFragment.newInstance(flowType), "CONFIRM_PASSCODE", true)
        }
    }


}
