/*
 * Loads the entry, asks the menu provider for items matching its author and donation flag, and
 * emits a post menu anchored at the tapped point.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import android.graphics.Point
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.usecase.rightOrNull
import ru.galnelio.osnova.usecase.entry.EntryUseCase

internal suspend fun RepostsViewModel.menuClicked(id: Int, point: Point) {
    // A failed load yields null, so the menu falls back to author 0 and donations off.
    val entry = entryUseCase.executeCatching(EntryUseCase.Params(id, false)).rightOrNull()
    val authorId = entry?.authorId.intOrZero()
    val isDonationEnabled = entry?.subsite?.isDonationsEnabled.booleanOrFalse()

    val items = postMenuItemsProvider.items(
        authorId = authorId,
        kind = PostMenuItemsProvider.defaultKind,
        isDonationEnabled = isDonationEnabled
    )

    menuEvents.emit(Menu(id, Menu.Type.POST, point, items))
}
