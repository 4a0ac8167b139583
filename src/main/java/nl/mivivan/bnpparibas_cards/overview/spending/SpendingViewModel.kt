/*
 * Keeps fetched spending responses in a LiveData list sorted by cycle, along with a list of
 * selected cycles. reset, run in init, installs an empty list, which every method relies on when
 * it reads the value with !!. Changes are made in place on that same list and then posted, so
 * observers registered through observeUpdates are only told to re-read the list.
 */
package nl.mivivan.bnpparibas_cards.overview.spending

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.overview.spending.models.SpendingResponse

class SpendingViewModel : ViewModel() {

    private val spendingData: MutableLiveData< ArrayList<SpendingResponse> > = MutableLiveData()

    private val selectedCycles = ArrayList<Int>()

    var currencySymbol :String? = null
        private set

    init {
        reset()
    }


    fun addSpending(newData: SpendingResponse) {
        val currentData = spendingData.value!!

        currentData.add(newData)

        if (currentData.size > 1)
            currentData.sortWith(SpendingCycleComparatorA())

        // postValue delivers later on the main thread, so observers see the change after this call
        // returns.
        spendingData.postValue(currentData)
    }

    /**
     * Sorts and returns the held list itself, not a copy.
     */
    fun getSpendingList(): ArrayList<SpendingResponse> {
        val currentData = spendingData.value!!

        if (currentData.size > 1)
            currentData.sortWith(SpendingCycleComparatorB())

        return currentData
    }

    fun observeUpdates(owner: LifecycleOwner, updatedCallback: () -> Unit) {
        spendingData.observe(owner) {
            updatedCallback()
        }
    }

    fun reset() {
        // Clears the old list in place first, so any list returned earlier by getSpendingList is
        // emptied too.
        spendingData.value?.clear()
        spendingData.setValue(ArrayList())
        selectedCycles.clear()
    }

    fun clearSelection() {
        selectedCycles.clear()
    }

    fun isCycleSelected(cycle: Int): Boolean {
        return selectedCycles.contains(cycle)
    }

    fun setCycleSelected(cycle: Int, selected: Boolean) {
        // Adding a cycle that is already selected does nothing, so each cycle appears at most
        // once.
        if (selected) { if (!selectedCycles.contains(cycle)) selectedCycles.add(cycle) } else selectedCycles.remove(cycle)
    }

    fun updateSpending(cycle: Int, newData: SpendingResponse) {
        val currentData = spendingData.value!!
        val list = ArrayList<SpendingResponse>()

        // Find all entries with the same cycle param
        for (item in currentData) {
            if (item.cycle == cycle) {
                list.add(item)
            }
        }

        // There is not even one entry with the same cycle param
        if (list.isEmpty()) return


        // Reached only when a matching entry exists, so an unknown cycle changes neither the
        // symbol nor the list.
        currencySymbol = newData.total?.currencySymbol

        // Only the last entry with the same cycle param is overwritten
        val one = currentData.indexOf(list.last())
        currentData[one] = newData



        if (currentData.size > 1)
            currentData.sortWith(SpendingCycleComparatorC())

        spendingData.postValue(currentData)


        // The updated cycle is marked selected after the post is queued.
        setCycleSelected(cycle, true)
    }

    /**
     * All three comparators order entries ascending by cycle.
     */
    class SpendingCycleComparatorA : Comparator<SpendingResponse> {
        override fun compare(a: SpendingResponse, b: SpendingResponse): Int {
            return compareValues(a.cycle, b.cycle)
        }
    }

    class SpendingCycleComparatorB: Comparator<SpendingResponse> {
        override fun compare(a: SpendingResponse, b: SpendingResponse): Int {
            return compareValues(a.cycle, b.cycle)
        }
    }

    class SpendingCycleComparatorC : Comparator<SpendingResponse> {
        override fun compare(a: SpendingResponse, b: SpendingResponse): Int {
            return compareValues(a.cycle, b.cycle)
        }
    }
}
