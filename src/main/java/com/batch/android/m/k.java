/*
 * Caches one com.batch.android.q.e in the lookup from com.batch.android.l.a.b(). The long a(...)
 * creates it through q.e.a with all of its arguments, but only when none is stored yet. The
 * no-argument a() only reads the cached instance and may return null.
 */
package com.batch.android.m;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;

public final class k {

    @NonNull
    public static final com.batch.android.q.e a(
        @NonNull Context context,
        @NonNull com.batch.android.q.a config,
        @NonNull String userAgent,
        @Nullable String requestType,
        @Nullable Integer requestId,
        @Nullable String url,
        long timeout,
        @NonNull com.batch.android.d1.d callback
    )
        throws MalformedURLException {
        // Once an instance exists, every argument is ignored. A second call with a different url,
        // timeout or callback still returns the first instance.
        com.batch.android.q.e existingInstance = com.batch.android.l.a.b().a(com.batch.android.q.e.class);
        if (existingInstance != null) {
            return existingInstance;
        } else {
            com.batch.android.q.e newInstance = com.batch.android.q.e.a(
                context,
                config,
                userAgent,
                requestType,
                requestId,
                url,
                timeout,
                callback
            );
            // This line is reached only if q.e.a returned without throwing. A
            // MalformedURLException therefore leaves nothing stored, and the next call tries to
            // create it again.
            com.batch.android.l.a.b().a(com.batch.android.q.e.class, newInstance);
            return newInstance;
        }
    }

    @Nullable
    public static final com.batch.android.q.e a() {
        return com.batch.android.l.a.b().a(com.batch.android.q.e.class);
    }
}
