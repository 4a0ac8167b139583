/*
 * Keeps one shared com.batch.android.m0.h in the lookup from com.batch.android.l.a.b(). a()
 * returns the stored one, or builds it with the no-argument constructor and stores it; b() reads
 * without creating and returns null before the first a().
 */
package com.batch.android.m;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class v {

    @NonNull
    public static final com.batch.android.m0.h a() {
        com.batch.android.m0.h existingInstance = com.batch.android.l.a.b().a(com.batch.android.m0.h.class);
        if (existingInstance != null) {
            return existingInstance;
        } else {
            com.batch.android.m0.h newInstance = new com.batch.android.m0.h();
            // Stored before returning, so that the next a() or b() call finds this same object.
            com.batch.android.l.a.b().a(com.batch.android.m0.h.class, newInstance);
            return newInstance;
        }
    }

    @Nullable
    public static final com.batch.android.m0.h b() {
        return com.batch.android.l.a.b().a(com.batch.android.m0.h.class);
    }
}
