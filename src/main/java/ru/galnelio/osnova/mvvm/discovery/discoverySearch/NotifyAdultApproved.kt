/*
 * Reports a successful adult approval by calling the callback with true.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

internal fun notifyAdultApproved(callback: (Boolean) -> Unit) {
    callback(true)
}
