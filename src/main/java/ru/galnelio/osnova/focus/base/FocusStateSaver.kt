/*
 * savedTag reads and writes the tag held by saveFocusBehavior, and its getter casts that tag back
 * to T unchecked.
 */
package ru.galnelio.osnova.focus.base

import ru.galnelio.osnova.focus.DefaultSaveFocusBehavior

interface FocusStateSaver<out T : FocusTag> {
	val saveFocusBehavior: DefaultSaveFocusBehavior<@UnsafeVariance T>

	var savedTag: @UnsafeVariance T
		get() = saveFocusBehavior.tag as T
		set(tag) { saveFocusBehavior.tag = tag }
}
