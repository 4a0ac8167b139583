/*
 * Holds the answers a user gives during registration or passcode recovery and decides which
 * screens come next. Each start or reset method fills fragmentStack with BaseFragment steps.
 * Callers then take them in order with popNextFragment, and the insert and remove methods edit
 * what is still queued. The validate methods check raw input and store only input that passes, in
 * the form buildVerifyCardRequest sends. The setters for registration, forgotWithinApp,
 * passcodeAvailable and showExtraStep must be called before the builders that read them, because
 * those flags decide which steps and which flow type are produced.
 */
package nl.mivivan.bnpparibas_cards.registrationflow

import android.content.Context
import androidx.lifecycle.ViewModel
import java.util.Calendar
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.registrationflow.cardnumber.CardNumberFragment
import nl.mivivan.bnpparibas_cards.registrationflow.cardnumber.models.VerifyCardRequest
import nl.mivivan.bnpparibas_cards.registrationflow.confirmestatements.ConfirmEStatementsFragment
import nl.mivivan.bnpparibas_cards.registrationflow.mobilenumberrequired.MobileNumberRequiredFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpMethodFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpVerifyFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.registrationflow.setupemail.SetupEmailFragment
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.SetupFingerprintFragment
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.SetupPasscodeFragment
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.SetupPasscodeFragment2
import nl.mivivan.bnpparibas_cards.registrationflow.setuppasscode.SetupPasscodeFragment3
import nl.mivivan.bnpparibas_cards.registrationflow.termsandconditions.TermsAndConditionsFragment
import nl.mivivan.bnpparibas_cards.util.CardNumberFormatter
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment

class RegistrationFlowViewModel : ViewModel() {
    private var cardNumber = ""
    /**
     * Stays at this default until validateExpiryDate succeeds, after which it holds four digits
     * with no separator, month then year.
     */
    private var expiryDate = "0000-00-00"
    private var dateOfBirth = "0000-00-00"
    private var mobileNumber = ""
    private var email = ""
    private var code = ""
    /**
     * Exclusive limit, so isValidEmail accepts at most 69 characters.
     */
    private val maxEmailLength = 70
    private var termsVersion = "v2.0"

    private var showExtraStep = false

    /**
     * Set to true by buildPasscodeSteps and back to false by every setCode call.
     */
    private var codeEntered = false

    private var biometricsEnabled = false

    private var registration = false
    private var forgotPasscode = false
    private var accountExists = false

    private var passcodeAvailable = false
    private var passcodeChanged = false
    private var forgotWithinApp = false

    /**
     * Reading this through getCurrentFragment before the first popNextFragment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentFragment: BaseFragment

    /**
     * Used as a queue: index 0 is the step popNextFragment returns next, and inserting at 0 makes
     * a step come before everything already queued.
     */
    private val fragmentStack = ArrayList<BaseFragment>()

    /**
     * Appends at the end, so the fingerprint step comes after whatever is queued at the time of
     * the call.
     */
    private fun addOptionalStep() {
        if (showExtraStep) {
            fragmentStack.add(SetupFingerprintFragment.create())
        }
    }

    /**
     * Steps are inserted at index 0, so the final order is SetupPasscodeFragment3,
     * SetupPasscodeFragment, then `count` SetupPasscodeFragment2 instances, then whatever was
     * already queued.
     */
    fun buildPasscodeSteps(count: Int) {
        // Clears any earlier code; since setCode also sets codeEntered to false, the assignment
        // below must come after it.
        setCode("")

        codeEntered = true
        for (i in 0 until count) {
            fragmentStack.add(0, SetupPasscodeFragment2.newInstance())
        }

        // Without both flags the only new steps are the `count` SetupPasscodeFragment2 screens.
        if (registration && passcodeAvailable) {
            fragmentStack.add(0, SetupPasscodeFragment.create())
            fragmentStack.add(0, SetupPasscodeFragment3.create())

        }
    }

    fun setShowExtraStep(showExtraStep: Boolean) {
        this.showExtraStep = showExtraStep
    }
    fun setAccountExists(accountExists: Boolean) {
        this.accountExists = accountExists
    }

    fun setTermsVersion(newVersion: String) {
        this.termsVersion = newVersion
    }

    fun setEmail(email: String) {
        this.email = email
    }

    fun setBiometricsEnabled(biometricsEnabled: Boolean) {
        this.biometricsEnabled = biometricsEnabled
    }
    fun setForgotPasscode(forgotPasscode: Boolean) {
        this.forgotPasscode = forgotPasscode
    }

    fun setForgotWithinApp(forgotWithinApp: Boolean) {
        this.forgotWithinApp = forgotWithinApp
    }

    fun setMobileNumber(mobNumber: String) {
        this.mobileNumber = mobNumber
    }

    fun setCode(code: String) {
        codeEntered = false
        this.code = code
    }

    fun setPasscodeAvailable(passcodeAvailable: Boolean) {
        this.passcodeAvailable = passcodeAvailable
    }

    fun setPasscodeChanged(passcodeChanged: Boolean) {
        this.passcodeChanged = passcodeChanged
    }

    fun setRegistration(registration: Boolean) {
        this.registration = registration
    }

    /**
     * Expects "MM?YY", for example "07/26": the separator at index 2 is not checked, and month 07
     * with year 26 is stored as "0726". A month above 12 is rejected, but month 00 is not.
     */
    fun validateExpiryDate(expiryDate: String): Boolean {
        if (expiryDate.length != 5) {
            return false
        }
        if (expiryDate.substring(0, 2).toInt() > 12) {
            return false
        }

        val month = expiryDate.substring(0, 2).toInt()
        val year = expiryDate.substring(3, 5).toInt()

        this.expiryDate = String.format("%02d%02d", month, year)

        return true
    }

    /**
     * The 19 characters include separators, since the stored number keeps them and
     * buildVerifyCardRequest removes spaces only when it builds the request.
     */
    fun validateCardNumber(ccNumber: String): Boolean {
        if (ccNumber.length != 19) {
            return false
        }

        if (!CardNumberFormatter.isSpecialCardPrefix(ccNumber)) {
            return false
        }

        if (!CardNumberFormatter.isValidLuhn(ccNumber)) {
            return false
        }

        cardNumber = ccNumber
        return true
    }

    /**
     * Expects "DD?MM?YYYY", and the separators are not checked. For example, "05-03-1990" is
     * stored as "1990-03-05".
     */
    fun validateDateOfBirth(dob: String): Boolean {
        if (dob.length != 10) {
            return false
        }

        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        val currentMonth = Calendar.getInstance()[Calendar.MONTH]
        val currentDay = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        if (dob.substring(0, 2).toInt() > 31) {
            return false
        }
        if (dob.substring(3, 5).toInt() > 12) {
            return false
        }
        // Years before the current one pass without checks. A year from the current one onward
        // passes only if the condition below holds, because the empty branch means accept and the
        // else rejects.
        if (dob.substring(6, 10).toInt() >= currentYear) {
            if (dob.substring(6, 10).toInt() == currentYear && dob.substring(3, 5)
                    .toInt() <= currentMonth ||
                dob.substring(6, 10).toInt() == currentYear && dob.substring(3, 5)
                    .toInt() == currentMonth && dob.substring(0, 2).toInt() <= currentDay
            ) {

            } else {
                return false
            }
        }

        val year = dob.substring(6, 10).toInt()
        val month = dob.substring(3, 5).toInt()
        val day = dob.substring(0, 2).toInt()
        dateOfBirth = String.format("%04d-%02d-%02d", year, month, day)

        return true
    }

    fun isValidEmail(email: String): Boolean {
        // Requires word characters around a single @ and at least one dot-separated part after the
        // domain, with - or . allowed as inner separators.
        val emailRegEx = Regex("\\w+((-\\w+)|(\\.\\w+))*\\@\\w+((\\.|-)\\w+)*\\.\\w+")
        return (email.length < maxEmailLength) && emailRegEx.matches(email)
    }

    fun isAccountExists(): Boolean {
        return accountExists
    }

    fun getCardNumber(): String {
        return cardNumber
    }

    fun getCurrentFragment(): BaseFragment {
        return currentFragment
    }
    fun getEmail(): String {
        return email
    }

    fun isBiometricsEnabled(): Boolean {
        return biometricsEnabled
    }

    fun isForgotPasscode(): Boolean {
        return forgotPasscode
    }

    fun isForgotWithinApp(): Boolean {
        return forgotWithinApp
    }

    fun getMobileNumber(): String {
        return mobileNumber
    }

    /**
     * Throws NoSuchElementException on an empty queue, so callers can check isFragmentStackEmpty
     * first. The chosen step is also kept as currentFragment.
     */
    fun popNextFragment(): BaseFragment {
        val next = fragmentStack.first()
        currentFragment = next
        fragmentStack.remove(next)
        return currentFragment
    }

    fun getCode(): String {
        return code
    }

    fun isPasscodeAvailable(): Boolean {
        return passcodeAvailable
    }

    fun isPasscodeChanged(): Boolean {
        return passcodeChanged
    }

    fun isRegistration(): Boolean {
        return registration
    }

    fun getTermsVersion(): String {
        return termsVersion
    }

    fun buildVerifyCardRequest(
        blackBoxString: String,
        hashedDeviceIdString: String
    ): VerifyCardRequest {
        val request = VerifyCardRequest()
        request.blackBoxId = blackBoxString
        request.hashedDeviceId = hashedDeviceIdString
        // Uses the default "v2.0" unless setTermsVersion was called.
        request.termsAndConditionsVersion = this.getTermsVersion()
        request.creditCardNumber = this.getCardNumber().replace(" ", "")
        // Both dates are sent as stored by the validators, or as the "0000-00-00" defaults if
        // those never succeeded.
        request.expiryDate = expiryDate
        request.dateOfBirth = dateOfBirth

        // registration takes precedence over forgotWithinApp, and the plain forgot-passcode flow
        // is used when neither is set.
        if (registration) {
            request.flow = FlowType.REGISTER.toString()
        } else if (forgotWithinApp) {
            request.flow = FlowType.FORGOT_PASSCODE_WITHIN_APP.toString()
        } else {
            request.flow = FlowType.FORGOT_PASSCODE.toString()
        }
        return request
    }

    /**
     * Shows the card number screen at once and leaves two OTP screens and two
     * SetupPasscodeFragment2 screens queued, with the OTP screens told which forgot flow is
     * active.
     */
    fun startForgotPasscodeFlow() {
        fragmentStack.clear()
        fragmentStack.add(CardNumberFragment.newInstance())
        fragmentStack.add(OtpMethodFragment.newInstance(if (forgotWithinApp) FlowType.FORGOT_PASSCODE_WITHIN_APP else FlowType.FORGOT_PASSCODE))
        fragmentStack.add(OtpVerifyFragment.newInstance(if (forgotWithinApp) FlowType.FORGOT_PASSCODE_WITHIN_APP else FlowType.FORGOT_PASSCODE))
        fragmentStack.add(SetupPasscodeFragment2.newInstance())
        fragmentStack.add(SetupPasscodeFragment2.newInstance())
        currentFragment = popNextFragment();
    }

    /**
     * The terms screen is popped at once. The queue then runs from card number through the
     * passcode screens, then the fingerprint step if showExtraStep is set, and ends with
     * e-statement confirmation.
     */
    fun startRegistrationFlow(context: Context) {
        fragmentStack.clear()
        fragmentStack.add(
            TermsAndConditionsFragment.newInstance(
                context.getString(R.string.terms_view_registration),
                true
            )
        )
        fragmentStack.add(CardNumberFragment.newInstance())
        fragmentStack.add(OtpVerifyFragment.newInstance(FlowType.REGISTER))
        fragmentStack.add(SetupEmailFragment.newInstance())
        fragmentStack.add(SetupPasscodeFragment3.create())
        fragmentStack.add(SetupPasscodeFragment.create())
        fragmentStack.add(SetupPasscodeFragment2.newInstance())
        fragmentStack.add(SetupPasscodeFragment2.newInstance())
        currentFragment = popNextFragment()
        addOptionalStep()
        fragmentStack.add(ConfirmEStatementsFragment.newInstance())
    }

    fun insertMobileNumberStep() {
        // Placed at the front so it is the very next step returned, ahead of the rest of the
        // current flow.
        fragmentStack.add(0, MobileNumberRequiredFragment.newInstance())
    }

    fun isCodeEntered(): Boolean {
        return codeEntered
    }

    fun isFragmentStackEmpty(): Boolean {
        return fragmentStack.size == 0
    }

    fun removeSetupSteps() {
        // Only the last instance of each type is kept, so at most one of each is removed. Removal
        // happens after the loop, because removing while iterating would throw
        // ConcurrentModificationException.
        var stepFragment: SetupPasscodeFragment3? = null
        var passcodeFragment: SetupPasscodeFragment? = null
        for (fragment in fragmentStack) {
            if (fragment is SetupPasscodeFragment3) {
                stepFragment = fragment
            }
            if (fragment is SetupPasscodeFragment) {
                passcodeFragment = fragment
            }
        }
        if (stepFragment != null) {
            fragmentStack.remove(stepFragment)
        }
        if (passcodeFragment != null) {
            fragmentStack.remove(passcodeFragment)
        }
    }

    /**
     * Every matching SetupPasscodeFragment2 or SetupPasscodeFragment is removed when its flag is
     * set. Indexes are gathered first so that the list is not changed during the iteration.
     */
    fun removeSteps(removePasscode2: Boolean, removePasscode: Boolean) {
        val indexes = ArrayList<Int>()
        for (fragment in fragmentStack) {
            if (fragment is SetupPasscodeFragment2 && removePasscode2) {
                indexes.add(fragmentStack.indexOf(fragment))
            }

            if (fragment is SetupPasscodeFragment && removePasscode) {
                indexes.add(fragmentStack.indexOf(fragment))
            }
        }

        if (indexes.size > 0) {
            // Remove from the highest index down so earlier removals don't shift the remaining indexes
            indexes.sortDescending()
            for (index in indexes) {
                fragmentStack.removeAt(index)
            }
        }
    }

    /**
     * The queue ends up as the email screen, then the passcode steps, then the optional
     * fingerprint step.
     */
    fun restartWithSetupEmail() {
        resetToPasscodeSetup()
        fragmentStack.add(0, SetupEmailFragment.newInstance())
    }

    /**
     * Drops all queued steps. buildPasscodeSteps(2) then queues two SetupPasscodeFragment2
     * screens, preceded by SetupPasscodeFragment3 and SetupPasscodeFragment only for a
     * registration with passcodeAvailable set. It also marks codeEntered as true.
     */
    fun resetToPasscodeSetup() {
        fragmentStack.clear()
        buildPasscodeSteps(2)
        addOptionalStep()
    }
}
