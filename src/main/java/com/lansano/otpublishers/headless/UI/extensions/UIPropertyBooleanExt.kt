/*
 * True only when the enabled flag reads "true", ignoring case, and the value text is non-empty.
 */
package com.lansano.otpublishers.headless.UI.extensions

import com.lansano.otpublishers.headless.UI.UIProperty.TextToggleProperty

internal fun TextToggleProperty.isEnabledWithValue(): Boolean {
    return java.lang.Boolean.parseBoolean(this.enabledFlag()) && !this.textProperty().valueText().isNullOrEmpty()
}
