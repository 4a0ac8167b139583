package nl.mivivan.bnpparibas_cards.util

import android.content.Context

/**
 * Holds the application context; Koin creates it once, at start.
 */
class ContextHelper(private val context: Context)
