package ru.galnelio.osnova.modules.core.toast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ru.galnelio.osnova.toast.InAppToast

/**
 * Passes each toast to whoever collects events (the open activity); with none, it is dropped.
 */
class InAppToastImpl(private val coroutineScope: CoroutineScope) : InAppToast {
    private val mutableEvents = MutableSharedFlow<InAppToast.Data>()

    override val events: SharedFlow<InAppToast.Data> = mutableEvents

    override fun showToast(data: InAppToast.Data) {
        coroutineScope.launch { mutableEvents.emit(data) }
    }
}
