package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import android.graphics.Point

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.usecase.getOrNull
import ru.galnelio.osnova.usecase.entry.EntryUseCase

fun DiscoveryFeedViewModel.emitMenu(entryId: Int, coordinates: Point) = viewModelScope.launch {
    // A failed lookup gives null instead of throwing, so the menu is still emitted.
    val entryPOJO = entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).getOrNull()

    // Without the entry, author id 0 and donations off are passed to the items provider.
    val authorId = entryPOJO?.authorId.intOrZero()
    val isDonationsEnabled = entryPOJO?.subsite?.isDonationsEnabled.booleanOrFalse()

    val items = postMenuItemsProvider.getItems(authorId, PostMenuItemsProvider.MENU_TYPE, isDonationsEnabled)
    val menu = Menu(entryId, Menu.Type.POST, coordinates, items)
    eventsFlow.emit(menu)
}
