/*
 * Copies the list's strings, in order, into a new JSON array.
 */
package com.lansano.otpublishers.headless.UI.extensions

import org.json.JSONArray

internal fun List<String>.toJsonArray() = JSONArray().apply { forEach { put(it) } }
