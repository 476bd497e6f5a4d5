/*
 * Sends the given Point to the listener's onMenuClick, together with the item's subsiteId. Every
 * kind makes the same call.
 */
package ru.galnelio.osnova.view.listitem

import android.graphics.Point

class UserMenuPointHandler(
    val item: UserWithMenuListItem,
    val kind: Int,
) : (Point) -> Unit {

    override fun invoke(point: Point) {
        when (kind) {
            0 -> item.data.listener.onMenuClick(item.data.subsiteId, point)
            else -> item.data.listener.onMenuClick(item.data.subsiteId, point)
        }
    }
}
