/*
 * Updates the NSFW blur setting for the current subsite, then runs onDone on the main dispatcher;
 * a thrown error becomes an error snackbar.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.user.UserUseCaseImpl

internal suspend fun RepostsViewModel.blurContentStateChanged(onDone: () -> Unit) {
    try {
        // With no subsite loaded, id 0 is passed.
        val subsiteId = subsiteState.value?.id ?: 0

        (userUseCase as UserUseCaseImpl).updateBlurNsfw(subsiteId)

        withContext(Dispatchers.Main) { onDone.invoke() }
    } catch (e: Throwable) {
        val data = toSnackbarData(e, context, R.string.error_while_request)
        snackbarDelegate.postSnackbar(this, data)
    }
}
