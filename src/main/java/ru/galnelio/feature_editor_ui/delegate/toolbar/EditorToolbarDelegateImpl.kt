/*
 * Builds the editor toolbar's state as one StateFlow by combining the current user, the topic from
 * the post config, the save-availability flow, the edit mode and the saving flag.
 * initEditorToolbarDelegate must run first, because it stores the editor, scope and input flows in
 * nullable fields. The lazy properties read those fields with requireNotNull when toolbarStateFlow
 * is first accessed. Each user emission also passes an updated config to the editor's setConfig,
 * and topicInfoFlow follows the editor's configFlow. The resulting state is shared eagerly in the
 * given scope and starts as an idle editor with no user or topic.
 */
package ru.galnelio.feature_editor_ui.delegate.toolbar

import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.galnelio.domain_topic.TopicRepository
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState
import ru.galnelio.feature_editor_ui.mvvm.model.ToolbarState
import ru.galnelio.feature_editor_ui.post.PostEditor
import ru.galnelio.feature_editor_ui.provider.EditorSettingsProvider
import ru.galnelio.feature_editor_ui.toolbar.ToolbarTopic
import ru.galnelio.feature_editor_ui.toolbar.ToolbarUser

class EditorToolbarDelegateImpl @Inject constructor(
    editorSettingsProvider: EditorSettingsProvider,
    avatarProvider: AvatarProvider,
    private val topicRepository: TopicRepository
): EditorToolbarDelegate {
    // Editor
    var _postEditor: PostEditor? = null

    // Scope
    var toolbarScope: CoroutineScope? = null

    // Editor state
    var isSaveEnabled: StateFlow<Boolean>? = null
    /**
     * Resolved once on first use, so reading it before initEditorToolbarDelegate throws
     * IllegalArgumentException, and a later reassignment of isSaveEnabled is not seen. The same
     * holds for the two lazy flows below.
     */
    private val saveEnabledFlow by lazy { requireNotNull(isSaveEnabled) }
    var editMode: StateFlow<EditorState.Edit.Mode>? = null
    private val editModeFlow by lazy { requireNotNull(editMode) }
    var isEditorLoading: StateFlow<Boolean>? = null
    private val editorLoadingFlow by lazy { requireNotNull(isEditorLoading) }

    private val userInfoStateFlow: Flow<ToolbarUser?> by lazy {
        // For each user emission this builds a non-animated avatar and writes the user's id into
        // the editor config before mapping to ToolbarUser.
        editorSettingsProvider.observeCurrentUser().map { value ->
            val avatar = avatarProvider.createAvatarFromUrls(
                value.avatarUrl,
                value.avatarCoverUrl,
                animated = false
            )

            // Обновляем postConfig
            val postConfig = requirePostEditor()
                .configFlow
                .value
                .let {
                    // A topicId of 0 is treated as unset, so the user's id fills both fields. For
                    // example, config topicId 0 with user id 42 gives topicId 42 and userId 42,
                    // while topicId 7 keeps 7 and only sets userId to 42.
                    if (it.topicId == 0L) {
                        it.copy(
                            topicId = value.id,
                            userId = value.id
                        )
                    } else {
                        it.copy(
                            userId = value.id
                        )
                    }
                }

            requirePostEditor().setConfig(postConfig)
            ToolbarUser(
                value.id,
                avatar,
                value.name
            )
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private val topicInfoFlow: Flow<ToolbarTopic?> by lazy {
        // flatMapLatest cancels the previous topic subscription whenever the config changes, so
        // only the latest topicId is observed. Null topics are dropped, so the last non-null topic
        // stays.
        requirePostEditor().configFlow
            .flatMapLatest { topicRepository.getTopicFlow(it.topicId) }
            .filterNotNull()
            .map {
                ToolbarTopic(
                    imageUrl = it.imageUrl,
                    id = it.id,
                    label = it.label
                )
            }
    }

    override val toolbarStateFlow: StateFlow<ToolbarState> by lazy {
        // combine emits only after all five flows have emitted at least once. Until a user and a
        // non-null topic arrive, the state stays at the initial value passed to stateIn.
        combine(
            userInfoStateFlow,
            topicInfoFlow,
            saveEnabledFlow,
            editModeFlow,
            editorLoadingFlow
        ) { user, topic, isSaveEnabled, editMode, isLoading ->
            when (editMode) {
                // Non-editing modes map to fixed states and ignore the user, topic, saving and
                // loading inputs.
                EditorState.Edit.Mode.DRAG_BLOCKS -> ToolbarState.Dragging
                EditorState.Edit.Mode.SELECT_FEATURED_BLOCKS -> ToolbarState.SelectingFeaturedBlocks
                EditorState.Edit.Mode.VERSION_HISTORY -> ToolbarState.VersionHistory
                EditorState.Edit.Mode.NONE -> {
                    ToolbarState.Editor(
                        user,
                        topic.let {
                            if (it == null) return@let null

                            // Для темы, совпадающей с пользователем, картинку не передаём
                            val logoImageUrl = when (it.id) {
                                // A topic whose id equals the user's id loses its image. For
                                // example, user 42 with topic 42 gives imageUrl null, while topic
                                // 7 keeps its image.
                                user?.id -> null
                                else -> it.imageUrl
                            }

                            ToolbarTopic(
                                imageUrl = logoImageUrl,
                                id = it.id,
                                label = it.label
                            )
                        },
                        when {
                            // Loading takes precedence, so an in-progress save shows LOADING even
                            // when saving is enabled. Otherwise the button is READY when saving is
                            // enabled and IDLE when it is not.
                            isLoading -> ToolbarState.Editor.ButtonState.LOADING
                            isSaveEnabled -> ToolbarState.Editor.ButtonState.READY
                            else -> ToolbarState.Editor.ButtonState.IDLE
                        }
                    )
                }
            }
        }.stateIn(
            requireNotNull(toolbarScope),
            SharingStarted.Eagerly,
            ToolbarState.Editor(null, null, ToolbarState.Editor.ButtonState.IDLE)
        )
    }

    /**
     * Must be called before toolbarStateFlow is first read. Calling it again afterwards does not
     * change the lazy flows that were already built.
     */
    override fun initEditorToolbarDelegate(
        scope: CoroutineScope,
        editor: PostEditor,
        isPostSavingAvailableFlow: StateFlow<Boolean>,
        editorMode: StateFlow<EditorState.Edit.Mode>,
        isSavingStateFlow: StateFlow<Boolean>,
    ) {
        _postEditor = editor
        toolbarScope = scope
        isSaveEnabled = isPostSavingAvailableFlow
        this.editMode = editorMode
        isEditorLoading = isSavingStateFlow
    }

    /**
     * Throws IllegalArgumentException if called before initEditorToolbarDelegate has set the
     * editor.
     */
    fun requirePostEditor(): PostEditor = requireNotNull(_postEditor)

}
