/*
 * Holds dashboard state: a summary and per-cycle transaction data live in LiveData that views
 * observe, while flags, the message and the cycle window are plain fields. addCycle inserts cycle
 * data, keeps it sorted by cycle number and notifies cycle observers. getTransactionItems then
 * flattens the cycles into one list of TransactionListItem, rebuilding it only when a size check
 * says it is stale. init runs reset so every LiveData holds a value before the getters read it
 * with !!. LiveData values are set directly, so calls that write them belong on the main thread.
 */
package nl.mivivan.bnpparibas_cards.overview

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import nl.mivivan.bnpparibas_cards.overview.dashboard.DashboardSummary
import nl.mivivan.bnpparibas_cards.overview.dashboard.TransactionListItem
import nl.mivivan.bnpparibas_cards.overview.dashboard.models.DashboardMessage
import nl.mivivan.bnpparibas_cards.overview.models.Transaction

class DashboardViewModel: ViewModel() {

    private var hasFrozenCards: Boolean = false
    private val summaryLiveData = MutableLiveData<DashboardSummary>()
    /**
     * Sorted by cycle ascending by addCycle; each cycle number appears at most once.
     */
    private val cycleDataLiveData = MutableLiveData<ArrayList<TransactionsData>>()
    private var frozenCardsText: String = "Cards frozen"
    /**
     * Flat list derived from cycleDataLiveData; nothing in this class observes it, and it is read
     * through getTransactionItems.
     */
    private val transactionListLiveData = MutableLiveData<ArrayList<TransactionListItem>>()
    private var registrationFlowFinished: Boolean = false
    private var message: DashboardMessage? = null
    /**
     * A cycle number at or above cycleWindow - 1 gets the end-of-list marker; with the default 4
     * that is cycle 3.
     */
    private var cycleWindow: Int = 4
    private var hasSoftUpdate: Boolean = false
    private var hasMessage = false

    init {
        reset()
    }

    fun getTransactionItems(): ArrayList<TransactionListItem> {
        // Rebuilds lazily, so a caller gets fresh items after addCycle without any explicit
        // invalidation.
        if (!isListUpToDate()) {
            rebuildTransactionList()
        }
        return transactionListLiveData.value!!
    }

    /**
     * Walks the cycles in sorted order and appends to the existing list object, so references held
     * by earlier callers see the new contents.
     */
    private fun rebuildTransactionList() {
        transactionListLiveData.value?.clear()
        var itemIndex = 0
        var hasAddedLastTransaction = false
        cycleDataLiveData.value!!.forEachIndexed { index, transactionsData ->
            val transactions = transactionsData.transactions


            when {
                // The placeholder is added to the cycle's own stored list, so it persists into
                // later rebuilds; filterNullCycles below drops all but one per pass.
                transactionsData.existingB2KCycle.not() -> {
                    transactions.add(Transaction().apply { nullCycle = true })
                }
                transactions.size > 0 -> {
                    // TransactionDateComparator orders newest first, so last() is the oldest
                    // transaction, which gets the cycle header.
                    transactions.sortWith(TransactionDateComparator())
                    transactions.last().firstTransactionInCycle = true
                }
                else -> {
                    // An empty cycle still gets a header row through a blank placeholder.
                    transactions.add(Transaction().apply { firstTransactionInCycle = true })
                }
            }
            // Returns a new list, so the lastTransaction marker added next stays out of the
            // cycle's stored transactions.
            val validTransactions = filterNullCycles(transactions)

            // Only the first qualifying cycle gets the marker; e.g. with cycleWindow 4 and cycles
            // 3 and 5, only cycle 3 does.
            if (transactionsData.cycle >= cycleWindow - 1) {
                if (hasAddedLastTransaction.not()) {
                    validTransactions.add(Transaction().apply { lastTransaction = true })
                    hasAddedLastTransaction = true
                }
            }

            validTransactions.forEach { transaction ->
                if (transaction.firstTransactionInCycle) {
                    transactionListLiveData.value?.add(TransactionListItem(
                        transaction,
                        itemIndex
                        , true
                    ))
                }
                transactionListLiveData.value?.add(TransactionListItem(
                    transaction,
                    itemIndex
                    , false
                ))
            }
            // itemIndex counts cycles, not rows, so every item of one cycle shares the same index.
            itemIndex++
        }
    }

    private fun isListUpToDate(): Boolean {
        // Expects one row per cycle plus one per stored transaction; e.g. cycles holding 3 and 0
        // transactions give 2 + 3 = 5.
        val itemCount = cycleDataLiveData.value!!.size + cycleDataLiveData.value!!.sumOf { it.transactions.size }
        return itemCount == transactionListLiveData.value!!.size
    }

    private fun hasCycle(data: ArrayList<TransactionsData>, cycle: Int): Boolean {
        data.forEach {
            if (it.cycle == cycle) {
                return true
            }
        }
        return false
    }

    // Keeps only the first null-cycle placeholder
    private fun filterNullCycles(transactions: ArrayList<Transaction>): ArrayList<Transaction> {
        // The flag is captured by the filter lambda, so the second and later placeholders are
        // dropped.
        var existingNullCycle = false
        return ArrayList(transactions.filter {
            if (it.nullCycle) {
                if (existingNullCycle) {
                    return@filter false
                } else {
                    existingNullCycle = true
                    return@filter true
                }
            } else {
                return@filter true
            }
        })
    }

    fun observeSummary(owner: LifecycleOwner, updatedCallback: () -> Unit) {
        summaryLiveData.observe(owner ) { _ ->
            updatedCallback()
        }
    }

    fun observeCycles(owner: LifecycleOwner, updatedCallback: () -> Unit) {
        cycleDataLiveData.observe(owner) { _ ->
            updatedCallback()
        }
    }

    fun reset() {
        summaryLiveData.value = DashboardSummary()
        // Clears the old lists before replacing them, so references obtained earlier through
        // getCycles or getTransactionItems become empty too.
        cycleDataLiveData.value?.clear()
        cycleDataLiveData.value = ArrayList()
        transactionListLiveData.value?.clear()
        transactionListLiveData.value = ArrayList()
    }

    class CycleComparator: Comparator<TransactionsData> {
        override fun compare(o1: TransactionsData?, o2: TransactionsData?): Int {
            // compareValues puts null before any value, so a null argument sorts first.
            return compareValues(o1?.cycle, o2?.cycle)
        }
    }

    class TransactionDateComparator: Comparator<Transaction> {
        override fun compare(o1: Transaction?, o2: Transaction?): Int {
            // Arguments are swapped to sort by date descending; a null date therefore sorts after
            // every dated transaction.
            return compareValues(o2?.date, o1?.date)
        }
    }

    fun hasFrozenCards(): Boolean = hasFrozenCards
    fun getFrozenCardsText(): String = frozenCardsText
    /**
     * Not null after init, because reset stores a summary.
     */
    fun getSummary(): DashboardSummary = summaryLiveData.value!!
    fun isRegistrationFlowFinished(): Boolean = registrationFlowFinished
    fun getMessage(): DashboardMessage? = message
    fun getCycleWindow(): Int = cycleWindow
    fun hasSoftUpdate(): Boolean = hasSoftUpdate
    fun getCycles(): ArrayList<TransactionsData> = cycleDataLiveData.value!!
    fun hasMessage(): Boolean = hasMessage

    fun setHasFrozenCards(hasFrozenCards: Boolean) {
        this.hasFrozenCards = hasFrozenCards
    }
    fun setRegistrationFlowFinished(finished: Boolean) {
        this.registrationFlowFinished = finished
    }
    fun setMessage(message: DashboardMessage?) {
        this.message = message
    }
    fun setCycleWindow(cycleWindow: Int) {
        this.cycleWindow = cycleWindow
    }
    fun setHasSoftUpdate(hasSoftUpdate: Boolean) {
        this.hasSoftUpdate = hasSoftUpdate
    }

    fun setSummary(summary: DashboardSummary) {
        summaryLiveData.value = summary
    }
    fun setHasMessage(hasMessage: Boolean) {
        this.hasMessage = hasMessage
    }

    fun removeSummaryObservers(owner: LifecycleOwner) {
        summaryLiveData.removeObservers(owner)
    }

    fun removeCycleObservers(owner: LifecycleOwner) {
        cycleDataLiveData.removeObservers(owner)
    }

    fun addCycle(transactionsData: TransactionsData) {
        val cycles = cycleDataLiveData.value!!
        // A cycle number already present is ignored, even if the new data differs.
        if (hasCycle(cycles, transactionsData.cycle).not()) {
            cycles.add(transactionsData)
            if(cycles.size > 1)
                cycles.sortWith(CycleComparator())
            // Reassigning the same list is what triggers the observeCycles callbacks.
            cycleDataLiveData.value = cycles
        }
    }

    /**
     * Compares only the description of the last item with a matching date; returns false if no
     * item has that date.
     */
    fun containsTransaction(transaction: Transaction): Boolean {
        // May rebuild the list; header rows share their transaction with the regular row that
        // follows them.
        val transactions = getTransactionItems().mapNotNull {
            if (it.transaction.date == transaction.date) it else null
        }
        return transactions.lastOrNull()?.let { it.transaction.description == transaction.description } ?: false
    }
}
