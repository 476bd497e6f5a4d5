/*
 * Post actions shared by any view model that is also a SnackbarDelegate and a NavigationEventBus.
 * Each action runs through one private launch helper, in the model's viewModelScope, with the
 * model as receiver, so snackbars and sign-in requests go through the model's own delegates.
 * Account calls run on Dispatchers.IO. Any Throwable from them becomes a request-error snackbar
 * instead of escaping.
 */
package ru.galnelio.osnova.mvvm.discovery

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.user.UserUseCase
import ru.galnelio.osnova.view.listitem.entry.feed.copyLinkWithSnackbar
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper

/**
 * The post actions the discovery feed and search answer alike, in their [model]'s scope and through
 * its snackbars and navigation.
 */
class DiscoveryPostHelper<M>(
    private val model: M,
    private val context: Context,
    private val auth: Auth,
    private val userUseCase: UserUseCase,
    private val entriesRepo: EntriesRepo,
    private val codeBlockHelper: CodeBlockHelper,
    private val quizLoadUseCase: QuizLoadUseCase,
    private val quizVoteUseCase: QuizVoteUseCase,
) where M : ViewModel, M : SnackbarDelegate, M : NavigationEventBus {

    /**
     * With the model as receiver, postSnackbar, showElements and onAuthRequested resolve on it.
     * The work is cancelled when the model is cleared.
     */
    private fun launch(block: suspend M.() -> Unit) = model.viewModelScope.launch { model.block() }

    /**
     * Resets the stored state of that entry.
     */
    fun hideAdultBlur(entryId: Int) = launch { entriesRepo.resetEntryState(entryId) }

    fun showCodeBlockSnackbar(code: String) = launch {
        // The copied snackbar appears only when shareCode reports true.
        if (codeBlockHelper.shareCode(code)) showElements(codeBlockHelper.createCopiedSnackbarElements(), CustomSnackbarDuration.Short)
    }

    fun copyWidgetLinkAndShowText(url: String) = launch { copyLinkWithSnackbar(context, url) }

    /** A signed-out user is asked to sign in; otherwise the age is confirmed and the account reloaded. */
    fun approveAdult(callback: (Boolean) -> Unit) = launch {
        try {
            // A signed-out user triggers only a sign-in request, and the callback is not called.
            if (!auth.isLoggedIn()) onAuthRequested()
            else if (withContext(Dispatchers.IO) { userUseCase.setSubsiteIsAdult().isAdult }) {
                // User info is refreshed before the callback, so the caller already sees the
                // updated account.
                auth.updateUserInfo()
                callback(true)
            }
        } catch (e: Throwable) {
            // Covers both the request and updateUserInfo failing. The snackbar is built from the
            // error with the request-error string.
            postSnackbar(e.toSnackbarData(context, R.string.error_while_request))
        }
    }

    /** Adult content stops being blurred for the user. */
    fun unblurAdult(callback: () -> Unit) = launch {
        try {
            withContext(Dispatchers.IO) { userUseCase.updateBlurNsfw(auth.getSubsite()?.id ?: 0) }
            // Runs only after the update returns without throwing.
            callback()
        } catch (e: Throwable) {
            postSnackbar(e.toSnackbarData(context, R.string.error_while_request))
        }
    }

    /**
     * Hash and entry id are passed through to the use case, with no error handling here.
     */
    fun quizLoad(quizHash: String, entryId: Int) = launch { quizLoadUseCase(QuizLoadUseCase.Params(quizHash, entryId, "")) }
    fun quizVote(entryId: Int, quizHash: String, itemHash: String) =
        launch { quizVoteUseCase(QuizVoteUseCase.Params(entryId, "", quizHash, itemHash)) }
}
