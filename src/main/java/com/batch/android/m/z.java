/*
 * Gives shared access to one com.batch.android.b1.c kept in the lookup from
 * com.batch.android.l.a.b(). a(Context) returns the stored one, or constructs it with the context
 * and stores it; a() only reads it and may return null.
 */
package com.batch.android.m;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class z {

    @NonNull
    public static final com.batch.android.b1.c a(Context context) {
        com.batch.android.b1.c existingInstance = com.batch.android.l.a.b().a(com.batch.android.b1.c.class);
        if (existingInstance != null) {
            return existingInstance;
        } else {
            com.batch.android.b1.c newInstance = new com.batch.android.b1.c(context);
            // The context takes effect only on this first construction. Later callers get the
            // stored instance whatever context they pass, and a() returns null until one
            // a(Context) call has run.
            com.batch.android.l.a.b().a(com.batch.android.b1.c.class, newInstance);
            return newInstance;
        }
    }

    @Nullable
    public static final com.batch.android.b1.c a() {
        return com.batch.android.l.a.b().a(com.batch.android.b1.c.class);
    }
}
