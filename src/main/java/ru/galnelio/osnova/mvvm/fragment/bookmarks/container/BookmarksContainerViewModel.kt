/*
 * Keeps the bookmark type currently chosen on the bookmarks container screen and turns it into
 * toolbar title and icon colour resources. The first type comes from the saved-state "param"
 * entry. A click on the type selector sends a popup menu with one item per BookmarkType through a
 * shared flow, and the picked item id is turned back into a type. That type is written into the
 * same state, which makes the toolbar flow emit again.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.container

import android.graphics.Point
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.fragment.bookmarks.container.model.BookmarkType
import ru.galnelio.osnova.mvvm.fragment.bookmarks.container.model.BookmarksContainerParam
import ru.galnelio.osnova.mvvm.fragment.bookmarks.container.model.BookmarksContainerToolbarInfo
import ru.galnelio.osnova.view.widget.menu.ContextualMenuData
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

@HiltViewModel
class BookmarksContainerViewModel @Inject internal constructor(
    savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * After init, only onContextualMenuItemClicked writes this.
     */
    private val typeState: MutableStateFlow<BookmarkType>

    init {
        // Navigation argument "param" read from the saved state
        val param: BookmarksContainerParam?
        if (savedState.contains("param")) {
            if (Parcelable::class.java.isAssignableFrom(BookmarksContainerParam::class.java) ||
                Serializable::class.java.isAssignableFrom(BookmarksContainerParam::class.java)) {
                param = savedState.get<BookmarksContainerParam?>("param")
            } else {
                throw UnsupportedOperationException(BookmarksContainerParam::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        } else {
            param = null
        }
        // With no argument, the type of a default-built BookmarksContainerParam is used.
        typeState = MutableStateFlow((param ?: BookmarksContainerParam()).bookmarkType)
    }

    val typeFlow = typeState.asStateFlow()

    /**
     * This mapping runs again for each new type, and it runs separately for every collector.
     */
    val toolbarInfoFlow: Flow<BookmarksContainerToolbarInfo> = typeFlow.map { type ->
        val color = when (type) {
            // Only ALL gets the default colour, so the active colour shows whenever a narrower
            // type is selected.
            BookmarkType.ALL -> R.color.icon_default
            BookmarkType.POSTS,
            BookmarkType.COMMENTS,
            BookmarkType.REACTIONS,
            -> R.color.icon_active
        }
        val title = when (type) {
            BookmarkType.ALL -> R.string.bookmarks_all_title
            BookmarkType.POSTS -> R.string.bookmarks_posts_title
            BookmarkType.COMMENTS -> R.string.bookmarks_comments_title
            BookmarkType.REACTIONS -> R.string.bookmarks_reactions_title
        }
        BookmarksContainerToolbarInfo(title, color)
    }

    /**
     * flows for menu popup
     */
    val menuEvents = MutableSharedFlow<ContextualMenuData>()
    /**
     * With no replay, a menu emitted while nothing collects is lost rather than shown later.
     */
    val menuData = menuEvents.asSharedFlow()

    fun onSelectTypeClicked(point: Point) {
        // Runs in a coroutine because emit is a suspending call.
        viewModelScope.launch {
            // Each item id is the enum ordinal, so the entry at ordinal 2 gets id 2, and the tick
            // marks the type that is current when the menu is built.
            val items = BookmarkType.values().map {
                OsnovaMenu.Item(
                    id = it.ordinal,
                    icon = if (it == typeFlow.value) R.drawable.ic_tick else null,
                    text = it.title,
                )
            }

            val data = ContextualMenuData(
                point = point,
                items = items
            )

            menuEvents.emit(data)
        }
    }

    // The menu's item ids are BookmarkType ordinals.
    fun onContextualMenuItemClicked(id: Int) {
        // The value is found again by indexing values(), so an id outside 0 until values().size
        // throws instead of changing the state.
        typeState.value = BookmarkType.values()[id]
    }
}
