/*
 * Reads a value out of an UpdateAction. Modify always yields its value. Preserve yields null
 * except in extractValue, which returns the preserved value. Delete yields null except in
 * extractString, which maps it to an empty string.
 */
package ru.galnelio.core_common.models.ktx

import ru.galnelio.core_common.models.UpdateAction

fun UpdateAction<String>.extractString(): String? =
    when (this) {
        is UpdateAction.Modify -> value
        is UpdateAction.Delete -> ""
        is UpdateAction.Preserve -> null
    }

fun <T> UpdateAction<T>.extractModified(): T? =
    when (this) {
        is UpdateAction.Modify -> value
        is UpdateAction.Delete -> null
        is UpdateAction.Preserve -> null
    }

fun <T> UpdateAction<T>.extractValue(): T? =
    when (this) {
        is UpdateAction.Modify -> value
        is UpdateAction.Delete -> null
        is UpdateAction.Preserve -> value
    }
