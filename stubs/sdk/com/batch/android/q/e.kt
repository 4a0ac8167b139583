// Stand-in for an internal of the Batch SDK (com.batch.android), which no registry here serves. Not the
// vendor's code: a shell written from the calls of the SDK copy's com/batch/android/m/k.java and l.java, with only
// the factory those lines call; the SDK's obfuscated name is kept because those lines use it.
package com.batch.android.q

import android.content.Context
import java.net.MalformedURLException
import java.net.URL

/** Made for a request URL: the factory throws MalformedURLException when the URL is not one. */
class e private constructor(url: URL?) {
    companion object {
        @JvmStatic
        @Throws(MalformedURLException::class)
        fun a(
            context: Context,
            config: com.batch.android.q.a,
            userAgent: String,
            requestType: String?,
            requestId: Int?,
            url: String?,
            timeout: Long,
            callback: com.batch.android.d1.d,
        ): e = e(url?.let(::URL))
    }
}
