package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds a value fixed at construction; every call returns that same value, switching to the IO
 * dispatcher first.
 */
class CommentPinIoBlock(
    private val value: Any?
) {

    // Hands the captured value back from the IO dispatcher
    suspend operator fun invoke(): Any? {
        return withContext(Dispatchers.IO) {
            value
        }
    }
}
