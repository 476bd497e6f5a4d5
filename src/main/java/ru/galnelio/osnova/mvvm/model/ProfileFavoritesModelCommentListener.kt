/*
 * Turns clicks on profile comment list items into emissions on the model's flows. Each emit runs
 * in a coroutine launched in viewModelScope, so a suspending emit does not hold up the click
 * callback. Author, comment, link and long-press clicks each go to their own flow.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.view.listitem.CommentProfileListItem

internal class ProfileFavoritesModelCommentListener(private val model: ProfileFavoritesModel) :
    CommentProfileListItem.Listener {

    override fun onAuthorClick(id: Int) {
        model.viewModelScope.launch {
            model.subsiteFlow.emit(id)
        }
    }

    override fun onCommentClick(entryId: Int, commentId: Int) {
        model.viewModelScope.launch {
            // Builds the EntryKey from the entry id and an empty string, and tags it
            // SCROLL_TO_COMMENT with the comment id widened to Long.
            model.entryFlow.emit(
                EntryObject(
                    EntryKey(entryId, ""),
                    Action.SCROLL_TO_COMMENT,
                    commentId.toLong()
                )
            )
        }
    }

    override fun onLinkClick(link: String) {
        model.viewModelScope.launch {
            model.widgetLinks.emit(link)
        }
    }

    override fun onLinkLongClick(link: String) {
        model.viewModelScope.launch {
            model.widgetLongLinks.emit(link)
        }
    }
}
