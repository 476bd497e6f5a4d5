/*
 * Loads the entry by id, then builds the post menu from its author id and its subsite's donation
 * flag. It emits that menu, with the tap point, on donationRequests.
 */
package ru.galnelio.osnova.mvvm.model

import android.graphics.Point
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.usecase.valueOrNull
import ru.galnelio.osnova.usecase.entry.EntryUseCase

internal suspend fun SearchHashtagModel.menuClicked(
    entryId: Int,
    point: Point
) {
    val result = entryUseCase.executeCatching(EntryUseCase.Params(entryId, false))
    val entry = result.valueOrNull<EntryPOJO>()

    // A failed or missing load does not stop the flow: the menu is still built, using fallback
    // author and donation values.
    val authorId = entry?.authorId.intOrZero()
    val donations = entry?.subsite?.isDonationsEnabled.booleanOrFalse()
    val menuItems = postMenuItemsProvider.menuItems(authorId, PostMenuItemsProvider.DEFAULT_PLACE, donations)
    donationRequests.emit(Menu(entryId, Menu.Type.POST, point, menuItems))
}
