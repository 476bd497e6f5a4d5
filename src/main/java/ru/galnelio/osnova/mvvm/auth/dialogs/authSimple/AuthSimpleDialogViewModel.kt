/*
 * Turns the dialog's confirm, cancel and dismiss actions into events on one shared flow. Each
 * handler starts a coroutine in viewModelScope and emits one Event. The UI collects the events.
 * Cancellation has two subtypes, so a collector can tell a button tap from a back press or an
 * outside tap.
 */
package ru.galnelio.osnova.mvvm.auth.dialogs.authSimple

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class AuthSimpleDialogViewModel(
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    interface Event {
        data object OnConfirmClick : Event

        interface OnCancel : Event {
            data object WithButton : OnCancel
            data object WithBackPressOrClickOutside : OnCancel
        }
    }

    /**
     * The flow has no replay and no buffer. Emit suspends until all active collectors take the
     * event, and an event sent while no one collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = mutableEvents

    fun onConfirmClick() {
        viewModelScope.launch {
            mutableEvents.emit(Event.OnConfirmClick)
        }
    }

    fun onCancelClick() {
        viewModelScope.launch {
            mutableEvents.emit(Event.OnCancel.WithButton)
        }
    }

    fun onBackPressOrClickOutside() {
        viewModelScope.launch {
            mutableEvents.emit(Event.OnCancel.WithBackPressOrClickOutside)
        }
    }

    companion object {
        // Keys under which the dialog data is passed
        val DATA_KEY = AuthSimpleDialogViewModel::class.java.name + "DATA"
        /**
         * This key differs from DATA_KEY only by its suffix, so both can sit in the same saved
         * state without clashing.
         */
        val DATA_KEY_NAME = AuthSimpleDialogViewModel::class.java.name + "DATA_KEY"
    }

}
