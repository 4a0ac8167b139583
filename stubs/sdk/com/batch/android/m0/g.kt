// Stand-in for an internal of the Batch SDK (com.batch.android), which no registry here serves. Not the
// vendor's code: a shell written from the calls of the SDK copy's com/batch/android/m/s.java, with only
// the factory those lines call; the SDK's obfuscated name is kept because those lines use it.
package com.batch.android.m0

class g private constructor() {
    companion object {
        @JvmStatic
        fun n(): g = g()
    }
}
