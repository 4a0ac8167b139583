// Stand-in for an internal of the Batch SDK (com.batch.android), which no registry here serves. Not the
// vendor's code: a shell written from the calls of the SDK copy's com/batch/android/m/*.java, with only
// the members those lines call; the SDK's obfuscated name is kept because those lines use it.
package com.batch.android.l

/** The SDK's registry of shared instances: one instance per class, registered by the holders in m. */
class a private constructor() {
    private val instances = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

    /** The instance registered for [type], or null while none is. */
    fun <T : Any> a(type: Class<T>): T? = instances[type]?.let(type::cast)

    /** Registers [instance] as the one for [type]. */
    fun <T : Any> a(type: Class<T>, instance: T) {
        instances[type] = instance
    }

    companion object {
        private val registry = a()

        @JvmStatic
        fun b(): a = registry
    }
}
