/*
 * Returns com.batch.android.e1.c.a() directly, without storing anything in the shared lookup.
 */
package com.batch.android.m;

import androidx.annotation.NonNull;

public final class q {

    @NonNull
    public static final com.batch.android.e1.c a() {
        return com.batch.android.e1.c.a();
    }
}
