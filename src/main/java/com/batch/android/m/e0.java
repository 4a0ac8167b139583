/*
 * Keeps one shared a0_2 in the lookup from com.batch.android.l.a.b(). a() returns the stored one,
 * or builds it with the no-argument constructor and stores it; b() only reads it and may return
 * null.
 */
package com.batch.android.m;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.batch.android.a0_2;

public final class e0 {

    @NonNull
    public static final a0_2 a() {
        a0_2 existingInstance = com.batch.android.l.a.b().a(a0_2.class);
        if (existingInstance != null) {
            return existingInstance;
        } else {
            a0_2 newInstance = new a0_2();
            // Stored here, so that b() sees the instance after the first a().
            com.batch.android.l.a.b().a(a0_2.class, newInstance);
            return newInstance;
        }
    }

    @Nullable
    public static final a0_2 b() {
        return com.batch.android.l.a.b().a(a0_2.class);
    }
}
