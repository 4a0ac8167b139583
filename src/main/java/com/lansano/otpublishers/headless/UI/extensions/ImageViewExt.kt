/*
 * Styles image views in two ways. One way sets the current drawable's tint or color filter from a
 * color string, and a null or empty string leaves the view untouched. The other loads a logo from
 * a URL through Glide and logs success or failure under the caller's tag.
 */
package com.lansano.otpublishers.headless.UI.extensions

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lansano.otpublishers.headless.DrawableResources
import com.lansano.otpublishers.headless.Internal.Log.OTLogger

internal fun ImageView.setTintColor(colorString: String?) {
    // Null or empty input skips tinting, so an unset color keeps the drawable's existing look.
    if (colorString.isNullOrEmpty()) return
    drawable.setTint(Color.parseColor(colorString))
}

internal fun ImageView.loadLogo(
    tag: String,
    url: String?,
    @DrawableRes placeholder: Int = DrawableResources.defaultLogo,
    timeout: Int = 10000,
) {
    // The listener only logs, and both callbacks return false so Glide still applies the result or
    // failure state to the view itself.
    val requestListener: RequestListener<Drawable> =
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                glideException: GlideException?,
                model: Any,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                OTLogger.log(tag, "Logo shown for Banner failed for url $url")
                return false
            }

            override fun onResourceReady(
                drawable: Drawable?,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                OTLogger.log(tag, "Logo shown for Banner for url $url")
                return false
            }
        }

    // The timeout is in milliseconds, so the default 10000 allows ten seconds, and the placeholder
    // shows while loading.
    Glide.with(this)
        .load(url)
        .fitCenter()
        .placeholder(placeholder)
        .listener(requestListener)
        .timeout(timeout)
        .into(this)
}

internal fun ImageView.setColorFilter(colorString: String?) {
    // SRC_IN keeps the image's alpha shape but paints it entirely in the parsed color.
    if (colorString.isNullOrEmpty()) return
    this.setColorFilter(Color.parseColor(colorString), PorterDuff.Mode.SRC_IN)
}
