package ru.galnelio.osnova.models

/**
 * The outcome of subscribing to a comment thread: whether it worked and the new state.
 */
data class SubscribeThreadModel(
    val result: Boolean,
    val subscribe: Boolean
)
