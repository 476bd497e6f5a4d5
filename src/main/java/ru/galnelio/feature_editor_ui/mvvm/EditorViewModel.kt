/*
 * Runs the post editor screen. It loads the post into the shared PostEditor, saves it
 * automatically after edits pause, publishes it on request, and exposes the screen, saving-status
 * and contextual-menu states as StateFlows. The toolbar, tools, uploader, link, block UI and
 * version history delegates are implemented by class delegation. In init they all receive the same
 * editor and viewModelScope, along with callbacks that write into editorMode or pendingAction.
 * pendingAction holds one event at a time for the screen, which calls onActionHandled to reset it
 * to Idle after consuming it.
 */
package ru.galnelio.feature_editor_ui.mvvm

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlin.Result
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.core_utils.jobRegistry.CoroutineId
import ru.galnelio.domain_editor.exception.ProLimitationsExceedException
import ru.galnelio.domain_editor.usecase.PublishPostUseCase
import ru.galnelio.domain_editor.usecase.UpdatePostUseCase
import ru.galnelio.domain_topic.TopicRepository
import ru.galnelio.feature_editor_ui.delegate.audioUploader.AudioUploaderDelegate
import ru.galnelio.feature_editor_ui.delegate.editorTools.EditorToolsDelegate
import ru.galnelio.feature_editor_ui.delegate.linkParserDelegate.LinkParserDelegate
import ru.galnelio.feature_editor_ui.delegate.mediaUploader.MediaUploaderDelegate
import ru.galnelio.feature_editor_ui.delegate.toolbar.EditorToolbarDelegate
import ru.galnelio.feature_editor_ui.delegate.uiBlocksProviderDelegate.BlocksUiProviderDelegate
import ru.galnelio.feature_editor_ui.delegate.versionHistory.VersionHistoryDelegate
import ru.galnelio.feature_editor_ui.exception.InitPostGetOriginalPostException
import ru.galnelio.feature_editor_ui.exception.InitPostUserBannedException
import ru.galnelio.feature_editor_ui.exception.PostUpdateManualCancelException
import ru.galnelio.feature_editor_ui.mvvm.editButton.repository.ButtonCrossScreenRepository
import ru.galnelio.feature_editor_ui.mvvm.editPerson.repository.PersonCrossScreenRepository
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.repository.QuizCrossScreenRepository
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuState
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState
import ru.galnelio.feature_editor_ui.mvvm.model.ErrorType
import ru.galnelio.feature_editor_ui.mvvm.model.PostUpdatingState
import ru.galnelio.feature_editor_ui.post.PostEditor
import ru.galnelio.feature_editor_ui.post.block.CommonBlock
import ru.galnelio.feature_editor_ui.post.block.TitleBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock
import ru.galnelio.feature_editor_ui.provider.EditorNavScreenDataProvider
import ru.galnelio.feature_editor_ui.usecase.CheckPostSavingAvailabilityUseCase
import ru.galnelio.feature_editor_ui.usecase.GetEditorPostUseCase
import ru.galnelio.feature_editor_ui.usecase.PreparePostUseCase
import ru.galnelio.feature_gallery.mvvm.model.GalleryParam
import ru.galnelio.osnova.failureOrNull
import ru.galnelio.osnova.valueOrNull

@HiltViewModel(assistedFactory = EditorViewModel.Factory::class)
class EditorViewModel @AssistedInject constructor(
    @Assisted("postId") private val postId: Long,
    @Assisted("selectedTopicId") private val selectedTopicId: Long,
    @Assisted("repostOriginalPostId") private val repostOriginalPostId: Long?,
    mediaUploaderDelegate: MediaUploaderDelegate,
    audioUploaderDelegate: AudioUploaderDelegate,
    private val getEditorPostUseCase: GetEditorPostUseCase,
    private val preparePostUseCase: PreparePostUseCase,
    private val updatePostUseCase: UpdatePostUseCase,
    private val publishPostUseCase: PublishPostUseCase,
    private val checkPostSavingAvailabilityUseCase: CheckPostSavingAvailabilityUseCase,
    private val navigationEventBus: NavigationEventBus,
    private val editor: PostEditor,
    private val editorToolsDelegate: EditorToolsDelegate,
    private val editorToolbarDelegate: EditorToolbarDelegate,
    private val blockUiProviderDelegate: BlocksUiProviderDelegate,
    private val versionHistoryDelegate: VersionHistoryDelegate,
    private val editorNavScreenDataProvider: EditorNavScreenDataProvider,
    internal val topicRepository: TopicRepository,
    private val linkParserDelegate: LinkParserDelegate,
    private val quizCrossScreenRepository: QuizCrossScreenRepository,
    private val personCrossScreenRepository: PersonCrossScreenRepository,
    private val buttonCrossScreenRepository: ButtonCrossScreenRepository,
) : ViewModel(),
    AudioUploaderDelegate by audioUploaderDelegate,
    MediaUploaderDelegate by mediaUploaderDelegate,
    EditorToolsDelegate by editorToolsDelegate,
    BlocksUiProviderDelegate by blockUiProviderDelegate,
    EditorToolbarDelegate by editorToolbarDelegate,
    LinkParserDelegate by linkParserDelegate,
    VersionHistoryDelegate by versionHistoryDelegate {

    // A postId of 0 marks a post without a saved id; the flag only travels inside each
    // PostUpdatingState.
    private val isNewPost = postId == 0L

    // Once onForceBackClicked sets this, onBackClicked stops asking the screen for the
    // close-editor dialog.
    private var isExitConfirmed = false

    private val isPreparing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isPublishing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    // Starts true and is cleared only by initPost, so stateFlow stays Loading until the first
    // fetch finishes, whether it succeeds or fails.
    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)
    // True only while an autosave request is running; it drives the UPDATING status and the
    // toolbar's saving state.
    private val isPostLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    // The use case is rerun on every blocks emission, content edits included; Eagerly keeps the
    // value current for the toolbar even when nothing collects it, and it reads false until the
    // first result.
    private val isPostSavingAvailable: StateFlow<Boolean> = editor.blocksState.map {
        checkPostSavingAvailabilityUseCase(it)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Shared with the tools and toolbar delegates; every time it becomes NONE, initModeObserver
    // clears pendingAction.
    internal val editorMode: MutableStateFlow<EditorState.Edit.Mode> = MutableStateFlow(EditorState.Edit.Mode.NONE)

    // Emits again only when the block ids or kinds change, not on content edits
    private val isBlocksSynced: StateFlow<Boolean> = editor.blocksState
        .map { blocks -> blocks.filterIsInstance<CommonBlock>() }
        .distinctUntilChanged { old, new ->
            old.size == new.size && old.zip(new).all { (oldBlock, newBlock) ->
                oldBlock.id == newBlock.id && oldBlock::class == newBlock::class
            }
        }
        .map { blocks -> blocks.isEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    // Lazy, so the combine starts on first access and then stays hot. Example: (loading = false,
    // mode = DRAG_BLOCKS, synced = true) gives Edit(true, DRAG_BLOCKS).
    val stateFlow: StateFlow<EditorState> by lazy {
        combine(isLoading, editorMode, isBlocksSynced) { loading, mode, blocksSynced ->
            if (loading) EditorState.Loading else EditorState.Edit(blocksSynced, mode)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, EditorState.Loading)
    }

    // Set on every edit and cleared only by a successful save or a manual cancel; after any other
    // failure it stays true, so the status keeps showing OUT_OF_DATE.
    private val isUpdating: MutableStateFlow<Boolean> = MutableStateFlow(false)
    // The first matching case wins. A running save (postLoading) shows UPDATING even while
    // updating is also true; edits still inside the debounce window, or after a failed save, show
    // OUT_OF_DATE; with nothing pending, EMPTY is shown when saving is unavailable, otherwise
    // UPDATED. Lazily starts on the first collector and keeps running after that.
    private val _postUpdatingStateFlow: StateFlow<PostUpdatingState> = combine(
        isUpdating,
        isPostSavingAvailable,
        isPostLoading,
    ) { updating, postSavingAvailable, postLoading ->
        val status = when {
            postLoading -> PostUpdatingState.Status.UPDATING
            updating -> PostUpdatingState.Status.OUT_OF_DATE
            !postSavingAvailable -> PostUpdatingState.Status.EMPTY
            else -> PostUpdatingState.Status.UPDATED
        }

        PostUpdatingState(status, isNewPost)
    }.stateIn(viewModelScope, SharingStarted.Lazily, PostUpdatingState.initial())

    val postUpdatingStateFlow: StateFlow<PostUpdatingState>
        get() = _postUpdatingStateFlow

    // Built on first access; until a collector starts it, the state is defaultState. It rebuilds
    // whenever the post config or the delegate's version-history availability changes.
    val editorContextualMenuStateFlow: StateFlow<EditorContextualMenuState> by lazy {
        combine(editor.configFlow, isVersionHistoryAvailableFlow) { postConfig, isVersionHistoryAvailable ->
            EditorContextualMenuState(postConfig.canEditIsAdult, postConfig.isAdult, isVersionHistoryAvailable)
        }.stateIn(viewModelScope, SharingStarted.Lazily, EditorContextualMenuState.defaultState)
    }

    // Set before the init block, whose observers may already write it.
    internal val pendingAction: MutableStateFlow<Action> = MutableStateFlow(Action.Idle)
    // Because this is a StateFlow, an action equal to the current value does not reach collectors
    // again. A second PickMedia arrives only after onActionHandled has reset the value to Idle.
    val pendingActionState: StateFlow<Action> = pendingAction.asStateFlow()

    // Turns tool clicks into actions that open a picker or dialog on the screen.
    private val toolsDelegateCallback = object : EditorToolsDelegate.Callback {
        override fun onOpenGalleryClicked() {
            viewModelScope.launch {
                pendingAction.emit(Action.PickMedia)
            }
        }

        override fun onOpenAudioGalleryClicked() {
            viewModelScope.launch {
                pendingAction.emit(Action.PickAudio)
            }
        }

        override fun onInsertLinkClicked() {
            viewModelScope.launch {
                pendingAction.emit(Action.InsertLink)
            }
        }
    }

    private val blocksUiProviderDelegateCallback = object : BlocksUiProviderDelegate.Callback {
        // Passes the click to bindAudioBlock, which comes from the audio uploader delegate through
        // class delegation.
        override fun onAudioBlockClicked(audioBlockId: String) = bindAudioBlock(audioBlockId)
        override fun onOpenUrlInBrowser(url: String) {
            viewModelScope.launch { pendingAction.emit(Action.OpenLink(url)) }
        }

        override fun onOpenMediaPreview(galleryParam: GalleryParam) {
            viewModelScope.launch { pendingAction.emit(Action.OpenMediaPreview(galleryParam)) }
        }
    }

    private val mediaUploaderDelegateCallback = object : MediaUploaderDelegate.Callback {
        override fun onPickMediaRequested() {
            // Unlike the other callbacks, this one writes the value directly instead of launching
            // a coroutine.
            pendingAction.value = Action.PickMedia
        }

        override fun onMediaException(errorType: ErrorType) {
            viewModelScope.launch { pendingAction.emit(Action.ShowError(errorType)) }
        }
    }

    private val audioUploaderDelegateCallback = object : AudioUploaderDelegate.Callback {
        override fun onUploadingError() {
            // An upload error carries no error type, so it is shown as Undefined.
            viewModelScope.launch { pendingAction.emit(Action.ShowError(ErrorType.Undefined)) }
        }

        override fun onAudioSizeException(errorType: ErrorType) {
            viewModelScope.launch { pendingAction.emit(Action.ShowError(errorType)) }
        }
    }

    private val versionHistoryDelegateCallback = object : VersionHistoryDelegate.Callback {
        override fun onCloseVersionHistoryMode() {
            viewModelScope.launch { editorMode.emit(EditorState.Edit.Mode.NONE) }
        }

        // After a restore, both uploader delegates are asked to sync: audio first, then media.
        override fun onVersionRestored() {
            syncAudioBlocks()
            syncMediaBlocks()
        }

        // Switching the editor into version-history mode changes stateFlow's Edit mode.
        override fun onOpenVersionHistoryMode() {
            editorMode.value = EditorState.Edit.Mode.VERSION_HISTORY
        }

        override fun onException(errorType: ErrorType) {
            viewModelScope.launch { pendingAction.emit(Action.ShowError(errorType)) }
        }
    }

    // Every delegate gets the same viewModelScope and editor. Observers start after all delegates
    // are initialized. The topic refresh is launched last and runs on its own.
    init {
        initPost(postId, selectedTopicId, repostOriginalPostId)
        initMediaUploaderDelegate(
            scope = viewModelScope,
            editor = editor,
            callback = mediaUploaderDelegateCallback,
        )
        initAudioUploaderDelegate(
            scope = viewModelScope,
            editor = editor,
            callback = audioUploaderDelegateCallback,
        )
        initEditorToolsDelegate(
            scope = viewModelScope,
            editor = editor,
            editorModeFlow = editorMode,
            isLoadingFlow = isLoading,
            callback = toolsDelegateCallback,
        )
        initBlocksUiProviderDelegate(
            scope = viewModelScope,
            editor = editor,
            callback = blocksUiProviderDelegateCallback,
        )
        initEditorToolbarDelegate(
            scope = viewModelScope,
            editor = editor,
            isPostSavingAvailableFlow = isPostSavingAvailable,
            editorMode = editorMode,
            isSavingStateFlow = isPostLoading,
        )

        initLinkParserDelegate(
            scope = viewModelScope,
            editor = editor,
        )

        initVersionHistoryDelegate(
            scope = viewModelScope,
            editor = editor,
            callback = versionHistoryDelegateCallback,
            repostOriginalPostId = repostOriginalPostId,
        )

        startObservers()

        refreshTopics()
    }

    // Matches the exception itself or its direct cause; a cancel nested any deeper is not
    // recognized.
    private fun Throwable.isPostUpdateManualCancelException(): Boolean {
        return this is PostUpdateManualCancelException ||
            cause is PostUpdateManualCancelException
    }

    private fun startObservers() {
        initUpdatePostObserver()
        initModeObserver()
    }

    // StateFlow delivers its current value at collect time, so this also runs once for the initial
    // NONE. Leaving any mode drops whatever action is pending.
    private fun initModeObserver() {
        viewModelScope.launch {
            editorMode.collect { mode ->
                if (mode == EditorState.Edit.Mode.NONE) {
                    pendingAction.value = Action.Idle
                }
            }
        }
    }

    // drop(1) skips the value the flow holds at subscription, so opening the editor alone does not
    // save. onEach marks the post out of date immediately, and debounce waits 1.5 s of quiet.
    // collectLatest cancels a running save when newer blocks pass the debounce. Example: edits at
    // 0 s, 1 s and 2 s cause a single save at about 3.5 s.
    private fun initUpdatePostObserver() {
        viewModelScope.launch {
            editor.blocksState
                .drop(1)
                .onEach { isUpdating.value = true }
                .debounce(debounceDuration)
                .collectLatest {
                    // Set before the request and cleared after it whatever the result, so the
                    // status reads UPDATING only for the request itself.
                    isPostLoading.value = true
                    prepareAndUpdatePost()
                        .onSuccess { isUpdating.value = false }
                        .onFailure { error ->
                            if (error.isPostUpdateManualCancelException()) {
                                isUpdating.value = false
                            }
                        }
                    isPostLoading.value = false
                }
        }
    }

    // A fetch failure leaves the editor's blocks untouched and becomes an error action.
    private fun initPost(postId: Long, initialTopicId: Long, repostOriginalPostId: Long?) {
        viewModelScope.launch {
            val result = getEditorPostUseCase.executeCatching(GetEditorPostUseCase.Params(postId, null, initialTopicId, repostOriginalPostId))
            // Only a success reaches this branch. sortedBy is stable and sorts false before true,
            // so [Text a, Title, Text b] becomes [Title, Text a, Text b].
            result.valueOrNull()?.let { post ->
                // A new post starts with an empty title and text to type into; a saved post's title
                // (which the use case gives after its blocks) goes on top, as in a new one.
                val blocks = when (post) {
                    is GetEditorPostUseCase.Post.Empty -> listOf(TitleBlock("")) + post.blocks + TypographyBlock("")
                    is GetEditorPostUseCase.Post.Filled -> post.blocks.sortedBy { it !is TitleBlock }
                }
                // Blocks and config are replaced together, before the version-history check runs.
                editor.replaceBlocks(blocks, post.config)
                checkVersionHistoryAvailability(this@EditorViewModel)
            }
            // The use case's failures, worded by the error dialog
            result.failureOrNull()?.let { error ->
                val type = when (error) {
                    is InitPostUserBannedException -> ErrorType.UserBanned
                    is InitPostGetOriginalPostException -> ErrorType.GetOriginalPost
                    else -> ErrorType.GetPost
                }
                // Emitted before isLoading is cleared, so the error is already pending when the
                // editor appears.
                pendingAction.emit(Action.ShowError(type))
            }
            // Loading ends even if fetching the post fails; the editor then opens with whatever
            // blocks it already holds, under the error's dialog.
            isLoading.value = false
        }
    }

    // A failed preparation skips the update. A failed update is rethrown by getOrThrow, and
    // mapCatching catches it. Either way the caller gets a single failed Result.
    private suspend fun prepareAndUpdatePost(): Result<PostEditorModel> =
        preparePost().mapCatching { post ->
            updatePostUseCase.executeCatching(post).getOrThrow()
        }

    // Reads the editor's config and blocks at call time, not the blocks emission that triggered
    // the save.
    private suspend fun preparePost(): Result<PostEditorModel> = preparePostUseCase.executeCatching(
        PreparePostUseCase.Params(
            config = editor.configFlow.value,
            blocks = editor.blocksState.value,
        )
    )

    // Runs on Dispatchers.Default; its result is not observed here.
    private fun refreshTopics() {
        viewModelScope.launch(context = Dispatchers.Default) { topicRepository.refreshAllTopics() }
    }

    // The screen must call this after consuming an action; otherwise an equal action emitted later
    // is not redelivered.
    fun onActionHandled() {
        pendingAction.value = Action.Idle
    }

    // None of the Edit actions carries a block id, so the add handler and the edit handler for
    // each block kind emit identical actions.
    fun onAddButtonClicked() {
        viewModelScope.launch { pendingAction.emit(Action.EditButton) }
    }

    fun onAddPersonClicked() {
        viewModelScope.launch { pendingAction.emit(Action.EditPerson) }
    }

    fun onAddQuizClicked() {
        viewModelScope.launch { pendingAction.emit(Action.EditQuiz) }
    }

    fun onBackClicked() {
        viewModelScope.launch {
            if (!isExitConfirmed) {
                pendingAction.emit(Action.ShowCloseEditorPostDialog)
            }
        }
    }

    // Passes the current topic id so the picker can open with it selected.
    fun onChangeTopicClicked() {
        viewModelScope.launch {
            pendingAction.emit(Action.ChangeTopic(editor.configFlow.value.topicId))
        }
    }

    // General blocks are removed straight from the editor. Media blocks go through the media
    // uploader delegate's removeMediaBlock.
    fun onConfirmRemoveBlock(blockId: String, type: Action.ShowRemoveBlockDialog.BlockType) {
        when (type) {
            Action.ShowRemoveBlockDialog.BlockType.General -> editor.removeBlock(blockId)
            Action.ShowRemoveBlockDialog.BlockType.Media -> removeMediaBlock(blockId)
        }
    }

    fun onEditButtonClicked(buttonId: String) {
        viewModelScope.launch { pendingAction.emit(Action.EditButton) }
    }

    fun onEditPersonBlockClicked(personBlockId: String) {
        viewModelScope.launch { pendingAction.emit(Action.EditPerson) }
    }

    fun onEditQuizClicked(quizId: String) {
        viewModelScope.launch { pendingAction.emit(Action.EditQuiz) }
    }

    fun onEnterDragModeClicked() {
        editorMode.value = EditorState.Edit.Mode.DRAG_BLOCKS
    }

    // Only sets the flag; this emits no action.
    fun onForceBackClicked() {
        viewModelScope.launch { isExitConfirmed = true }
    }

    // Both indices go to the editor unchanged.
    fun onMoveBlock(from: Int, to: Int) {
        viewModelScope.launch { editor.moveBlock(from, to) }
    }

    // Publishing always saves first and then publishes the model that the save returned. A publish
    // failure becomes an error dialog. A save failure shows no dialog and only marks the post out
    // of date, unless it was a manual cancel. This runs independently of the autosave observer.
    fun onPublishClicked() {
        viewModelScope.launch {
            isPublishing.value = true
            prepareAndUpdatePost()
                .onSuccess { post ->
                    publishPostUseCase.executeCatching(post)
                        .onFailure { error ->
                            val type = if (error is ProLimitationsExceedException) ErrorType.ProLimitationsExceed else ErrorType.Undefined
                            pendingAction.emit(Action.ShowError(type))
                        }
                }
                .onFailure { error ->
                    if (!error.isPostUpdateManualCancelException()) {
                        isUpdating.value = true
                    }
                }
            isPublishing.value = false
        }
    }

    fun onRemoveMediaBlockClicked(mediaBlockId: String) {
        viewModelScope.launch { removeMediaBlock(mediaBlockId) }
    }

    fun onRemovePersonBlockClicked(personBlockId: String) {
        viewModelScope.launch { editor.removeBlock(personBlockId) }
    }

    fun onRemoveQuizClicked(quizId: String) {
        viewModelScope.launch { editor.removeBlock(quizId) }
    }

    fun onSelectFeaturedBlocksClicked() {
        viewModelScope.launch { editorMode.emit(EditorState.Edit.Mode.SELECT_FEATURED_BLOCKS) }
    }

    // Flips isAdult on a copy of the current config and leaves every other field unchanged.
    fun onToggleOptionClicked() {
        val value = editor.configFlow.value
        editor.setConfig(value.copy(isAdult = !value.isAdult))
    }

    fun onExitModeClicked() {
        editorMode.value = EditorState.Edit.Mode.NONE
    }

    // A topic id of 0 is ignored, so the current topic stays.
    fun onTopicSelected(newTopicId: Long) {
        if (newTopicId == 0L) {
            return
        }
        editor.setConfig(editor.configFlow.value.copy(topicId = newTopicId))
    }

    // The screen's pending one-shot events; Idle means there is nothing to handle.
    sealed interface Action {
        data object Idle : Action

        data object PickMedia : Action
        data class OpenMediaPreview(val galleryParam: GalleryParam) : Action
        data object PickAudio : Action
        data class OpenLink(val url: String) : Action
        /**
         * The type decides which removal path onConfirmRemoveBlock takes for the block id.
         */
        data class ShowRemoveBlockDialog(val id: String, @StringRes val titleRes: Int, val type: BlockType) : Action {
            enum class BlockType {
                General, Media
            }
        }
        data object EditQuiz : Action
        data object EditPerson : Action
        data object EditButton : Action
        data object InsertLink : Action
        data object ShowCloseEditorPostDialog : Action
        data class ShowError(val type: ErrorType) : Action

        data class ChangeTopic(val selectedTopicId: Long) : Action
    }

    // The names in @Assisted keep postId and selectedTopicId apart, because Dagger needs distinct
    // identifiers for assisted parameters of the same type.
    @AssistedFactory
    fun interface Factory {
        fun create(
            @Assisted("postId") postId: Long,
            @Assisted("selectedTopicId") selectedTopicId: Long,
            @Assisted("repostOriginalPostId") repostOriginalPostId: Long?,
        ): EditorViewModel
    }

    // Releases the blocks UI provider delegate first, then clears the quiz, person and button
    // cross-screen repositories.
    override fun onCleared() {
        super.onCleared()
        release()
        quizCrossScreenRepository.clear()
        personCrossScreenRepository.clear()
        buttonCrossScreenRepository.clear()
    }

    // Only the blocks UI provider delegate is released here.
    override fun release() {
        blockUiProviderDelegate.release()
    }

    companion object {
        internal val updatePostJobId = CoroutineId("updatePost")

        /**
         * The quiet period that initUpdatePostObserver waits after the last edit; 1.5 s means a
         * burst of typing triggers one save.
         */
        private val debounceDuration = 1.5.seconds
    }
}
