/*
 * Pairs a sample list item with the label describing it.
 */
package ru.galnelio.osnova.debugScreens

import ru.galnelio.core_recyclerview.adapter.ListItem

class ListItemWrapper(
    val description: String,
    val listItem: ListItem
)
