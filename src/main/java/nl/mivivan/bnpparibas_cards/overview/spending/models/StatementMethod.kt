/*
 * Lists the three statement method values: digital, web and paper.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.models

import androidx.annotation.Keep

@Keep
enum class StatementMethod {
    DIGITAL, WEB, PAPER
}
