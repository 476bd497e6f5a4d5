/*
 * Extension on a nullable exception that returns its localized text through Api3ExceptionWrapper.
 */
package ru.galnelio.osnova.util.helper

import android.content.Context

import ru.galnelio.osnova.sdk.model.error.OsnovaExceptionV3

fun OsnovaExceptionV3?.localizeException(context: Context): String {
    return Api3ExceptionWrapper(this).getLocalizedText(context)
}
