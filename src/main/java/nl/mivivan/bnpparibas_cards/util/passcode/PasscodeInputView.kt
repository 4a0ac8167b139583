package nl.mivivan.bnpparibas_cards.util.passcode

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.util.InputUtils

/**
 * Drives a row of radio buttons from a hidden edit text: each typed digit checks the next button,
 * a deletion unchecks the last one. The layout must hold at least length radio buttons in
 * layoutRadioButtons, or the loops over maxLength fail on the cast.
 */
class PasscodeInputView(
    private val context: Context,
    layoutParent: ViewGroup,
    private var showNumbers: Boolean,
    private val allowPeeping: Boolean = false,
    private val length: Int = 6,
) {

    //----------------------------------------------------------------------------------
    //region constants & singleton
    //----------------------------------------------------------------------------------

    companion object {

        // Used both as the preferences file name and as the key inside it
        private const val PEEK_SHARED_PREF_KEY = "pQ2zlV61rA"
        private const val PEEK_DEFAULT_VALUE = false

        /**
         * Reads the stored flag, false when nothing has been saved yet.
         */
        fun isPeekingAllowed(context: Context) =
            context.getSharedPreferences(PEEK_SHARED_PREF_KEY, Context.MODE_PRIVATE)
            .getBoolean(PEEK_SHARED_PREF_KEY, PEEK_DEFAULT_VALUE)

        /**
         * apply() writes asynchronously, so a read straight after sees the new value in memory but
         * the file may not be written yet.
         */
        fun setPeekingAllowed(context: Context, allowed: Boolean) =
            context.getSharedPreferences(PEEK_SHARED_PREF_KEY, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(PEEK_SHARED_PREF_KEY, allowed)
            .apply()
    }

    //endregion

    //----------------------------------------------------------------------------------
    //region fields
    //----------------------------------------------------------------------------------

    private val maxLength = length

    // Container of the radio buttons that show the entered digits
    private val radioContainer = layoutParent.findViewById<ViewGroup>(R.id.layoutRadioButtons)

    // The edit text that receives the passcode input.
    // Typing into it fills the matching number of radio buttons.
    private val passcodeEditText = layoutParent.findViewById<EditText>(R.id.passcode_edittext)

    // Check if we should check for completion (i.e. filled in all digits) & call onCompleteListener if so
    private var notifyOnComplete = true

    /**
     * Called each time a digit lands while filledCount equals maxLength and notifyOnComplete is
     * set.
     */
    private var onCompleteListener: (() -> Unit)? = null

    /**
     * Called on every backspace as well as on clear(), so it can fire once per removed digit.
     */
    private var onClearListener: (() -> Unit)? = null

    // Passcode way of checking validity
    private var validator: PasscodeChecker = PasscodeValidator()

    /**
     * Whether the user may currently enter a passcode.
     */
    private var enabled = true

    // Input filter that only lets digits through
    private val digitFilter = InputFilter { source, start, end, dest, dstart, dend ->
        filterDigits(source, start, end, dest, dstart, dend)
    }

    // Filled digits
    private var filledCount = 0

    // Set while the text is set programmatically, so the text watcher does not fill the radio buttons again
    private var updatingFromText = false

    //endregion

    //----------------------------------------------------------------------------------
    //region construction & init
    //----------------------------------------------------------------------------------

    init {
        // Limit the input to maxLength digits
        passcodeEditText.filters = arrayOf(InputFilter.LengthFilter(maxLength), digitFilter)

        // Forward typed digits and deletions to the radio buttons
        passcodeEditText.addTextChangedListener(object : TextWatcher {
            // Only text ending in a digit counts as new input; deletions are handled in
            // onTextChanged instead.
            override fun afterTextChanged(editable: Editable) {
                // has to be an actual number
                if(!updatingFromText && editable.isNotEmpty() && "0123456789".contains(editable.last())) {
                    handleText(editable.toString())
                }
            }

            // unused
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // A change that removes exactly maxLength characters, such as clearing a full code, is
            // not treated as a backspace; clear() resets the buttons itself.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Characters were removed without new input: treat it as a backspace
                if (before != maxLength && count == 0 && !updatingFromText) {
                    handleText("BACKSPACE")
                }
            }
        })
    }

    //endregion

    //----------------------------------------------------------------------------------
    //region public, set by this class
    //----------------------------------------------------------------------------------

    fun getPasscode() = passcodeEditText.text.toString()

    /**
     * The validator keeps state between calls, so evaluate runs isValid itself instead of reusing
     * an earlier result.
     */
    fun getValidationResult() = validator.evaluate(getPasscode())

    /**
     * -2 is ignored and -1 deletes; any other value is appended as its decimal text, so it should
     * be 0 to 9 to pass the digit filter.
     */
    fun onKeyPressed(key: Int) {
        val text = passcodeEditText.text

        when {
            key == -2 -> { /* ignored */ }
            key == -1 -> { // -1 deletes the last digit
                if (text.isNotEmpty()){
                    passcodeEditText.text.delete(text.length - 1, text.length)
                }
            }
            else -> { // else append key
                if (text.length < maxLength) {
                    passcodeEditText.text.append("$key")
                }
            }
        }
    }

    /**
     * Runs the validator again and overwrites its stored state.
     */
    fun isValid() = validator.isValid(getPasscode())

    //endregion

    //----------------------------------------------------------------------------------
    //region public, set by container
    //----------------------------------------------------------------------------------

    fun setNotifyOnComplete(notify: Boolean) {
        notifyOnComplete = notify
    }

    fun setOnClearListener(listener: (() -> Unit)?) {
        onClearListener = listener
    }

    fun setOnCompleteListener(listener: (() -> Unit)?) {
        onCompleteListener = listener
    }

    fun setupClickListener() {
        radioContainer.setOnClickListener { onRadioClick(it) }
    }

    fun setValidator(newValidator: PasscodeChecker) {
        validator = newValidator
    }

    fun clear() {
        filledCount = 0
        // Clearing the text goes through onTextChanged, which may also call clearLastDigit;
        // filledCount is reset first so that call finds no button at index -1.
        passcodeEditText.text.clear()
        setRadioButtonsChecked(false)
        onClearListener?.invoke()
    }

    fun setPasscode(t: String) {
        // Set before setText so the text watcher and handleText do not fill buttons one by one or
        // report a backspace.
        updatingFromText = true

        // Set before handleText so the fill step sees nothing left to fill; with notifyOnComplete
        // a full code still fires the complete listener.
        filledCount = t.length
        passcodeEditText.setText(t)
        handleText(t)
        // So if this is a passcode that was already completed, make sure all the circles are filled
        if (!notifyOnComplete) {
            // When completion notifying is off, all buttons are checked, assuming the given code
            // is already complete.
            setRadioButtonsChecked(true)
        }

        updatingFromText = false

        // Focus is requested even when input is disabled, unlike requestInputFocus.
        passcodeEditText.requestFocus()
    }

    fun setInputEnabled(enabled: Boolean) {
        for (i in 0 until maxLength) {
            val child = radioContainer.getChildAt(i) as RadioButton
            child.isEnabled = enabled
        }
        passcodeEditText.isEnabled = enabled
        this.enabled = enabled
    }

    //endregion

    //----------------------------------------------------------------------------------
    //region private
    //----------------------------------------------------------------------------------

    private fun fillRadioButton(s: String) {
        // A null child means the index is past the last button; the button is then skipped but
        // filledCount still goes up.
        val childAt = radioContainer.getChildAt(filledCount) as RadioButton?
        childAt?.isChecked = true
        if (showNumbers) {
            // Assumes s holds at least filledCount + 1 characters, which handleText ensures by
            // checking s.length > filledCount.
            val charAt = s[filledCount]
            childAt?.setBackgroundResource(R.drawable.ic_svg_passcode_not_filled)
            childAt?.text = "$charAt"
        } else {
            childAt?.setBackgroundResource(R.drawable.sel_passcode_radio_background)
            childAt?.text = ""
        }
        filledCount++
    }

    // Only let through digits (& 0!)
    private fun filterDigits(source: CharSequence?, start: Int, end: Int,
                             dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Only a source made up entirely of digits passes; anything else is dropped whole.
        return if(source == null || source.subSequence(start, end).all { it in "0123456789" }) {
            // Keep the input as it is
            null
        }
        else {
            // don't accept anything else! Set to empty because source is not a digit (i.e. 0-9)
            ""
        }
    }

    // Handles the current text of the edit text, or "BACKSPACE" for a removed digit
    private fun handleText(s: String) {
        if (s == "BACKSPACE") {
            onClearListener?.invoke()
            clearLastDigit()
        }
        else if (s.length <= maxLength) {
            // Fills one button per call, which matches one digit typed per text change.
            if (s.length > filledCount && !updatingFromText) {
                fillRadioButton(s)
            }
            if (notifyOnComplete && filledCount == maxLength) {
                onCompleteListener?.invoke()
            }
        }
    }

    // Focuses the input and, if peeking is allowed, toggles showing the digits
    private fun onRadioClick(view: View) {
        requestInputFocus()
        if (allowPeeping) {
            showNumbers = !showNumbers
            toggleVisibility()
        }
    }

    /**
     * Rebuilds the buttons with the new showNumbers setting. Example: with 4 digits, the append
     * fills button 0 through the watcher and the loop fills buttons 1 to 3.
     */
    private fun toggleVisibility() {
        val passcode = getPasscode()
        val filledBefore = filledCount
        // clear() also calls the clear listener, so peeking counts as a clear to listeners.
        clear()
        passcodeEditText.text.append(passcode)
        // Appending already filled the first button through the text watcher; fill the remaining ones
        var i = 0
        while (i < filledBefore - 1) {
            fillRadioButton(passcode)
            i++
        }
    }

    fun requestInputFocus() {
        if (enabled) {
            InputUtils.showKeyboard(context)
            passcodeEditText.requestFocus()
        }
    }

    private fun setRadioButtonsChecked(checked: Boolean) {
        for (i in 0 until maxLength) {
            val child = radioContainer.getChildAt(i) as RadioButton
            child.isChecked = checked
            if (!checked) {
                child.text = ""
            }
        }
    }

    private fun clearLastDigit() {
        // Remove last digit
        val lastPos = filledCount - 1
        // Returns without changing filledCount when there is no button at lastPos, for example at
        // -1 on an empty code.
        val childAt = radioContainer.getChildAt(lastPos) ?: return
        val radioButton = childAt as RadioButton
        radioButton.isChecked = false
        filledCount--
        radioButton.background = context.getDrawable(R.drawable.sel_passcode_radio_background)
        radioButton.text = ""
    }

    //endregion
}
