/*
 * Keeps one shared com.batch.android.m0.i in the lookup from com.batch.android.l.a.b(). a()
 * returns the stored one, or makes it with i.v() and stores it; b() reads without creating and
 * returns null before the first a().
 */
package com.batch.android.m;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class x {

    @NonNull
    public static final com.batch.android.m0.i a() {
        com.batch.android.m0.i existingInstance = com.batch.android.l.a.b().a(com.batch.android.m0.i.class);
        if (existingInstance != null) {
            return existingInstance;
        } else {
            com.batch.android.m0.i newInstance = com.batch.android.m0.i.v();
            // Stored before returning, so that the next a() or b() call finds this same object.
            com.batch.android.l.a.b().a(com.batch.android.m0.i.class, newInstance);
            return newInstance;
        }
    }

    @Nullable
    public static final com.batch.android.m0.i b() {
        return com.batch.android.l.a.b().a(com.batch.android.m0.i.class);
    }
}
