/*
 * Shows the balance transfer settings screen, filling it from settings held in a view model shared
 * across the activity. On view creation it binds the layout, sets up the toolbar and observes
 * those settings. A null value starts a settings request on the login API client with this
 * fragment as callback, and onResponse stores the answer back in the view model, which runs the
 * observer again to fill amounts and fees and enable Continue. A failed request shows a dialog
 * that pops the back stack to the entry named "4". The tab and back actions reset the view model
 * and then unregister themselves.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.balancetransfer

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentBalanceTransferBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.bottomsheet.TextOnlyBottomSheet
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Call
import retrofit2.Response

class BalanceTransferSettingsFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): BalanceTransferSettingsFragment {
            return BalanceTransferSettingsFragment()
        }
    }

    /**
     * Holds the inflated binding. The binding getter can return null, so most accesses use safe
     * calls, while the click and text callbacks use !! and assume the view is still bound when
     * they fire.
     */
    private val bindingHolder = ViewBindingHolder<FragmentBalanceTransferBinding>()

    /**
     * Koin's sharedViewModel takes the instance from the activity scope, so loaded settings and
     * any promotion code outlive this fragment until reset() is called.
     */
    private val viewModel by sharedViewModel<BalanceTransferViewModel>()

    val binding: FragmentBalanceTransferBinding?
        get() = bindingHolder.binding

    /**
     * Hands the binding to the holder along with onBound, which onCreateView uses to run all of
     * its setup against the new binding.
     */
    fun initBinding(
        binding: FragmentBalanceTransferBinding,
        fragment: BaseFragment,
        onBound: ((FragmentBalanceTransferBinding) -> Unit)?,
    ): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    private fun addBalanceTransferFragment() {
        listener?.openFragment(BalanceTransferFragment.newInstance(), "AddFragmentBalanceTransfer", true)
    }

    private fun setupClickListeners() {
        binding?.mtvReadMore?.setOnClickListener {
            // Expands the section when it is currently GONE and collapses it otherwise, so each
            // tap toggles it. The text and the icon share this handler.
            updateDetailsVisibility(binding!!.clBalanceTransferRemember.clReadMoreExpanded.visibility == View.GONE)
        }

        binding?.ivReadMore?.setOnClickListener {
            updateDetailsVisibility(binding!!.clBalanceTransferRemember.clReadMoreExpanded.visibility == View.GONE)
        }

        binding?.clAboutPromo?.setOnClickListener {
            showInfoBottomSheet()
        }

        // Lets tapping the links inside the tenth reminder bullet's text take effect.
        binding?.clBalanceTransferRemember?.mtvRememberBullet10Text?.movementMethod = LinkMovementMethod.getInstance()

        binding?.btContinue?.setOnClickListener {
            // The code is saved only when it has exactly 8 characters. Any other length leaves the
            // view model's earlier value unchanged, and navigation happens either way.
            binding!!.tilPromotionalCode.editText?.text?.toString()?.let { code ->
                if (code.length == 8) {
                    viewModel.setPromotionCode(code)
                }
            }

            addBalanceTransferFragment()
        }
    }

    private fun addPromoCodeTextWatcher() {
        binding?.tilPromotionalCode?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) = Unit

            // Runs only after an edit, so an untouched empty field shows no helper. "ABC" or a
            // cleared field shows the invalid-code text, and "ABCDEFGH" hides it.
            override fun afterTextChanged(editable: Editable?) {
                val text = editable?.toString() ?: ""
                if (text.length != 8) {
                    binding!!.tilPromotionalCode.isHelperTextEnabled = true
                    binding!!.tilPromotionalCode.helperText = resourceHelper.getString(R.string.invalid_promotional_code)
                } else {
                    binding!!.tilPromotionalCode.isHelperTextEnabled = false
                }
            }
        })
    }

    private fun showInfoBottomSheet() {
        val labelsBottomSheet = TextOnlyBottomSheet()
        labelsBottomSheet.setMessage(resourceHelper.getString(R.string.about_promo_expl_text))
        activity?.supportFragmentManager?.let {
            labelsBottomSheet.show(it, "TextOnlyBottomSheet")
        }
    }

    private fun showErrorDialog2() {
        context?.let { ctx ->
            AlertDialog.Builder(ContextThemeWrapper(ctx, R.style.AlertDialogTheme))
                .setTitle(getString(R.string.balance_transfer_settings_error_title))
                .setMessage(resourceHelper.getString(R.string.balance_transfer_settings_error_message))
                .setPositiveButton(getString(R.string.OK)) { dialog, _ ->
                    dialog.dismiss()
                    // A flag of 0 pops down to the entry named "4" and keeps that entry on the
                    // stack.
                    activity?.supportFragmentManager?.popBackStack("4", 0)
                }
                .create()
                .apply {
                    // The positive button is only available once the dialog is shown, so its color
                    // is set in the show listener.
                    setOnShowListener {
                        getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(ctx, R.color.dialog_button))
                    }
                }
                .show()
        }
    }

    private fun updateDetailsVisibility(isVisible: Boolean) {
        binding?.clBalanceTransferRemember?.clReadMoreExpanded?.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The label and the icon are both chosen from the same flag, so they always match the
        // expanded state.
        binding?.mtvReadMore?.setText(if (isVisible) R.string.read_less else R.string.read_more)

        val imageSource = if (isVisible) R.drawable.ic_faq_question_opened else R.drawable.ic_faq_question_closed
        binding?.ivReadMore?.setBackgroundResource(imageSource)
    }

    /**
     * Also handed to the toolbar FAQ button, so both routes open the same FAQ overview.
     */
    override fun loadFaqFragment() {
        listener?.openFragment(FaqOverviewFragment.create(), "FRAGMENT_FAQ", true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val inflatedBinding = FragmentBalanceTransferBinding.inflate(inflater)

        return initBinding(inflatedBinding, this) { initBinding ->
            title = resourceHelper.getString(R.string.balance_transfer)
            setTitleCloseEnabled(true)
            screenName = getString(R.string.balance_transfer_view)

            // Set up the toolbar title, FAQ button and visibility
            ToolbarHelper.let { helper ->
                helper.findToolbarAndSetTitle(initBinding.llTitleBarBalanceTransfer.rootView, R.id.toolbarTitle, title)
                helper.configureFaqButton(initBinding.llTitleBarBalanceTransfer.rootView, R.id.toolbarTitle, true, ::loadFaqFragment)
                helper.setToolbarVisibility(initBinding.llTitleBarBalanceTransfer.rootView, R.id.toolbarTitle, true)
            }

            // Sent every time the view is created, including when it is recreated.
            trackEvent(resourceHelper.getString(R.string.balance_transfer_opened), null)

            // A null result means no settings have been loaded yet, so the request is sent. Its
            // answer comes back through onResponse or onError under the same identifier
            // string, which must match the branches there.
            viewModel.observeSettings(this) { result ->
                if (result == null) { // SENDING API REQUEST
                    // Passing this fragment routes the answer to onResponse or onError below.
                    LoginApiClient.create().getBalanceTransferSettings(this, "BALANCE_TRANSFER_SETTINGS_IDENTIFIER")
                } else { // RECEIVED API ANSWER
                    binding?.mtvMaxBalanceTransfer?.text = result.available?.formattedAmount
                    // A missing fee is shown as "5%".
                    binding?.mtvTransferFeePerc?.text = String.format("%s%%", result.fee ?: "5")
                    binding?.mtvTransferFeeSub?.text = String.format(resourceHelper.getString(R.string.minimum_fee_value_format), result.minimumFee ?: "5")
                    // This bullet falls back to "3" for both the fee and the minimum fee, unlike
                    // the "5" used in the two lines above.
                    binding?.clBalanceTransferRemember?.mtvRememberBullet2Text?.text = String.format(resourceHelper.getString(R.string.remember_bullet_2), result.fee ?: "3", result.minimumFee ?: "3")
                    binding?.clBalanceTransferRemember?.mtvRememberBullet4Text?.text = String.format(resourceHelper.getString(R.string.remember_bullet_4), result.minimumAmount?.formattedAmount)
                    // Continue is enabled only when the available amount reaches the minimum. A
                    // missing available amount counts as 0 and a missing minimum as 5000 cents, so
                    // 4999 available with no minimum gives 4999 >= 5000, which is false, and the
                    // button stays disabled.
                    binding?.btContinue?.isEnabled = (result.available?.amountInCents ?: 0L) >= (result.minimumAmount?.amountInCents ?: 5000L)
                }
            }

            // Clears the shared settings on a tab switch, so the next visit requests them again,
            // and then removes itself so it runs once.
            listener?.setOnTabSelectedAction {
                viewModel.reset()
                listener?.setOnTabSelectedAction(null)
            }

            // Resets the view model and removes this handler before calling the activity's back
            // press, so the handler runs only once.
            listener?.setOnBackPressedAction {
                viewModel.reset()
                listener?.setOnBackPressedAction(null)
                activity?.onBackPressed()
            }

            // Runs last, after the toolbar and observer are set up, so the listeners attach to the
            // binding that was just bound.
            setupClickListeners()
            addPromoCodeTextWatcher()
        }
    }

    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        // Only the settings request is handled here. Any other identifier is ignored.
        when (identifier) {
            "BALANCE_TRANSFER_SETTINGS_IDENTIFIER" -> showErrorDialog2()
            else -> Unit
        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        when (identifier) {
            "BALANCE_TRANSFER_SETTINGS_IDENTIFIER" -> {
                // Storing the body in the view model triggers the observer in onCreateView, which
                // then fills the screen.
                val settingsResponse = response.body() as BalanceTransferSettingsResponse
                viewModel.setSettings(settingsResponse)
            }

            else -> Unit
        }
    }
}
