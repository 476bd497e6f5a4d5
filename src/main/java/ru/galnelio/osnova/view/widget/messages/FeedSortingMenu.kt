package ru.galnelio.osnova.view.widget.messages

import android.graphics.Point
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import ru.galnelio.osnova.view.widget.FeedSortingClickListener
import ru.galnelio.osnova.view.widget.FeedSortingView

/**
 * The popup of a FeedSortingView's choices, one row per title, shown at position. The popup and
 * its list are built when it is first shown.
 */
class FeedSortingMenu(
    val view: FeedSortingView,
    val position: Point,
    titles: Array<String>,
    val selectedPosition: Int,
    val clickListener: FeedSortingClickListener
) {
    data class MenuItem(val position: Int, val text: String, @DrawableRes val icon: Int? = null)

    val items = titles.mapIndexed { index, title -> MenuItem(index, title) }
    var list: LinearLayoutCompat? = null
    var popup: PopupWindow? = null

    companion object {
        /** No choice made. */
        const val NONE = -1
    }
}
