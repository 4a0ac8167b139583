package com.welrovex.mobile.android.collector

import java.util.concurrent.ConcurrentHashMap

class DetailsStore {
    private val entries = ConcurrentHashMap<String, String>()

    fun clear() {
        entries.clear()
    }

    fun put(key: String, value: String?) {
        // Null or blank values are dropped, and an existing entry for the key is kept rather than
        // overwritten.
        if (value.isNullOrBlank()) return
        entries[key] = value
    }

    /**
     * Returns the live concurrent map, so later puts and clears show through it.
     */
    fun getEntries(): Map<String, String> = entries
}
