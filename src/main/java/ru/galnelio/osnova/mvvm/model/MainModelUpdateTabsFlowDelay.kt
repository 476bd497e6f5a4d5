package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.delay

// waits 250 ms for each tabs update trigger value
private suspend fun updateTabsFlowDelay(visible: Boolean) {
    // delay is cancellable: a cancelled caller stops waiting early with a CancellationException.
    delay(250)
}
