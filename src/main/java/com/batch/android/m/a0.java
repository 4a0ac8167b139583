/*
 * Gives shared access to one g0 kept in the lookup returned by com.batch.android.l.a.b(). a()
 * returns the stored g0, or builds one with the no-argument constructor and stores it; b() only
 * reads it and may return null.
 */
package com.batch.android.m;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.batch.android.f.g0;

public final class a0 {

    @NonNull
    public static final g0 a() {
        g0 existingInstance = com.batch.android.l.a.b().a(g0.class);
        if (existingInstance != null) {
            return existingInstance;
        } else {
            g0 newInstance = new g0();
            // Storing the new instance before returning it means later calls to a() or b() get
            // this same object.
            com.batch.android.l.a.b().a(g0.class, newInstance);
            return newInstance;
        }
    }

    @Nullable
    public static final g0 b() {
        return com.batch.android.l.a.b().a(g0.class);
    }
}
