/*
 * Lifecycle states of an installment plan, of which NEW and ACTIVE count as active.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.flex.models

import androidx.annotation.Keep

@Keep
enum class FlexLoanStatus {
    NEW,
    ACTIVE,
    REFLEXED,
    SETTLED,
    CANCELLED
}
