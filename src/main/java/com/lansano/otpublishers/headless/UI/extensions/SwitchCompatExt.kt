/*
 * Tints a switch's track and thumb independently. Each part uses its parsed color string when that
 * string is non-empty. Otherwise it falls back to a default color resource resolved against the
 * switch's context.
 */
package com.lansano.otpublishers.headless.UI.extensions

import android.graphics.Color
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.lansano.otpublishers.headless.ColorResources

internal fun SwitchCompat.applySwitchTints(
    trackColor: String?,
    thumbColor: String?,
) {
    if (!trackColor.isNullOrEmpty()) {
        trackDrawable.setTint(Color.parseColor(trackColor))
    } else {
        trackDrawable.setTint(ContextCompat.getColor(context, ColorResources.switchTrackDefault))
    }

    if (!thumbColor.isNullOrEmpty()) {
        thumbDrawable.setTint(Color.parseColor(thumbColor))
    } else {
        thumbDrawable.setTint(ContextCompat.getColor(context, ColorResources.switchThumbDefault))
    }
}
