package nl.mivivan.bnpparibas_cards.util.extensionfunctions

import android.os.Bundle

/**
 * The int stored under key, or null when the bundle holds no such key.
 */
fun Bundle.getIntOrNull(key: String): Int? = if (containsKey(key)) getInt(key) else null
