/*
 * Holds the state of a flex calculation flow in four LiveData holders: the requested type and
 * amount, the calculations returned for it, a pending selection and a confirmed detail. Callers
 * publish a request with requestCalculation, pass the server result to updateCalculations, pick
 * one with setSelection, and then confirmSelection moves that pick into detail. clearSelections
 * resets everything except detail, while clearAll resets detail as well.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculation
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculationRequest
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexCalculationResponse
import nl.mivivan.bnpparibas_cards.overview.settings.flex.models.FlexType

class FlexCalculationsViewModel : ViewModel() {

	private val selectedTypeRequest = MutableLiveData<Pair<FlexType, FlexCalculationRequest>?>(null)
	private val calculations = MutableLiveData<List<FlexCalculation>?>(null)
	private val selection = MutableLiveData<FlexCalculation?>(null)
	private val detail = MutableLiveData<FlexCalculation?>(null)

	/**
	 * Detaches the given owner from all four holders, so a screen can stop listening in one call.
	 */
	fun removeObservers(observer: LifecycleOwner) {
		get().removeObservers(observer)
		getSelection().removeObservers(observer)
		getSelectedTypeRequest().removeObservers(observer)
		getDetail().removeObservers(observer)
	}

	fun setSelection(selection: FlexCalculation?) {
		this.selection.value = selection
	}

	fun confirmSelection() {
		// Order matters: detail copies the selection before it is cleared. If nothing was
		// selected, detail becomes null.
		detail.value = selection.value
		selection.value = null
	}

	fun updateCalculations(calculations: FlexCalculationResponse) {
		// A response with a null list is stored as an empty list, so observers can tell "loaded,
		// none found" (empty) from "not loaded" (null).
		this.calculations.value = calculations.calculations ?: listOf()
	}

	fun get(): LiveData<List<FlexCalculation>?> = calculations

	fun getSelection(): LiveData<FlexCalculation?> = selection

	fun getSelectedTypeRequest(): LiveData<Pair<FlexType, FlexCalculationRequest>?> =
		selectedTypeRequest

	fun getDetail(): LiveData<FlexCalculation?> = detail

	fun requestCalculation(type: FlexType, amount: Int) {
		// For example, requestCalculation(type, 500) publishes Pair(type,
		// FlexCalculationRequest(500)) to observers of getSelectedTypeRequest.
		this.selectedTypeRequest.value = type to FlexCalculationRequest(amount)
	}

	fun clearSelections() {
		// Unlike clearAll, this leaves detail in place.
		selectedTypeRequest.value = null
		calculations.value = null
		selection.value = null
	}

	fun clearAll() {
		selectedTypeRequest.value = null
		calculations.value = null
		selection.value = null
		detail.value = null
	}

	fun clearDetail() {
		detail.value = null
	}

}
