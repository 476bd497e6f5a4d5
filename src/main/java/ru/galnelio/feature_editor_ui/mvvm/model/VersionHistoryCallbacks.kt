/*
 * Handlers for the version history arrows and for choosing an item by Int.
 */
package ru.galnelio.feature_editor_ui.mvvm.model

data class VersionHistoryCallbacks(
    val onArrowRightClicked: () -> Unit,
    val onArrowLeftClicked: () -> Unit,
    val onVersionItemSelected: (Int) -> Unit
)
