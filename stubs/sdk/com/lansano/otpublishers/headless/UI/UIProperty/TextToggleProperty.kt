// Stand-in for an internal of the consent SDK (com.lansano.otpublishers.headless), which no registry here
// serves. Not the vendor's code: written from the calls of the SDK copy's UI/extensions/
// UIPropertyBooleanExt.kt, with only the members it uses.
package com.lansano.otpublishers.headless.UI.UIProperty

/** A UI setting with an enabled flag given as text ("true"/"false") and a text property. */
class TextToggleProperty(private val enabledFlag: String?, private val textProperty: ValueTextProperty) {
    fun enabledFlag(): String? = enabledFlag

    fun textProperty(): ValueTextProperty = textProperty
}

/** A text value of a UI setting. */
class ValueTextProperty(private val valueText: String?) {
    fun valueText(): String? = valueText
}
