/*
 * Builds a feed post menu for an entry and emits it on pendingActionsFlow with the tap point. The
 * entry is fetched without updating state, and its author id and donation flag choose the items.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import android.graphics.Point
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.usecase.entry.EntryUseCase

internal suspend fun BookmarkReactionsViewModel.menuClicked(id: Int, point: Point) {
  val result = entryUseCase.executeCatching(
    EntryUseCase.Params(
      id = id,
      updateState = false
    )
  )

  // A failed fetch gives null, so the menu still appears with author id 0 and donations off.
  val entryPojo = result.orNull()
  val entryAuthorId = entryPojo?.authorId.intOrZero()
  val donationEnabled = entryPojo?.subsite?.isDonationsEnabled.booleanOrFalse()

  val items = postMenuItemsProvider.provide(
    id = entryAuthorId,
    postMenuType = PostMenuItemsProvider.POST_MENU_TYPE_FEED,
    donationEnabled = donationEnabled,
  )
  val menu = Menu(id, Menu.Type.POST, point, items)
  pendingActionsFlow.emit(menu)
}
