/*
 * Single-method callback through which the keyboard fragment reports each tapped key to its host
 * as an int.
 */
package nl.mivivan.bnpparibas_cards.util.passcode

/**
 * Receives the keys of PasscodeKeyboardFragment: 0 to 9 for the digits, -1 for back (delete the
 * last digit) and -2 for the fingerprint key, the values PasscodeInputView.onKeyPressed takes.
 */
interface FingerprintKeyboardListener {
    fun onKeyPressed(key: Int)
}
