/*
 * Turns comment-header callbacks into actions launched in the model's viewModelScope. One callback
 * toggles thread subscription; the other builds a two-item sorting menu anchored at the tapped
 * point.
 */
package ru.galnelio.osnova.mvvm.model.entry

import android.graphics.Point

import androidx.lifecycle.viewModelScope

import java.util.ArrayList

import kotlinx.coroutines.launch

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.view.listitem.CommentsStartListItem
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

class EntryCommentsStartListener(private val model: EntryModel) : CommentsStartListItem.Listener {

    override fun subscribedThread(subscribed: Boolean) {
        // The launch is needed because the listener callbacks are not suspend functions, but
        // execute is.
        model.viewModelScope.launch {
            SubscribedThreadAction(model, subscribed).execute()
        }
    }

    override fun onSortClick(point: Point) {
        // The currently selected sorting is marked with a tick
        val checkedIcon = R.drawable.osnova_theme_ic_tick
        // Exactly one item gets the tick: hotness when sorting is HOTNESS, and date for any other
        // value, so every non-HOTNESS sorting shows as date.
        val items = arrayListOf(
            OsnovaMenu.Item(
                7, checkedIcon.takeIf { model.commentsSorting == CommentsSorting.HOTNESS },
                R.string.comments_sorting_hotness
            ),

            OsnovaMenu.Item(
                8, checkedIcon.takeIf { model.commentsSorting != CommentsSorting.HOTNESS },
                R.string.comments_sorting_date
            ),
        )

        model.viewModelScope.launch {
            SortClickAction(model, point, items).execute()
        }
    }
}
