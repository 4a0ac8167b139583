/*
 * The host creates the keyboard, may put the fingerprint flag in its arguments, and sets a
 * listener. Each tap is then forwarded as an int code, and a digit's code is its button's position
 * in the list.
 */
package nl.mivivan.bnpparibas_cards.util.passcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import nl.mivivan.bnpparibas_cards.databinding.FragmentFingerprintKeyboardBinding

/**
 * On-screen numeric keyboard for passcode entry. The fingerprint key is shown only when the
 * arguments hold true under "BIOMETRICS_KEYBOARD_KEY".
 */
class PasscodeKeyboardFragment : Fragment() {

    companion object {
        /**
         * Creates the fragment with no arguments, so the fingerprint key stays hidden unless the
         * host adds them.
         */
        fun newInstance(): PasscodeKeyboardFragment {
            return PasscodeKeyboardFragment()
        }
    }

    /**
     * Set by the host after creation, not kept in the arguments, so a keyboard recreated by the
     * system reports no keys until the host sets it again.
     */
    private var keyboardListener: FingerprintKeyboardListener? = null

    fun setKeyboardListener(listener: FingerprintKeyboardListener) {
        keyboardListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentFingerprintKeyboardBinding.inflate(inflater, container, false)
        with(binding) {
            // List order defines the digit: index 0 is btnKb0, so reordering this list changes the
            // digits sent.
            listOf(btnKb0, btnKb1, btnKb2, btnKb3, btnKb4, btnKb5, btnKb6, btnKb7, btnKb8, btnKb9)
                .forEachIndexed { digit, button ->
                    button.setOnClickListener { keyboardListener?.onKeyPressed(digit) }
                }
            // The safe calls drop taps made while no listener is set.
            btnKbBack.setOnClickListener { keyboardListener?.onKeyPressed(-1) }
            // Hidden but still taking its place, so the other keys keep their positions.
            val showFingerprint = arguments?.getBoolean("BIOMETRICS_KEYBOARD_KEY", false) ?: false
            btnKbFingerprint.visibility = if (showFingerprint) View.VISIBLE else View.INVISIBLE
            // The listener is set even when the key is hidden; an INVISIBLE view receives no taps.
            btnKbFingerprint.setOnClickListener { keyboardListener?.onKeyPressed(-2) }
        }
        return binding.root
    }
}
