// Stand-in for the Batch push and in-app messaging SDK (com.batch.android), which no registry here serves.
// Not the vendor's code: written from the app's calls, with only the members the app uses.
package com.batch.android

/**
 * Every call only writes a private field, map or list that no member reads back, so nothing
 * reaches the real Batch service.
 */
object Batch {

    /** In-app messaging. The stand-in shows no messages; it only records the do-not-disturb flag. */
    object Messaging {
        @Volatile
        private var doNotDisturb = false

        @JvmStatic
        fun setDoNotDisturbEnabled(enabled: Boolean) {
            doNotDisturb = enabled
        }
    }

    /** The user's profile: identifier, attributes and custom events, kept in memory; nothing is sent. */
    object User {
        @Volatile
        private var identifier: String? = null
        private val attributes = mutableMapOf<String, Any>()
        private val events = mutableListOf<Pair<String, Map<String, String>>>()

        @JvmStatic
        fun setIdentifier(id: String?) {
            identifier = id
        }

        @JvmStatic
        @Synchronized
        fun setAttribute(key: String, value: Boolean) {
            attributes[key] = value
        }

        @JvmStatic
        @Synchronized
        fun trackEvent(name: String, data: Map<String, String>) {
            events.add(name to data)
        }
    }
}
