/*
 * Refreshes all topics through topicRepository, swallowing any Throwable so failures never reach
 * the caller.
 */
package ru.galnelio.feature_editor_ui.mvvm

@Suppress("TooGenericExceptionCaught")
private suspend fun EditorViewModel.refreshTopicsOnScope() {
    try {
        topicRepository.refreshAllTopics()
    } catch (error: Throwable) {
        // Failures are ignored.
    }
}
