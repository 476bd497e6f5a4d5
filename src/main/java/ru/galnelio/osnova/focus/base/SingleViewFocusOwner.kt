/*
 * For a screen with one editText: focusPacks builds, on every read, a single pack pairing that
 * field with SingleFocusTag.Tag, cast unchecked to V.
 */
package ru.galnelio.osnova.focus.base

import android.view.View
import androidx.appcompat.widget.AppCompatEditText

interface SingleViewFocusOwner<V : View> : FocusStateOwner<V, SingleFocusTag>, FocusStateSaver<SingleFocusTag> {
	val editText: AppCompatEditText

	@Suppress("UNCHECKED_CAST")
	override val focusPacks: List<FocusPack<V, SingleFocusTag>>
		get() = listOf(FocusPack(editText, SingleFocusTag.Tag)) as List<FocusPack<V, SingleFocusTag>>
}
