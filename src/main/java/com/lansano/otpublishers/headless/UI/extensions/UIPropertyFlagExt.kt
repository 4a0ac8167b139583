/*
 * True only when the property is enabled and its text is non-empty.
 */
package com.lansano.otpublishers.headless.UI.extensions

import com.lansano.otpublishers.headless.UI.UIProperty.FlagTextProperty

internal fun FlagTextProperty.isEnabledWithText(): Boolean {
    return isEnabled() && !text().isNullOrEmpty()
}
