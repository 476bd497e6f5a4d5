/*
 * Declares a single header-close callback, which the card, info and success listeners inherit.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.listeners

internal interface IHeaderCloseListener {
    fun onHeaderClose()
}
