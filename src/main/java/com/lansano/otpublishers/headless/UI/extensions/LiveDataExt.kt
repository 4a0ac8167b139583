/*
 * Returns the LiveData's current value, throwing IllegalStateException when that value is null or
 * unset.
 */
package com.lansano.otpublishers.headless.UI.extensions

import androidx.lifecycle.LiveData

internal val <T> LiveData<T>.valueOrThrow: T
    get() {
        if (value == null) {
            throw IllegalStateException("LiveData does not have any value")
        }
        return value!!
    }
