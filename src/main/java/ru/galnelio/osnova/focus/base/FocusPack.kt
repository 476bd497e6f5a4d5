/*
 * Pairs a view with its focus tag. Equality and hashing use both fields, and the component
 * functions let a pack destructure as val (view, tag) = pack.
 */
package ru.galnelio.osnova.focus.base

import android.view.View

class FocusPack<V : View, out T : FocusTag>(
	val view: V,
	val tag: T
) {
	operator fun component1() = view

	operator fun component2() = tag

	override fun toString(): String {
		return "FocusPack(view=$view, tag=$tag)"
	}

	override fun hashCode(): Int {
		var result = view.hashCode()
		result = 31 * result + tag.hashCode()
		return result
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Type arguments are erased, so the check only asks whether other is some FocusPack.
		if (other !is FocusPack<*, *>) return false
		if (view != other.view) return false
		if (tag != other.tag) return false
		return true
	}
}
