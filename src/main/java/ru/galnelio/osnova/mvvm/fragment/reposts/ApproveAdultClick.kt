/*
 * Confirms adult content: with no available subsite it goes back; otherwise it marks the subsite
 * adult on IO, refreshes it, enables NSFW blur and calls back true on Main. Any thrown error
 * becomes a snackbar.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.user.UserUseCaseImpl

internal suspend fun RepostsViewModel.onAdultApproveClick(
    callback: (Boolean) -> Unit
) = try {
    if (!subsiteStore.isSubsiteAvailable()) {
        popBack()
    } else {
        val isAdult = withContext(Dispatchers.IO) {
            (userUseCase as UserUseCaseImpl).setSubsiteIsAdult().isAdult
        }
        // A false result leaves the callback uncalled.
        if (isAdult) {
            withContext(Dispatchers.IO) { subsiteStore.refreshSubsite() }
            subsiteStore.currentSubsite()?.setBlurNsfw(true)
            withContext(Dispatchers.Main) {
                callback(true)
            }
        }
    }
} catch (it: Throwable) {
    snackbarDelegate.postSnackbar(this, it.toSnackbarData(context, R.string.error_while_request))
}
