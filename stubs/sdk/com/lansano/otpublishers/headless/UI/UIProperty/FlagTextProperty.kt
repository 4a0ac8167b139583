// Stand-in for an internal of the consent SDK (com.lansano.otpublishers.headless), which no registry here
// serves. Not the vendor's code: written from the calls of the SDK copy's UI/extensions/
// UIPropertyFlagExt.kt, with only the members it uses.
package com.lansano.otpublishers.headless.UI.UIProperty

/** A UI setting with an enabled flag and a text. */
class FlagTextProperty(private val enabled: Boolean, private val text: String?) {
    fun isEnabled(): Boolean = enabled

    fun text(): String? = text
}
