package ru.galnelio.osnova.mvvm.evlaVanInfo

import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.BottomSheetCommand
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment

internal suspend fun EvlaVanInfoFragment.observeBottomSheetCommands() {
    viewModel.avatarCoverEditorDelegate.bottomSheetCommands.collect { command ->
        when (command) {
            BottomSheetCommand.Hide -> {
                bottomSheetDialog?.dismiss()
            }
            is BottomSheetCommand.Show -> {
                val newItems = command.items
                // A Show that arrives while the sheet is already added is dropped, so its items
                // never replace the ones on screen.
                if (bottomSheetDialog?.isAdded.booleanOrFalse()) return@collect

                if (bottomSheetDialog == null) {
                    bottomSheetDialog = OsnovaBottomSheetDialogFragment()
                }
                // The instance stays in bottomSheetDialog and is reused by later Show commands.
                // show() hands the sheet's own (empty) action list to the adapter, so the new items
                // are set after it.
                bottomSheetDialog?.let { dialog ->
                    dialog.show(parentFragmentManager, null)
                    dialog.adapterLazy.value.setItems(newItems)
                }
            }
        }
    }
}
