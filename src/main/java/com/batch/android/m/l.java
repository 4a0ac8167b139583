/*
 * Forwards each of its five overloads straight to the matching com.batch.android.q.f.a overload
 * with the same arguments. Unlike its sibling classes it stores nothing in the shared lookup, so
 * each call returns whatever q.f.a gives for that call.
 */
package com.batch.android.m;

import android.content.Context;

import androidx.annotation.NonNull;

public final class l {

    @NonNull
    public static final com.batch.android.q.f a(@NonNull Context context, String url) {
        return com.batch.android.q.f.a(context, url);
    }

    @NonNull
    public static final com.batch.android.q.f a(
        @NonNull Context context,
        String url,
        @NonNull com.batch.android.q.e parent
    ) {
        // The given q.e parent is passed through unchanged. It is not checked against the instance
        // cached by class k.
        return com.batch.android.q.f.a(context, url, parent);
    }

    @NonNull
    public static final com.batch.android.q.f a(
        @NonNull Context context,
        String url,
        boolean flag
    ) {
        return com.batch.android.q.f.a(context, url, flag);
    }

    @NonNull
    public static final com.batch.android.q.f a(
        @NonNull Context context,
        @NonNull String url,
        @NonNull String type
    ) {
        return com.batch.android.q.f.a(context, url, type);
    }

    @NonNull
    public static final com.batch.android.q.f a(
        @NonNull Context context,
        @NonNull String url,
        @NonNull String type,
        boolean flag
    ) {
        return com.batch.android.q.f.a(context, url, type, flag);
    }
}
