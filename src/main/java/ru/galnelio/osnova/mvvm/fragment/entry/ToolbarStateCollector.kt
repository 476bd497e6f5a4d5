/*
 * Rebuilds the toolbar from each ToolbarState, giving three to five icons. Back, menu and reply
 * come first, followed by an icon chosen by isAudioPlaying when audio is enabled, and then one
 * when hasSummary is set.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.osnova.mvvm.model.entry.ToolbarState

internal class ToolbarStateCollector(
    private val fragment: EntryFragment
) : FlowCollector<ToolbarState> {
  public override suspend fun emit(value: ToolbarState) {
    val state: ToolbarState = value
    val items: java.util.ArrayList<ToolbarItem> = arrayListOf(ToolbarIconItem(fragment.backItemData), ToolbarIconItem(fragment.menuItemData), ToolbarIconItem(fragment.replyItemData))
    if (state.isAudioEnabled) {
      // Example: with audio enabled, not playing and no summary, there are four items ending with
      // backItemLazy's value.
      items.add(ToolbarIconItem(if (state.isAudioPlaying) fragment.menuItemLazy.value else fragment.backItemLazy.value))
    }
    if (state.hasSummary) {
      items.add(ToolbarIconItem(fragment.replyItemLazy.value))
    }
    fragment._binding!!.toolbar.setItems(*items.toTypedArray())
  }
}
