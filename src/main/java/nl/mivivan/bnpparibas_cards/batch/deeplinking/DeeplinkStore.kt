/*
 * Holds one pending link in memory; a new link replaces the old one, and the link is lost when the
 * process ends.
 */
package nl.mivivan.bnpparibas_cards.batch.deeplinking

/**
 * Keeps the pending deep link between the splash, login and overview activities until it is opened.
 */
object DeeplinkStore {

    private var deeplink: String? = null

    fun setDeeplink(link: String?) {
        deeplink = link
    }

    /**
     * The destination of the pending link, given as its path or its uri; null when there is none.
     */
    fun getDestination(): DeeplinkDestination? {
        val link = deeplink ?: return null
        // An unknown link returns null, but it stays stored until it is replaced or cleared.
        return DeeplinkDestination.values().firstOrNull { it.path == link || it.uri == link }
    }
}
