package com.batch.android.m;

import androidx.annotation.NonNull;

import com.batch.android.BatchMessage;
import com.batch.android.p_2;

public final class r {

    @NonNull
    public static final p_2 a(com.batch.android.d0.g source, BatchMessage message) {
        return p_2.a(source, message);
    }
}
