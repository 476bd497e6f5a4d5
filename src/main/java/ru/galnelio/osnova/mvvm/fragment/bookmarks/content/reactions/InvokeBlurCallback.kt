/*
 * Invokes the given callback synchronously on the caller's thread, with no arguments.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

internal fun invokeBlurCallback(callback: () -> Unit) {
    callback()
}
