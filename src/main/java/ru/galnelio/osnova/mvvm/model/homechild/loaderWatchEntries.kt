/*
 * Starts the model watching for new entries on the IO dispatcher. When endless is true the
 * interval is HomeChildModel.timeout; otherwise it is zero.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loaderWatchEntries(
    endless: Boolean,
    model: HomeChildModel,
) {
    // Polling interval; 0 disables the delay
    val interval = if (endless) HomeChildModel.timeout else 0L

    // withContext keeps the caller suspended until startWatchingNewEntries returns.
    withContext(Dispatchers.IO) {
        model.run { startWatchingNewEntries(interval) }
    }
}
