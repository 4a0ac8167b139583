// Stand-in for an internal of the Batch SDK (com.batch.android), which no registry here serves. Not the
// vendor's code: a shell written from the calls of the SDK copy's com/batch/android/m/l.java, with only
// the factories those lines call; the SDK's obfuscated name is kept because those lines use it.
package com.batch.android.q

import android.content.Context

class f private constructor() {
    companion object {
        @JvmStatic
        fun a(context: Context, url: String?): f = f()

        @JvmStatic
        fun a(context: Context, url: String?, parent: e): f = f()

        @JvmStatic
        fun a(context: Context, url: String?, flag: Boolean): f = f()

        @JvmStatic
        fun a(context: Context, url: String, type: String): f = f()

        @JvmStatic
        fun a(context: Context, url: String, type: String, flag: Boolean): f = f()
    }
}
