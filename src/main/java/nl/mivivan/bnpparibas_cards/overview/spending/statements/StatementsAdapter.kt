/*
 * Shows the view model's statements in a RecyclerView, one row each with a title and a doc-type
 * icon. Tapping a row asks the attached StatementFragment to download that statement by its id.
 * The item count and every bound row read viewModel.getStatements() again, so the rows follow
 * whatever list the view model holds when the RecyclerView asks.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.statements

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.overview.spending.statements.models.Statement

class StatementsAdapter(
	private val viewModel: StatementsViewModel,
	private val context: Context,
) : RecyclerView.Adapter<StatementsAdapter.StatementViewHolder>() {

	/**
	 * Stays null until setFragment is called, and taps on rows do nothing while it is null.
	 */
	private var fragment: StatementFragment? = null

	fun setFragment(fragment: StatementFragment?) {
		this.fragment = fragment
	}

	class StatementViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		/**
		 * The views are looked up once per holder, so binding a recycled row does not search the
		 * view tree again.
		 */
		val docTypeImage: ImageView = view.findViewById(R.id.iv_statement_doc_type)
		val titleText: TextView = view.findViewById(R.id.tv_statement_title)
		val itemLayout: ConstraintLayout = view.findViewById(R.id.statement_list_item_layout)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatementViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.layout_statement_recyclerview_item, parent, false)
		return StatementViewHolder(view)
	}

	override fun onBindViewHolder(holder: StatementViewHolder, position: Int) {
		val statement = viewModel.getStatements()[position]
		holder.titleText.text = statement.title
		holder.docTypeImage.setImageResource(Statement.getDocTypeIcon(statement.docType))
		// Each bind sets a new listener that captures this row's statement, so a recycled holder
		// never downloads the statement it showed before.
		holder.itemLayout.setOnClickListener {
			fragment?.requestStatementDownload(statement.id)
		}
	}

	override fun getItemCount(): Int = viewModel.getStatements().size
}
