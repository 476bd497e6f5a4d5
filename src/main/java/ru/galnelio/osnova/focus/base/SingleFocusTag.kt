package ru.galnelio.osnova.focus.base

/**
 * The tag of a screen with a single focusable view.
 */
enum class SingleFocusTag : FocusTag {
	Tag
}
