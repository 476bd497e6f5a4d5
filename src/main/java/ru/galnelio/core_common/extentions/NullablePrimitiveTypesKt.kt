/*
 * Extension helpers that turn a null Boolean into false and a null Int or Long into zero.
 */
package ru.galnelio.core_common.extentions

fun Boolean?.booleanOrFalse(): Boolean = this ?: false

fun Int?.intOrZero(): Int = this ?: 0

fun Long?.longOrZero(): Long = this ?: 0

fun Boolean?.orFalse(): Boolean = this ?: false
