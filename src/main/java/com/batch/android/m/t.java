/*
 * Keeps one shared com.batch.android.k0.a in the lookup from com.batch.android.l.a.b(). a()
 * returns the stored one, or makes it with k0.a.c() and stores it; b() reads without creating and
 * returns null before the first a().
 */
package com.batch.android.m;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class t {

    @NonNull
    public static final com.batch.android.k0.a a() {
        com.batch.android.k0.a existingInstance = com.batch.android.l.a.b().a(com.batch.android.k0.a.class);
        if (existingInstance != null) {
            return existingInstance;
        } else {
            com.batch.android.k0.a newInstance = com.batch.android.k0.a.c();
            // Stored before returning, so that the next a() or b() call finds this same object.
            com.batch.android.l.a.b().a(com.batch.android.k0.a.class, newInstance);
            return newInstance;
        }
    }

    @Nullable
    public static final com.batch.android.k0.a b() {
        return com.batch.android.l.a.b().a(com.batch.android.k0.a.class);
    }
}
