/*
 * Represents the topic chooser as exactly one of four states, and only Ready carries the topics to
 * show.
 */
package ru.galnelio.feature_editor_ui.mvvm.topicChooser.model

import ru.galnelio.core_common.compose.list.ImmutableList

interface TopicChooserState {
    data object Loading : TopicChooserState
    data object Error : TopicChooserState
    data object Empty : TopicChooserState
    data class Ready(val items: ImmutableList<TopicUi>) : TopicChooserState
}
