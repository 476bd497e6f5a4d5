package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.CoroutineScope

/**
 * Signals that comment creation has started by pushing true into _commentSending.
 */
internal class EntryModelCommentSendingStart(
    private val entryModel: EntryModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        entryModel._commentSending.emit(true)
    }

}
