/*
 * Contract for posting toast messages and observing them as a shared event stream.
 */
package ru.galnelio.osnova.toast

import kotlinx.coroutines.flow.SharedFlow

interface InAppToast {
    data class Data(val message: Int?)

    fun showToast(data: Data)

    val events: SharedFlow<Data>
}
