package nl.mivivan.bnpparibas_cards.util

/** Logger for the dispatch of misc messages. */
object Logger {

    /**
     * Messages are discarded; the body is empty.
     */
    @Suppress("UNUSED_PARAMETER")
    fun log(tag: String, message: String?) {
    }
}
