/*
 * Dims or restores the toolbar icon that matches menuItemData by setting its root view's alpha.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import ru.galnelio.core_common.databinding.WidgetToolbarIconBinding
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem

suspend fun EntryFragment.updateToolbarMenuState(dimmed: Boolean) {
    // When dimmed is true the icon gets 70% opacity, otherwise it is fully opaque.
    val alpha = if (dimmed) 0.7f else 1.0f
    val item = binding.toolbar.findItemById<ToolbarIconItem>(menuItemData.id)
    (item?.binding as WidgetToolbarIconBinding?)?.root?.alpha = alpha
}
