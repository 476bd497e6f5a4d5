/*
 * Builds and emits a feed post menu anchored at a screen point. The entry is fetched by id, and
 * its author id and its subsite's donations flag are passed to the items provider. The menu event
 * then carries the entry id, type, anchor and items.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import android.graphics.Point
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.valueOrNull

suspend fun HomeChildModel.showPostMenu(entryId: Int, anchor: Point) {
    val pojoResult = entryUseCase.executeCatching(EntryUseCase.Params(entryId, false))
    // A failed lookup leaves entry null. The null-safe chains then pass null to intOrZero and
    // booleanOrFalse, so a menu is still built and emitted.
    val entry = pojoResult.valueOrNull()
    val authorId = entry?.authorId.intOrZero()
    val donationsEnabled = entry?.subsite?.isDonationsEnabled.booleanOrFalse()
    val items = postMenuItemsProvider.provide(authorId, PostMenuItemsProvider.Type.FEED, donationsEnabled)
    menuEvents.emit(Menu(entryId, Menu.Type.POST, anchor, items))
}
