/*
 * Holds one statement from the API, and the defaults let it be built without arguments.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.statements.models

import androidx.annotation.Keep
import nl.mivivan.bnpparibas_cards.creation.R

@Keep
class Statement(val id: Int = 0, val docType: String = "m", val title: String = "") {

	companion object {
		/**
		 * Only "m" maps to an icon; any other type gives 0.
		 */
		fun getDocTypeIcon(docType: String): Int {
			when (docType) {
				"m" -> return R.drawable.ic_svg_e_statements
			}
			return 0
		}
	}
}
