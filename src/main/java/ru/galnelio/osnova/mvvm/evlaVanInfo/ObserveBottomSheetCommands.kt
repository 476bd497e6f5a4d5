package ru.galnelio.osnova.mvvm.evlaVanInfo

import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_utils.types.list.ktx.setAll
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.BottomSheetCommand
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment

context(EvlaVanInfoFragment)
suspend fun observeBottomSheetCommands() {
    viewModel.avatarCoverEditorDelegate.bottomSheetCommands.collect { command ->
        when (command) {
            BottomSheetCommand.Hide -> {
                bottomSheetDialog?.dismiss()
            }
            is BottomSheetCommand.Show -> {
                val newItems = command.items
                // A Show that arrives while the sheet is already added is dropped, so its items
                // never replace the ones on screen.
                if (bottomSheetDialog?.isAdded.booleanOrFalse) return@collect

                val d = bottomSheetDialog
                if (d == null) {
                    bottomSheetDialog = OsnovaBottomSheetDialogFragment()
                } else {
                    // A reused dialog is emptied and pushed to its adapter before the new items
                    // are set.
                    d.items.clear()
                    (d.adapterLazy.value as ListAdapter).submitList(d.items)
                }

                bottomSheetDialog?.let { dialog ->
                    dialog.items.setAll(newItems)
                    (dialog.adapterLazy.value as ListAdapter).submitList(dialog.items)
                }
                // The instance stays in bottomSheetDialog and is reused by later Show commands.
                bottomSheetDialog?.show(parentFragmentManager, null)
            }
        }
    }
}
