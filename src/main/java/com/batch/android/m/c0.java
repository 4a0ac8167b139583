/*
 * Keeps one shared com.batch.android.m0.j in the lookup from com.batch.android.l.a.b(). a()
 * returns the stored one, or makes it with j.m() and stores it; b() reads without creating and
 * returns null before the first a().
 */
package com.batch.android.m;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class c0 {

    @NonNull
    public static final com.batch.android.m0.j a() {
        com.batch.android.m0.j existingInstance = com.batch.android.l.a.b().a(com.batch.android.m0.j.class);
        if (existingInstance != null) {
            return existingInstance;
        } else {
            com.batch.android.m0.j newInstance = com.batch.android.m0.j.m();
            // Stored before returning, so that the next a() or b() call finds this same object.
            com.batch.android.l.a.b().a(com.batch.android.m0.j.class, newInstance);
            return newInstance;
        }
    }

    @Nullable
    public static final com.batch.android.m0.j b() {
        return com.batch.android.l.a.b().a(com.batch.android.m0.j.class);
    }
}
