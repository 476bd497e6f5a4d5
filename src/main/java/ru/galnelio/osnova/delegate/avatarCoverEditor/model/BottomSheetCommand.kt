package ru.galnelio.osnova.delegate.avatarCoverEditor.model

import ru.galnelio.core_recyclerview.adapter.ListItem

/**
 * Shows the avatar or cover bottom sheet with its action items, or hides it.
 */
sealed interface BottomSheetCommand {
    data object Hide : BottomSheetCommand
    data class Show(val items: List<ListItem>) : BottomSheetCommand
}
