/*
 * Mirrors the view model's approve-button state onto the toolbar's done item: an Idle state sets
 * the item's enabled flag and a Loading state turns its loading indicator on or off.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem

internal suspend fun EvlaVanInfoFragment.observeApproveButtonState() {
    viewModel.approveButtonStateFlow.collect {
        // If the toolbar has no item with doneItemData.id, the nullable cast yields null and that
        // state is skipped.
        when (it) {
            is EvlaVanInfoViewModel.ApproveButtonState.Idle -> {
                (binding
                    .toolbar
                    .findItemById(doneItemData.id) as ToolbarIconItem?)
                    ?.setEnabledState(it.isEnabled)
            }
            is EvlaVanInfoViewModel.ApproveButtonState.Loading -> {
                (binding
                    .toolbar
                    .findItemById(doneItemData.id) as ToolbarIconItem?)
                    ?.setLoading(it.isLoading)
            }
        }
    }
}
