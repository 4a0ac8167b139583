/*
 * Gives shared access to one com.batch.android.e.a kept in the lookup from
 * com.batch.android.l.a.b(). a(Context) returns the stored one, or constructs it with the context
 * and stores it; a() only reads it and may return null.
 */
package com.batch.android.m;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class o {

    @NonNull
    public static final com.batch.android.e.a a(Context context) {
        com.batch.android.e.a existingInstance = com.batch.android.l.a.b().a(com.batch.android.e.a.class);
        if (existingInstance != null) {
            return existingInstance;
        } else {
            // The context takes effect only on this first construction. Later callers get the
            // stored instance whatever context they pass.
            com.batch.android.e.a newInstance = new com.batch.android.e.a(context);
            com.batch.android.l.a.b().a(com.batch.android.e.a.class, newInstance);
            return newInstance;
        }
    }

    @Nullable
    public static final com.batch.android.e.a a() {
        return com.batch.android.l.a.b().a(com.batch.android.e.a.class);
    }
}
