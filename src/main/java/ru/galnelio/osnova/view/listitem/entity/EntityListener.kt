/*
 * Callback through which entity list rows report a tap, passing their entity key.
 */
package ru.galnelio.osnova.view.listitem.entity

interface EntityListener {
    fun onEntityClick(key: String)
}
