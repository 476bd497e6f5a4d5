/*
 * Pairs a screen point with the menu items to show there, matching the point and item parameters
 * of OsnovaMenu.show.
 */
package ru.galnelio.osnova.view.widget.menu

import android.graphics.Point

data class ContextualMenuData(val point: Point, val items: List<OsnovaMenu.Item>)
