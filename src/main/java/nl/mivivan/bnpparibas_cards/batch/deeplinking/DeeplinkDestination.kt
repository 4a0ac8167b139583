package nl.mivivan.bnpparibas_cards.batch.deeplinking

/**
 * The screens a push deep link can open, with the overview tab each one belongs to (-1: opened on
 * its own, over the current tab).
 */
enum class DeeplinkDestination(val path: String, val tabIndex: Int) {
    FAQ("faq", -1),
    OPC("opc", 3),
    MARKETING("marketing", 4),
    DIRECT_DEBIT("directdebit", 4),
    BALANCE_TRANSFER("balancetransfer", 4);

    val uri: String
        get() = "creation://$path"
}
