/*
 * Request holding one required, mutable opc string.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.models

import androidx.annotation.Keep

@Keep
class VerifyOpcRequest(var opc : String)
