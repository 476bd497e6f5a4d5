/*
 * Builds the options menu for the open post and emits it on the model's menu events, to be shown
 * at the given point. Items are added in a fixed sequence with rising order values. Which items
 * appear depends on whether the signed-in user wrote the entry, on the entry's etcControls flags
 * and on the subsite's donation setting. For example, a reader on a subsite with donations enabled
 * gets report, reactions and donations.
 */
package ru.galnelio.osnova.mvvm.model.entry

import android.graphics.Point
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

internal suspend fun EntryModel.emitEntryOptionsMenu(anchor: Point) {
    val items = mutableListOf<OsnovaMenu.Item>()
    val contentUser: Int? = entry?.authorId
    val currentUser: Int? = auth.getUserId()
    // Ownership needs a non-null current user. With no signed-in user and no entry, both ids are
    // null and equal, yet the result stays false, so that user gets report instead of edit and
    // remove.
    val isContentUserOwn: Boolean = contentUser == currentUser && currentUser != null
    if (isContentUserOwn) {
        items += OsnovaMenu.Item(
            id = 17,
            icon = R.drawable.osnova_theme_ic_pen,
            text = R.string.action_edit,
            order = 1
        )
        // The post actions' removal, after its warning (EntryModel closes the screen once removed).
        items += OsnovaMenu.Item(
            id = 19,
            icon = R.drawable.osnova_theme_ic_delete,
            text = R.string.action_remove,
            order = 2
        )
    }
    // Pinning to the blog and unpublishing go by what the server allows (the entry's etcControls),
    // the pin's title by the current state.
    if (entry?.etcControls?.pinContent == true) {
        items += OsnovaMenu.Item(
            id = 20,
            icon = if (entry?.isPinned == true) R.drawable.osnova_theme_ic_comment_unpin else R.drawable.osnova_theme_ic_comment_pin,
            text = if (entry?.isPinned == true) R.string.action_unpin else R.string.action_pin,
            order = 3
        )
    }
    if (entry?.etcControls?.unpublishEntry == true) {
        items += OsnovaMenu.Item(
            id = 21,
            icon = R.drawable.eye_outline,
            text = R.string.moderation_unpublish,
            order = 4
        )
    }
    // Report is the exact complement of edit and remove, so each user gets one or the other.
    if (!isContentUserOwn) {
        items += OsnovaMenu.Item(
            id = 14,
            icon = R.drawable.osnova_theme_ic_flag_outline,
            text = R.string.action_report,
            order = 5
        )
    }
    // Reactions are added in every case.
    items += OsnovaMenu.Item(
        id = 15,
        icon = R.drawable.osnova_theme_ic_like,
        text = R.string.action_reactions,
        order = 6
    )
    // Donations are listed only when the entry's subsite has them switched on.
    if (entry?.subsite?.isDonationsEnabled.booleanOrFalse()) {
        items += OsnovaMenu.Item(
            id = 18,
            icon = R.drawable.ic_rouble_outline,
            text = R.string.action_donations,
            order = 7
        )
    }

    // Because reactions is always added, the emitted menu never has an empty item list.
    val menu = Menu(
        id = entryId,
        type = Menu.Type.POST,
        anchor = anchor,
        items = items
    )
    menuEvents.emit(menu)
}
