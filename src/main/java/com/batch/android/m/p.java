/*
 * Keeps one shared com.batch.android.m0.f in the lookup from com.batch.android.l.a.b(). a()
 * returns the stored one, or makes it with f.l() and stores it; b() reads without creating and
 * returns null before the first a().
 */
package com.batch.android.m;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class p {

    @NonNull
    public static final com.batch.android.m0.f a() {
        com.batch.android.m0.f existingInstance = com.batch.android.l.a.b().a(com.batch.android.m0.f.class);
        if (existingInstance != null) {
            return existingInstance;
        } else {
            com.batch.android.m0.f newInstance = com.batch.android.m0.f.l();
            // Stored before returning, so that the next a() or b() call finds this same object.
            com.batch.android.l.a.b().a(com.batch.android.m0.f.class, newInstance);
            return newInstance;
        }
    }

    @Nullable
    public static final com.batch.android.m0.f b() {
        return com.batch.android.l.a.b().a(com.batch.android.m0.f.class);
    }
}
