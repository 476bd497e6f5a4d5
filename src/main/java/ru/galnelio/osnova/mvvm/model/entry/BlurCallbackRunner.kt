/*
 * Invokes the given callback directly, in the caller's coroutine and thread.
 */
package ru.galnelio.osnova.mvvm.model.entry

internal suspend fun runBlurCallback(callback: () -> Unit) {
    callback()
}
