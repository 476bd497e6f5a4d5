package ru.galnelio.osnova.ext.models

/**
 * The extra label in a post's header: "promoted" or nothing.
 */
enum class EntryHeaderAdditionalTextState { Promoted, None }
