package ru.galnelio.osnova.view.widget.toolbar

/**
 * Told by a scrolled list whether the toolbar's divider should show.
 */
interface ToolbarScrollListener {
	fun onDividerVisibilityChanged(visible: Boolean)
}
