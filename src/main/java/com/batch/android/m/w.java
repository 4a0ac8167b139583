/*
 * Gives shared access to one com.batch.android.f.a0 kept in the lookup from
 * com.batch.android.l.a.b(). a(Context) returns the stored one, or constructs it with the context
 * and stores it; a() only reads it and may return null.
 */
package com.batch.android.m;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class w {

    @NonNull
    public static final com.batch.android.f.a0 a(Context context) {
        com.batch.android.f.a0 existingInstance = com.batch.android.l.a.b().a(com.batch.android.f.a0.class);
        if (existingInstance != null) {
            return existingInstance;
        } else {
            // The context takes effect only on this first construction. Later callers get the
            // stored instance whatever context they pass.
            com.batch.android.f.a0 newInstance = new com.batch.android.f.a0(context);
            com.batch.android.l.a.b().a(com.batch.android.f.a0.class, newInstance);
            return newInstance;
        }
    }

    @Nullable
    public static final com.batch.android.f.a0 a() {
        return com.batch.android.l.a.b().a(com.batch.android.f.a0.class);
    }
}
