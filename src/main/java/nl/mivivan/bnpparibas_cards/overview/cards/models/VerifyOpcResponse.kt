/*
 * Response with a single success flag that defaults to true.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.models

import androidx.annotation.Keep

@Keep
class VerifyOpcResponse(var success: Boolean = true)
