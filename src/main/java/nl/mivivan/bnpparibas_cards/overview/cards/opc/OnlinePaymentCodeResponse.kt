/*
 * Holds the online payment code returned by the card's GET endpoint.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.opc

import androidx.annotation.Keep

@Keep
class OnlinePaymentCodeResponse(var onlinePaymentCode: String)
