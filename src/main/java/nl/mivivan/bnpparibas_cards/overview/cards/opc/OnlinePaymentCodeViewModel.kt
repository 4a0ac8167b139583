/*
 * Drives the online payment code screens for a card: it chooses between viewing the code and
 * setting it up, and runs setup as a queue of fragments with a tracked FlowState. startFlow fills
 * the queue with two OpcSetupFragment screens followed by an OtpVerifyFragment. Callers take them
 * one at a time and report progress through markOngoing, onSetupFinished, markStopped or restart.
 * The entered code, the mobile number and whether the code is unlocked for viewing are kept here,
 * so the fragments in the flow can share them.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.opc

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.batch.deeplinking.DeeplinkScreen
import nl.mivivan.bnpparibas_cards.overview.cards.models.Card
import nl.mivivan.bnpparibas_cards.registrationflow.otp.OtpVerifyFragment
import nl.mivivan.bnpparibas_cards.registrationflow.otp.models.FlowType
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment

class OnlinePaymentCodeViewModel : ViewModel(), DeeplinkScreen {
    /**
     * Must be set through setPrimaryCard before tag, getFragment, isOnlinePaymentCodeSet or
     * createArguments runs, or the lateinit access throws.
     */
    private lateinit var primaryCard: Card

    fun setPrimaryCard(card: Card) {
        primaryCard = card
    }

    override fun tag(): String {
        if (isOnlinePaymentCodeSet()) {
            return "ViewOPC"
        }
        return "SetupOPC"
    }

    /**
     * When no code is set, this starts the flow as a side effect, with currentCard being
     * primaryCard itself. A later successful onSetupFinished therefore also sets
     * primaryCard.onlinePaymentCodeSet, and the next call returns the view fragment.
     */
    override fun getFragment(): BaseFragment = if (isOnlinePaymentCodeSet()) {
        OnlinePaymentCodeFragment.newInstance(createArguments())
    } else {
        // Open the Online Payment Code setup flow so that the user can set the OPC
        startFlow(primaryCard, true)
        OpcSetupFragment()
    }

    fun markStopped() {
        state = FlowState.STOPPED
    }

    fun isOnlinePaymentCodeSet() = primaryCard.onlinePaymentCodeSet

    fun createArguments() = if (isOnlinePaymentCodeSet()) {
        OnlinePaymentCodeFragment.createArguments(primaryCard)
    } else null

    private var currentCard: Card? = null

    fun getCurrentCard(): Card? = currentCard
    private var currentFragment: BaseFragment? = null

    // True when the setup flow was started from getFragment()
    private var isAutoStart: Boolean = false
    fun isAutoStart() = isAutoStart


    private val fragmentQueue: MutableList<BaseFragment> = mutableListOf()

    /**
     * Only a valid result marks the card as set; after reset currentCard is null, and then only
     * the state changes.
     */
    fun onSetupFinished(wasValid: Boolean) {
        state = if (wasValid) {
            // Update the local card
            currentCard?.apply { onlinePaymentCodeSet = true }
            FlowState.FINISHED
        } else {
            FlowState.STOPPED
        }
    }

    enum class FlowState {
        INITIALIZED,
        ONGOING,
        FINISHED,
        NOT_ATTEMPTED,
        STOPPED
    }

    var state = FlowState.NOT_ATTEMPTED
        private set

    // Extracts next fragment from Queue
    fun getNextFragment(): BaseFragment {
        // Call only while the queue still holds a fragment; on an empty queue currentFragment
        // becomes null and the cast throws.
        pollFragment()
        return currentFragment as BaseFragment
    }

    // Extracts next fragment from Queue and sets as current fragment
    fun pollFragment(): BaseFragment? {
        // After startFlow, three polls return setup, setup and OTP; a fourth returns null and
        // clears currentFragment.
        currentFragment = fragmentQueue.firstOrNull()
        currentFragment?.apply {
            fragmentQueue.remove(this)
        }
        return currentFragment
    }


    fun startFlow(card: Card, isAutoStart: Boolean = false) {
        this.currentCard = card
        this.onlinePaymentCode = ""
        this.mobileNumber = ""
        state = FlowState.INITIALIZED
        this.isAutoStart = isAutoStart
        fragmentQueue.clear()
        fragmentQueue.add(OpcSetupFragment())
        fragmentQueue.add(OpcSetupFragment())
        fragmentQueue.add(OtpVerifyFragment.newInstance(FlowType.SET_ONLINE_PAYMENT_CODE))

    }
    private val codeUnlockedStatus: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * setCodeUnlocked posts its value, so a read right after setting it can still return the old
     * value until the main thread applies the post.
     */
    fun isCodeUnlocked(): Boolean = codeUnlockedStatus.value as Boolean

    // Allows the observation of an LiveData object within specific lifecycle
    fun observeCodeUnlocked(owner: LifecycleOwner, callback: (Boolean) -> Unit) {
        codeUnlockedStatus.observe(owner, Observer { callback(codeUnlockedStatus.value as Boolean) })
    }

    // Retry the last attempted Online Payment Code configuration
    fun restart() {
        // After reset, currentCard is null, so a restart then only stops the flow instead of
        // starting a new one.
        val card = currentCard
        if (card == null) {
            // If card is null
            markStopped()
        } else {
            // Otherwise retry set/given Online Payment Code
            startFlow(card, isAutoStart())
        }
    }

    var onlinePaymentCode: String = ""
    var mobileNumber: String = ""

    fun reset() {
        onlinePaymentCode = ""
        fragmentQueue.clear()
        state = FlowState.NOT_ATTEMPTED
        currentFragment = null
        currentCard = null
        mobileNumber = ""
        setCodeUnlocked(false)
    }

    fun setCodeUnlocked(unlocked: Boolean) {
        codeUnlockedStatus.postValue(unlocked)
    }


    fun markOngoing() {
        state = FlowState.ONGOING
    }

    fun removeObserver(owner: LifecycleOwner) {
        codeUnlockedStatus.removeObservers(owner)
    }

}
