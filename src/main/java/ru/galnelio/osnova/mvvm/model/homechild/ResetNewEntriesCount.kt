/*
 * Resets the repository's new-entry count, picking the counter by login, own-feed setting and
 * whether the current timeline checks by websocket.
 */
package ru.galnelio.osnova.mvvm.model.homechild

internal suspend fun HomeChildModel.resetNewEntriesCount(): Int {
    val isMyPrivateTimeline = auth.isLoggedIn() && !timelineSettings.isNotMyFeed
    val checkerType = timelineState.currentTimeline().configuration?.newEntriesCheckerType
    val isFromWebSocket = (checkerType == NewEntriesCheckerType.WEBSOCKET)
    return entriesRepo.resetNewEntriesCount(isMyPrivateTimeline, isFromWebSocket)
}
