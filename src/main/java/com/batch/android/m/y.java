/*
 * Keeps one shared com.batch.android.z0.c in the lookup from com.batch.android.l.a.b(). a()
 * returns the stored one, or builds it with the no-argument constructor and stores it; b() reads
 * without creating and returns null before the first a().
 */
package com.batch.android.m;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class y {

    @NonNull
    public static final com.batch.android.z0.c a() {
        com.batch.android.z0.c existingInstance = com.batch.android.l.a.b().a(com.batch.android.z0.c.class);
        if (existingInstance != null) {
            return existingInstance;
        } else {
            com.batch.android.z0.c newInstance = new com.batch.android.z0.c();
            // Stored before returning, so that the next a() or b() call finds this same object.
            com.batch.android.l.a.b().a(com.batch.android.z0.c.class, newInstance);
            return newInstance;
        }
    }

    @Nullable
    public static final com.batch.android.z0.c b() {
        return com.batch.android.l.a.b().a(com.batch.android.z0.c.class);
    }
}
