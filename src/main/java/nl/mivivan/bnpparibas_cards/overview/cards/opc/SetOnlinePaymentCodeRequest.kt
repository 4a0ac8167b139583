/*
 * Body of the verifyOnlinePaymentCode PUT, carrying the new code to set.
 */
package nl.mivivan.bnpparibas_cards.overview.cards.opc

import androidx.annotation.Keep

@Keep
class SetOnlinePaymentCodeRequest(var newOnlinePaymentCode: String)
