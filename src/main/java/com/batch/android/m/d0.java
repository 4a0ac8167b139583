/*
 * Keeps one shared com.batch.android.m0.k in the lookup from com.batch.android.l.a.b(). a()
 * returns the stored one, or makes it with k.o() and stores it; b() reads without creating and
 * returns null before the first a().
 */
package com.batch.android.m;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class d0 {

    @NonNull
    public static final com.batch.android.m0.k a() {
        com.batch.android.m0.k existingInstance = com.batch.android.l.a.b().a(com.batch.android.m0.k.class);
        if (existingInstance != null) {
            return existingInstance;
        } else {
            com.batch.android.m0.k newInstance = com.batch.android.m0.k.o();
            // Stored before returning, so that the next a() or b() call finds this same object.
            com.batch.android.l.a.b().a(com.batch.android.m0.k.class, newInstance);
            return newInstance;
        }
    }

    @Nullable
    public static final com.batch.android.m0.k b() {
        return com.batch.android.l.a.b().a(com.batch.android.m0.k.class);
    }
}
