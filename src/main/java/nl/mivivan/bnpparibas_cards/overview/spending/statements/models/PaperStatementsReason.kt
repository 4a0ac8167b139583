/*
 * Lists the reasons for paper statements, each tied to a string resource so it can be shown in the
 * user's language and mapped back from the text on screen.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.statements.models

import android.content.Context
import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.util.ResourceHelper

@Keep
enum class PaperStatementsReason constructor(val textId: Int) {
	AUDIO(R.string.statement_delivery_method_reason_audio),
	LARGE_PRINT(R.string.statement_delivery_method_reason_large_print),
	BRAILLE(R.string.statement_delivery_method_reason_braille);

	companion object {
		/**
		 * This compares the localized strings, so it returns null for text that does not come from
		 * the same resources.
		 */
		fun findByText(rp: ResourceHelper, text: String) =
			values().find { rp.getString(it.textId) == text }

		fun getLocalizedTexts(context: Context) =
			values().map { context.getString(it.textId) }.toList()
	}
}
