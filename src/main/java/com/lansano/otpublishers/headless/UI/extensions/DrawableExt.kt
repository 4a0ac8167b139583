/*
 * Tints any drawable with a color parsed from a string like #RRGGBB.
 */
package com.lansano.otpublishers.headless.UI.extensions

import android.graphics.Color
import android.graphics.drawable.Drawable

internal fun Drawable.setTintColor(colorString: String?) {
    setTint(Color.parseColor(colorString))
}
