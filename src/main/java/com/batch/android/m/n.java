/*
 * Turns a JSONObject into a com.batch.android.t.b by delegating to t.b.a, without caching the
 * result.
 */
package com.batch.android.m;

import androidx.annotation.NonNull;

import com.batch.android.json.JSONObject;

public final class n {

    @NonNull
    public static final com.batch.android.t.b a(@NonNull JSONObject json) {
        return com.batch.android.t.b.a(json);
    }
}
