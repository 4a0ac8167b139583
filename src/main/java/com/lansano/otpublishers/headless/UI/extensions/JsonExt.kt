/*
 * Lenient JSONObject readers that catch any exception, such as a missing or mistyped key, and
 * return a default or null instead. The variants with a nullable receiver also return the default
 * when the object itself is null.
 */
package com.lansano.otpublishers.headless.UI.extensions

import org.json.JSONArray
import org.json.JSONObject

internal fun JSONObject.getIntOrDefault(
    key: String,
    default: Int,
): Int =
    try {
        getInt(key)
    } catch (e: Exception) {
        default
    }

internal fun JSONObject.getStringOrNull(key: String): String? =
    try {
        // getString turns non-string values, such as numbers, into text rather than failing.
        getString(key)
    } catch (e: Exception) {
        null
    }

internal fun JSONObject?.getStringOrDefault(
    key: String,
    default: String = "",
): String =
    this?.run {
        try {
            getString(key)
        } catch (e: Exception) {
            default
        }
    } ?: default

internal fun JSONObject.getJsonArrayOrDefault(
    key: String,
    default: JSONArray = JSONArray(),
): JSONArray =
    try {
        getJSONArray(key)
    } catch (e: Exception) {
        default
    }

internal fun JSONObject?.getBooleanOrDefault(
    key: String,
    default: Boolean = false,
): Boolean =
    this?.run {
        try {
            getBoolean(key)
        } catch (e: Exception) {
            default
        }
    } ?: default
