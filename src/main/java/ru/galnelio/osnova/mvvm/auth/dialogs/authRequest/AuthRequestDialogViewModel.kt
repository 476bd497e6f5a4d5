/*
 * Holds the auth request dialog's display state and relays its user events. The owner screen
 * pushes state through setState, starting from TextIsEmpty. Each onEvent call logs the event, then
 * launches on viewModelScope to emit it into a shared flow that observers read through eventFlow.
 */
package ru.galnelio.osnova.mvvm.auth.dialogs.authRequest

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class AuthRequestDialogViewModel constructor(
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    companion object {
        val dataKey = "${AuthRequestDialogViewModel::class.java.name}DATA"
    }

    private val mutableState: MutableStateFlow<AuthRequestDialog.State> = MutableStateFlow(AuthRequestDialog.State.TextIsEmpty)
    val state: StateFlow<AuthRequestDialog.State> = mutableState

    /** The owner screen drives the dialog's state from its request. */
    fun setState(state: AuthRequestDialog.State) {
        mutableState.value = state
    }

    /**
     * Created with no replay and no buffer. Each emit suspends until every current collector takes
     * the event. Events emitted while nothing collects are dropped.
     */
    private val events: MutableSharedFlow<Event> = MutableSharedFlow()
    val eventFlow: SharedFlow<Event> = events

    fun onEvent(event: Event) = viewModelScope.launch {
        Timber.d("event: $event")
        events.emit(event)
    }

    sealed interface Event {
        data class OnTextChanged(val text: String) : Event
        data object OnConfirmClick : Event
        data object OnCancel : Event
    }
}
