/*
 * Gallery actions: Idle, or a remove-media dialog for the given id.
 */
package ru.galnelio.feature_gallery.mvvm.model

sealed interface Action {
    data object Idle : Action
    data class ShowRemoveMediaDialog(val id: String) : Action
}
