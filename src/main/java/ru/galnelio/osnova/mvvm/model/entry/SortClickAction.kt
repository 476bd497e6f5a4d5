/*
 * Emits a SORTING-type Menu event on model.menuEvents, carrying the anchor point and the caller's
 * item list unchanged.
 */
package ru.galnelio.osnova.mvvm.model.entry

import android.graphics.Point

import java.util.ArrayList

import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

internal class SortClickAction(
    private val model: EntryModel,
    private val point: Point,
    private val items: ArrayList<OsnovaMenu.Item>
) {

    suspend fun execute() = model.menuEvents.emit(Menu(0L, Menu.Type.SORTING, point, items))

}
