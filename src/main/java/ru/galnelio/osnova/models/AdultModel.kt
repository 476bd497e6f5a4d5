/*
 * Holds a single immutable boolean flag, isAdult, as a data class.
 */
package ru.galnelio.osnova.models

data class AdultModel(
    val isAdult: Boolean
)
