/*
 * Holds one entry's texts, optional image resource and mutable expanded flag.
 */
package nl.mivivan.bnpparibas_cards.overview.whatsnew

class WhatsNewItem(
    val title: String,
    val contentText: String,
    val imageId: Int?,
    val dateAdded: String
) {
    var isExpanded = false
}
