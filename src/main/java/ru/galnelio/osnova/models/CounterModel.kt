package ru.galnelio.osnova.models

/**
 * A single counter value from the server.
 */
data class CounterModel(
    val counter: Int
)
