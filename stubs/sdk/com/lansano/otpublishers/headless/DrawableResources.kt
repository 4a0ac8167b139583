// Stand-in for an internal of the consent SDK (com.lansano.otpublishers.headless), which no registry here
// serves. Not the vendor's code: written from the calls of the SDK copy's UI/extensions/ImageViewExt.kt,
// with only the member it uses. The SDK's own drawables are not here, so it names a platform drawable.
package com.lansano.otpublishers.headless

import androidx.annotation.DrawableRes

object DrawableResources {
    /** Shown while a logo loads and when it fails to load. */
    @DrawableRes
    val defaultLogo: Int = android.R.drawable.sym_def_app_icon
}
