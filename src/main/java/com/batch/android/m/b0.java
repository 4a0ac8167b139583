/*
 * Gives shared access to one l0 kept in the lookup from com.batch.android.l.a.b(). a(Context)
 * returns the stored l0, or builds one with l0.a(context) and stores it when none exists; a() only
 * reads it and may return null.
 */
package com.batch.android.m;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.batch.android.f.l0;

public final class b0 {

    @NonNull
    public static final l0 a(Context context) {
        l0 existingInstance = com.batch.android.l.a.b().a(l0.class);
        if (existingInstance != null) {
            return existingInstance;
        } else {
            // The context is used only on this first build. Later calls return the stored instance
            // and ignore whatever context they pass.
            l0 newInstance = l0.a(context);
            com.batch.android.l.a.b().a(l0.class, newInstance);
            return newInstance;
        }
    }

    @Nullable
    public static final l0 a() {
        return com.batch.android.l.a.b().a(l0.class);
    }
}
