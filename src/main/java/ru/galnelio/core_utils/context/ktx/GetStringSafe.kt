/*
 * Looks up a string resource and returns null instead of throwing when the lookup fails.
 */
package ru.galnelio.core_utils.context.ktx

import android.content.Context

fun getStringSafe(resId: Int, context: Context): String? {
    return runCatching { context.getString(resId) }.getOrNull()
}
