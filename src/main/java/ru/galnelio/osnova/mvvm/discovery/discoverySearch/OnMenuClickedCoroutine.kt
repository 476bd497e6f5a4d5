/*
 * Fetches the entry by id, builds post menu items from its author id and subsite donation flag,
 * and emits a post-type Menu anchored at the given point to the search events.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import android.graphics.Point
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.getOrNull

/**
 * Coroutine body launched by postListener's onMenuClicked.
 */
internal suspend fun onMenuClickedCoroutine(viewModel: DiscoverySearchViewModel, id: Int, point: Point) {
    val result = viewModel.entryUseCase.executeCatching(EntryUseCase.Params(id, false))
    // A failed fetch yields null, so the menu is still built, with author id 0 and donations off.
    val entryPOJO = result.getOrNull()
    val isDonationsEnabled = entryPOJO?.subsite?.isDonationsEnabled.booleanOrFalse()
    val items = viewModel.postMenuItemsProvider.getMenuItems(
        entryPOJO?.authorId.intOrZero(),
        PostMenuItemsProvider.DEFAULT_OPTIONS,
        isDonationsEnabled
    )
    val menu = Menu(id, Menu.Type.POST, point, items)
    viewModel.searchEvents.emit(menu)
}
