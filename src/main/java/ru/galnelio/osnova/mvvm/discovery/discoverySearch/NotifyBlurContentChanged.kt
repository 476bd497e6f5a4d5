/*
 * Signals that blurred content changed by calling the given callback once.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

private fun notifyBlurContentChanged(callback: () -> Unit) {
    callback()
}
