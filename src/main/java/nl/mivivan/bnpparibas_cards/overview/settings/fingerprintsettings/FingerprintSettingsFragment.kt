/*
 * Lets the user switch fingerprint use on or off after re-entering their passcode. onCreateView
 * reads the current setting once into fingerprintEnabled. That value picks the title and texts,
 * and it sets which way the change goes. A completed passcode entry enables the verify button, and
 * pressing it sends the passcode to the server. The reply comes back through onResponse or
 * onError, tagged with "VERIFY_PASSCODE_IDENTIFIER". A SUCCESS status flips the stored setting and
 * locks the input, while any other result clears the entry for another try.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.fingerprintsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FingerprintEnableVerifyBinding
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.ChangePasscodeClient
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeRequest
import nl.mivivan.bnpparibas_cards.overview.settings.changepasscode.models.VerifyPasscodeResponse
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.passcode.BiometricsHandler
import nl.mivivan.bnpparibas_cards.util.passcode.PasscodeInputView
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Call
import retrofit2.Response

class FingerprintSettingsFragment: BaseFragment() {
	private val passcodeRepository = ChangePasscodeClient.getInstance()

	/**
	 * Assigned in setupPasscodeViews during onCreateView. applyFingerprintChange and
	 * onVerifyFailed use it, so they must only run after the view has been built.
	 */
	private lateinit var passcodeHandler: PasscodeInputView

	private val bindingHolder = ViewBindingHolder<FingerprintEnableVerifyBinding>()

	/**
	 * Read once when the view is built and never updated after a change, so it keeps describing
	 * the state before the toggle. applyFingerprintChange relies on this to choose the new value
	 * and the announcement.
	 */
	private var fingerprintEnabled = false

	val binding: FingerprintEnableVerifyBinding?
		get() = bindingHolder.binding

	fun initBinding(
		binding: FingerprintEnableVerifyBinding, fragment: BaseFragment,
		onBound: ((FingerprintEnableVerifyBinding) -> Unit)?
	): View {
		return bindingHolder.initBinding(binding, fragment, onBound)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		return initBinding(FingerprintEnableVerifyBinding.inflate(layoutInflater), this) {
			ToolbarHelper.configureFaqButton(it.root, R.id.toolbarTitle, true, this::loadFaqFragment)

			fingerprintEnabled = PasscodeInputView.isPeekingAllowed(requireContext())

			setScreenName(getString(R.string.touch_id_settings_view))

			// When fingerprint is already on, the screen becomes a disable flow. Otherwise the
			// layout's own texts stay and only the title changes.
			if (fingerprintEnabled) {
				title = getString(R.string.fingerprint_disable_title)
				it.fingerprintEnableVerifyText.text =
					getString(R.string.fingerprint_disable_passcode_type_current)
				it.fingerprintEnabledButton.text = getString(R.string.fingerprint_disabled)
			}
			else { title = getString(R.string.fingerprint_enable_title) }

			ToolbarHelper.findToolbarAndSetTitle(it.root, R.id.toolbarTitle, title)

			setupPasscodeViews(it)
		}
	}

	/**
	 * Configures everything related to the PasscodeInputView in the layout, including button
	 * handlers and basic input detection.
	 */
	private fun setupPasscodeViews(binding: FingerprintEnableVerifyBinding) {
		binding.tvForgotPasscode.setOnClickListener {
			InputUtils.hideKeyboard(requireActivity())
			listener?.onForgotPasscode()
		}

		appState.announce(resourceHelper.getString(R.string.please_enter_passcode))

		passcodeHandler = PasscodeInputView(
			requireActivity(), binding.includeLayoutPasscodeFingerprint.root, false
		)
		passcodeHandler.setupClickListener()
		// Together with the clear listener below, this keeps the verify button enabled only while
		// the entry is complete.
		passcodeHandler.setOnCompleteListener { binding.fingerprintEnableVerifyButton.isEnabled = true }
		passcodeHandler.setOnClearListener { binding.fingerprintEnableVerifyButton.isEnabled = false }

		binding.includeLayoutPasscodeFingerprint.passcodeEdittext.requestFocus()
		InputUtils.showKeyboard(requireActivity())

		// Starts disabled until the complete listener fires.
		binding.fingerprintEnableVerifyButton.isEnabled = false
		binding.fingerprintEnableVerifyButton.setOnClickListener {
			val fullInputPasscode = passcodeHandler.getPasscode()
			// For example, a four-digit entry shows the insufficient-numbers toast and sends
			// nothing to the server.
			if (fullInputPasscode.length < 6) {
				Toast.makeText(
					requireContext(), getString(R.string.passcode_insufficient_numbers),
					Toast.LENGTH_SHORT
				).show()
			}
			else {
				verifyPasscode(fullInputPasscode)
			}
		}
	}

	private fun verifyPasscode(passcode: String) {
		// The loader stays on until applyFingerprintChange or onVerifyFailed turns it off.
		LoaderUtils.setButtonLoading(requireContext(), binding?.fingerprintEnableVerifyButton, true)

		// This fragment is the callback, and the identifier string must match the one checked in
		// onError and onResponse, or the reply is ignored here.
		passcodeRepository.verifyPasscode(
			VerifyPasscodeRequest(passcode, FlowType.CHANGE_BIOMETRICS_SETTINGS), this,
			"VERIFY_PASSCODE_IDENTIFIER"
		)
	}

	/**
	 * Applies the enabling/disabling of fingerprint, and updates the UI to show to the user
	 * that it was successful.
	 */
	private fun applyFingerprintChange() {
		LoaderUtils.setButtonLoading(requireContext(), binding?.fingerprintEnableVerifyButton, false)
		binding?.fingerprintEnabledButton?.visibility = View.VISIBLE
		binding?.fingerprintEnableVerifyButton?.visibility = View.INVISIBLE
		passcodeHandler.setInputEnabled(false)

		// Stores the opposite of the old state. If fingerprint was on, false is stored and saved
		// biometrics are cleared. If it was off, true is stored.
		PasscodeInputView.setPeekingAllowed(requireContext(), !fingerprintEnabled)
		if (fingerprintEnabled) BiometricsHandler.clearStoredBiometrics(requireContext())

		InputUtils.hideKeyboard(requireActivity())

		// Announces the new state, so an old value of false announces fingerprint_enabled.
		val resource =
			if (fingerprintEnabled) R.string.fingerprint_disabled else R.string.fingerprint_enabled
		appState.announce(getString(resource))
	}
	/**
	 * A helper function for handling a failed verify attempt.
	 * @param shouldToast Whether a Toast message should be shown to the user.
	 */
	private fun onVerifyFailed(shouldToast: Boolean) {
		if (shouldToast) {
			Toast.makeText(
				requireContext(), requireContext().getString(R.string.login_passcode_incorrect),
				Toast.LENGTH_SHORT
			).show()
		}

		LoaderUtils.setButtonLoading(requireContext(), binding?.fingerprintEnableVerifyButton, false)
		// Clears the entered digits so the user can try again.
		passcodeHandler.clear()
	}

	override fun onStop() {
		super.onStop()

		InputUtils.hideKeyboard(requireActivity())
	}

	override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
		// Returns when the fragment is detached, because the requireContext calls below would
		// throw.
		if (context == null) return

		super.onError(call, identifier, message)

		if (identifier == "VERIFY_PASSCODE_IDENTIFIER") {
			onVerifyFailed(true)
			showErrorDialogIfNeeded()
		}
	}

	/**
	 * A successful HTTP call can still carry a failed verify status, so both paths can end in
	 * onVerifyFailed.
	 */
	override fun <T> onResponse(response: Response<T>, identifier: String) {
		if (context == null) return

		super.onResponse(response, identifier)

		if (identifier == "VERIFY_PASSCODE_IDENTIFIER") {
			// The success status is read from the body of the response, and only a verified
			// passcode applies the change.
			if ((response.body() as VerifyPasscodeResponse).verifyPasscodeStatusEnum ==
					VerifyPasscodeResponse.VerifyPasscodeStatus.SUCCESS) {
				applyFingerprintChange()
			}
			else { onVerifyFailed(true) }
		}
	}

	companion object
}
