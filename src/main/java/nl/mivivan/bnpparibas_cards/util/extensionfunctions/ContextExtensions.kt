/*
 * Hands a URL to another app through an ACTION_VIEW intent; startActivity throws
 * ActivityNotFoundException when no app can handle it.
 */
package nl.mivivan.bnpparibas_cards.util.extensionfunctions

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the URL in the app that handles ACTION_VIEW for it, such as the browser.
 */
fun openUrl(context: Context, url: String) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
