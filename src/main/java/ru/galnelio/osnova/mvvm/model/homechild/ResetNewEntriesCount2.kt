package ru.galnelio.osnova.mvvm.model.homechild

internal suspend fun HomeChildModel.resetNewEntriesCount() {
    // Private only when authorized and viewing one's own feed.
    val isMyPrivateTimeline = auth.isAuthorized && !timelineSettings.isNotMyFeed
    val checkerType = currentTimeline.configuration.checkerType
    val isFromWebSocket = (checkerType == NewEntriesCheckerType.WEBSOCKET)
    return entriesRepo.resetNewEntriesCount(isMyPrivateTimeline, isFromWebSocket)
}
