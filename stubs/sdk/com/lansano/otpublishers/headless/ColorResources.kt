// Stand-in for an internal of the consent SDK (com.lansano.otpublishers.headless), which no registry here
// serves. Not the vendor's code: written from the calls of the SDK copy's UI/extensions/SwitchCompatExt.kt,
// with only the members it uses. The SDK's own colours are not here, so it names AppCompat's switch colours.
package com.lansano.otpublishers.headless

import androidx.annotation.ColorRes

object ColorResources {
    /** The track colour of a switch with no configured colour. */
    @ColorRes
    val switchTrackDefault: Int = androidx.appcompat.R.color.abc_tint_switch_track

    /** The thumb colour of a switch with no configured colour. */
    @ColorRes
    val switchThumbDefault: Int = androidx.appcompat.R.color.switch_thumb_normal_material_light
}
