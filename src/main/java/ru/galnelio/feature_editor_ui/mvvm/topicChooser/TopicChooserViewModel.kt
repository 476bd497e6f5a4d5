/*
 * Builds the topic picker's screen state by combining the stored topic list with the search text,
 * the selected id and the outcome of a single topic refresh started in init. A failed refresh
 * turns the state into Error. Otherwise, topics are filtered by a case-insensitive label match and
 * mapped to TopicUi items. A separate toolbar flow derives its mode from the search flag and the
 * query. Both flows are shared in viewModelScope and run only while collected.
 */
package ru.galnelio.feature_editor_ui.mvvm.topicChooser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.data_topic.TopicRepositoryImpl
import ru.galnelio.domain_topic.useCase.UpdateTopicsUseCase
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.model.TopicChooserState
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.model.TopicChooserToolbarState
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.model.TopicUi
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.di.impl.editor.EditorSettingsProviderImpl

class TopicChooserViewModel @AssistedInject constructor(
    @Assisted initialTopicId: Long,
    private val editorSettingsProvider: EditorSettingsProviderImpl,
    topicRepository: TopicRepositoryImpl,
    private val updateTopicsUseCase: UpdateTopicsUseCase
) : ViewModel() {

    private val selectedTopicId = MutableStateFlow(initialTopicId)
    private val searchQuery = MutableStateFlow("")

    /**
     * Null means the refresh has not finished yet, and the list is still shown meanwhile; only
     * false forces Error.
     */
    private val isSaved = MutableStateFlow<Boolean?>(null)

    val state: StateFlow<TopicChooserState> = combine(
        topicRepository.getAllTopicsFlow(),
        searchQuery,
        selectedTopicId,
        isSaved
    ) { all, query, selected, isSaved ->
        if (isSaved == false) {
            TopicChooserState.Error
        } else {
            val filtered = all
                .filter { it.label.lowercase().contains(query.lowercase()) }
                .map { topic ->
                    val subsite: DBSubsite? = editorSettingsProvider.auth.currentSubsite().value
                    // This is -1 when no subsite is set, so every topic then keeps its image
                    // unless its id is -1.
                    val currentSubsiteId = subsite?.id?.toLong() ?: -1L
                    // The current subsite's own topic is shown without an image
                    TopicUi(
                        topic.topicId,
                        topic.label,
                        if (currentSubsiteId != topic.topicId) topic.imageUrl else null,
                        topic.topicId == selected
                    )
                }
            // Empty covers both an empty repository and a query that matches no label.
            if (filtered.isEmpty()) {
                TopicChooserState.Empty
            } else {
                TopicChooserState.Ready(items = ImmutableList(filtered))
            }
        }
    }.catch {
        // A failure in the repository flow or in the mapping ends the flow with Error as its last
        // value.
        emit(TopicChooserState.Error)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = TopicChooserState.Loading
    )

    val isSearchActive = MutableStateFlow(false)
    val toolbarState = combine(isSearchActive, searchQuery) { isSearchActive, query ->
        when {
            isSearchActive.not() -> TopicChooserToolbarState.Idle
            query.isEmpty() -> TopicChooserToolbarState.Search
            else -> TopicChooserToolbarState.SearchFilled
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = TopicChooserToolbarState.Idle
    )

    init {
        // The refresh runs once per ViewModel on the IO dispatcher and records its outcome in
        // isSaved.
        viewModelScope.launch(Dispatchers.IO) {
            updateTopicsUseCase.executeCatching(Unit)
                .onSuccess { isSaved.value = true }
                .onFailure { isSaved.value = false }
        }
    }

    /**
     * Supplies the initial selected topic id at creation, while the other constructor arguments
     * come from injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(topicId: Long): TopicChooserViewModel
    }
}
