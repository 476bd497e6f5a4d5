package ru.galnelio.osnova.mvvm.model.entry

import android.graphics.Point
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

/**
 * A popup menu to show at [anchor]; [id] is what the chosen item acts on (a post id for POST).
 */
data class Menu(val id: Long, val type: Type, val anchor: Point, val items: List<OsnovaMenu.Item>) {
    constructor(id: Int, type: Type, anchor: Point, items: List<OsnovaMenu.Item>) : this(id.toLong(), type, anchor, items)

    enum class Type {
        POST, SORTING, COMMENT
    }
}
