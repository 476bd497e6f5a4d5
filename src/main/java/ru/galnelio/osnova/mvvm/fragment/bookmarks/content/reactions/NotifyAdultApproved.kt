/*
 * Reports approval by calling the callback with true, synchronously.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

internal fun notifyAdultApproved(callback: (Boolean) -> Unit) {
    callback(true)
}
