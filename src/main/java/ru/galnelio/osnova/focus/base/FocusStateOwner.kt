/*
 * Contract exposing a screen's view–tag focus packs and the behavior that restores focus among
 * them.
 */
package ru.galnelio.osnova.focus.base

import android.view.View
import ru.galnelio.osnova.focus.DefaultRestoreFocusBehavior

interface FocusStateOwner<V : View, T : FocusTag> {
	val focusPacks: List<FocusPack<V, T>>

	val restoreFocusBehavior: DefaultRestoreFocusBehavior<V, T>
}
