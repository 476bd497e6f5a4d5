/*
 * Concatenates another string onto the end of a string.
 */
package ru.galnelio.core_utils.types.string.ktx

fun String.append(text: String) = "$this$text"
