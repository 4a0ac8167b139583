/*
 * Keeps the statements screen's state in a ViewModel: the statement list in LiveData, the
 * statement method, an index and the paper-statements reason. Each setStatements notifies the
 * callbacks registered through observeStatements. They receive no data and must read getStatements
 * again.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.statements

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.overview.spending.models.StatementMethod
import nl.mivivan.bnpparibas_cards.overview.spending.statements.models.PaperStatementsReason
import nl.mivivan.bnpparibas_cards.overview.spending.statements.models.Statement

class StatementsViewModel : ViewModel() {
	private val statements = MutableLiveData<ArrayList<Statement>>()

	/**
	 * Reading it before it is assigned throws UninitializedPropertyAccessException.
	 */
	lateinit var statementMethod: StatementMethod
	var index: Int = 0
	var paperStatementsReason : PaperStatementsReason? = null

	fun getStatements(): ArrayList<Statement> {
		// Before any list is set this returns an empty list, so the adapter counts zero items.
		return statements.value ?: arrayListOf()
	}

	fun setStatements(statementsList: ArrayList<Statement>) {
		statements.value = statementsList
	}

	fun observeStatements(owner: LifecycleOwner, updatedCallback: () -> Unit) {
		statements.observe(owner, Observer {
			updatedCallback()
		})
	}
}
