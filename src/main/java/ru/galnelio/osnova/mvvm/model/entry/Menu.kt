package ru.galnelio.osnova.mvvm.model.entry

import android.graphics.Point
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

/**
 * A popup menu to show at [point]; [id] is what the chosen item acts on (a post id for POST).
 */
data class Menu(val id: Long, val type: Type, val point: Point, val items: List<OsnovaMenu.Item>) {
    constructor(id: Int, type: Type, point: Point, items: List<OsnovaMenu.Item>) : this(id.toLong(), type, point, items)

    enum class Type {
        POST, SORTING
    }
}
