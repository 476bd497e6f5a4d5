/*
 * Emits Unit on newCommentsFlow, so collectors get no payload.
 */
package ru.galnelio.osnova.mvvm.model.entry

suspend fun EntryModel.emitMentionClicked() {
    newCommentsFlow.emit(Unit)
}
