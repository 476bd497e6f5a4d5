/*
 * Shorthand that wraps a raw string as Text.Plain.
 */
package ru.galnelio.core_utils.text

fun createPlain(
    string: String
) = Text.Plain(string)
