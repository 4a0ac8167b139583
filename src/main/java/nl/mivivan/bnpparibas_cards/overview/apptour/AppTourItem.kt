/*
 * Holds one tour entry's text and image id, along with a mutable expanded flag that starts out
 * false.
 */
package nl.mivivan.bnpparibas_cards.overview.apptour

class AppTourItem(val title: String, val contentText: String, val imageId: Int) {
    var expanded = false
}
