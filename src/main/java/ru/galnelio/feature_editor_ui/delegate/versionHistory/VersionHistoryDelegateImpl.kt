/*
 * Runs a post editor's version-history mode: it fetches a post's saved versions, tracks which one
 * is selected, and pushes that version's blocks and config into the editor.
 * initVersionHistoryDelegate must be called first; it stores the scope, editor and callback and
 * starts a collector that reacts to each new selection by publishing a cached version or by
 * launching a load that fills the cache. onVersionHistoryClicked saves the editor's config,
 * fetches the versions and builds the list state. Item and arrow calls only move the selected
 * index, which withSelectedIndex clamps. closeVersionHistoryMode cancels pending work, republishes
 * the saved config and resets the state.
 */
package ru.galnelio.feature_editor_ui.delegate.versionHistory

import java.util.Locale
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.datetime.ktx.formatDate
import ru.galnelio.domain_editor.usecase.GetPostHistoryVersionsUseCase
import ru.galnelio.feature_editor_ui.exception.EditorBlocksDelegateException
import ru.galnelio.feature_editor_ui.mvvm.model.ErrorType
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryState
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryState.SelectedVersionState
import ru.galnelio.feature_editor_ui.post.block.PostBlock
import ru.galnelio.feature_editor_ui.post.PostConfig
import ru.galnelio.feature_editor_ui.post.PostEditor
import ru.galnelio.feature_editor_ui.usecase.GetEditorPostUseCase

class VersionHistoryDelegateImpl @Inject constructor(
    private val postHistoryVersionsUseCase: GetPostHistoryVersionsUseCase,
    private val editorPostUseCase: GetEditorPostUseCase
) : VersionHistoryDelegate {

    companion object {
        private const val defaultVersion = 0
    }

    /**
     * These are filled by initVersionHistoryDelegate. Code that needs scope or editor throws
     * EditorBlocksDelegateException while they are null, but callback is called through ?. and is
     * simply skipped.
     */
    private var scope: CoroutineScope? = null
    private var editor: PostEditor? = null
    private var callback: VersionHistoryDelegate.Callback? = null
    private var draftId: Long? = null

    /**
     * clickJob is the version-list fetch and loadVersionJob is the load of one version; each is
     * cancelled before its replacement starts.
     */
    private var clickJob: Job? = null
    private var loadVersionJob: Job? = null

    private val mutableState = MutableStateFlow(VersionHistoryState.defaultState)
    override val versionHistoryStateFlow = mutableState.asStateFlow()

    /**
     * Only checkVersionHistoryAvailability writes this flow.
     */
    override val isVersionHistoryAvailableFlow = MutableStateFlow(false)

    // Исходный конфиг поста. После закрытия режима он возвращается в редактор
    private var postConfig: PostConfig = PostConfig(0L, 0L, 0L, false, false, false, false, false, null, "")

    // Кэш полученных версий
    private val postCache = mutableMapOf<Long, Pair<List<PostBlock>, PostConfig>>()

    /**
     * Fetches the versions for the editor's current contentId in the stored scope. A failed
     * request counts as an empty list, so the flow becomes false. The delegate argument is not
     * read, and a call before init throws at once.
     */
    override fun checkVersionHistoryAvailability(delegate: VersionHistoryDelegate) {
        val scope = scope
        if (scope != null) {
            scope.launch {
                val postId = getEditor().configFlow.value.contentId
                val versions = postHistoryVersionsUseCase
                    .executeCatching(GetPostHistoryVersionsUseCase.Param(postId))
                    .getOrElse { emptyList() }

                isVersionHistoryAvailableFlow.value = versions.isNotEmpty()
            }
        } else throw EditorBlocksDelegateException("Scope has not been initiated. Call 'initVersionHistoryDelegate' first")
    }

    private fun getEditor() = editor ?: throw EditorBlocksDelegateException(
        "Editor has not been initiated. Call 'initVersionHistoryDelegate' first"
    )

    override fun initVersionHistoryDelegate(
        scope: CoroutineScope,
        editor: PostEditor,
        callback: VersionHistoryDelegate.Callback,
        repostOriginalPostId: Long?
    ) {
        this.scope = scope
        this.editor = editor
        this.callback = callback
        this.draftId = repostOriginalPostId

        scope.launch {
            // This runs for each selection that is Content; Loading and the default state are
            // filtered out. The version id is read from the current list. collectLatest drops an
            // older block when a new selection arrives, but the load runs in its own job in the
            // outer scope, so it must be cancelled through loadVersionJob.
            versionHistoryStateFlow
                .map { it.selectedVersionState }
                .filterIsInstance<SelectedVersionState.Content>()
                .collectLatest { version ->
                    val id = versionHistoryStateFlow.value.versions[version.index].id
                    // On a cache hit, any pending load is cancelled so it cannot publish an older
                    // choice over this one.
                    postCache[id]
                        ?.let { (blocks, config) ->
                            loadVersionJob?.cancel()
                            // Версия уже есть в кэше, отправляем её в редактор
                            getEditor().publishContent(blocks, config)
                        } ?: run {
                            loadVersionJob?.cancel()

                            val innerScope = this@VersionHistoryDelegateImpl.scope
                                ?: throw EditorBlocksDelegateException(
                                    "Scope has not been initiated. Call 'initVersionHistoryDelegate' first"
                                )

                            // The ids come from the config saved when the mode opened, not from
                            // the editor's config, because that config changes as versions are
                            // published.
                            loadVersionJob = innerScope.launch {
                                runCatching {
                                    editorPostUseCase.execute(
                                        GetEditorPostUseCase.Params(
                                            postId = postConfig.contentId,
                                            versionId = id,
                                            topicId = postConfig.topicId,
                                            repostOriginalPostId = this@VersionHistoryDelegateImpl.draftId
                                        )
                                    )
                                }.onSuccess { post ->
                                    val blocks = when (post) {
                                        is GetEditorPostUseCase.Post.Empty -> post.blocks
                                        is GetEditorPostUseCase.Post.Filled -> post.blocks
                                    }
                                    // Entries are keyed by version id, and the cache is cleared on
                                    // each new opening of the mode.
                                    postCache[id] = blocks to post.config
                                    getEditor().publishContent(blocks, post.config)
                                }.onFailure {
                                    // On failure the selection stays as it is, and the editor
                                    // keeps whatever it showed before.
                                    callback?.onException(ErrorType.GetPost)
                                }
                            }
                        }
                }
        }
    }

    /**
     * Jobs and cache are reset first, so results from an earlier session cannot reach this one.
     */
    override fun onVersionHistoryClicked() {
        clickJob?.cancel()
        loadVersionJob?.cancel()
        clickJob = null
        loadVersionJob = null
        postCache.clear()

        // Сохраняем текущий конфиг
        postConfig = getEditor().configFlow.value

        // Включаем режим истории версий
        callback?.onOpenVersionHistoryMode()

        // По нажатию на кнопку мы запрашиваем список версий
        // и выбираем версию, указанную в посте, либо первую в списке
        clickJob = (scope ?: throw EditorBlocksDelegateException(
            "Scope has not been initiated. Call 'initVersionHistoryDelegate' first"
        )).launch {
            // The Loading state does not trigger the collector, because the collector accepts only
            // Content.
            mutableState.update { old ->
                old.copy(selectedVersionState = SelectedVersionState.Loading)
            }

            val postId = getEditor().configFlow.value.contentId
            if (postId == 0L) {
                // У поста нет id, выходим из режима
                closeVersionHistoryMode()
                return@launch
            }

            val versions =
                postHistoryVersionsUseCase
                    .executeCatching(GetPostHistoryVersionsUseCase.Param(postId))
                    .getOrElse { emptyList() }

            // Если история версий пуста, выходим из режима
            if (versions.isEmpty()) {
                closeVersionHistoryMode()
                return@launch
            }

            // Устанавливаем текущую версию поста из конфига исходного поста
            mutableState.update {
                // A currentVersionId that is not in the list gives -1, which is coerced to 0. For
                // example, ids [7, 5, 3] with currentVersionId 9 select index 0. Setting Content
                // here makes the collector load that version.
                val currentVersionIndex = versions
                    .indexOfFirst { model -> model.id == postConfig.currentVersionId }
                    .coerceAtLeast(0)

                var prevDate = ""

                it.copy(versions = ImmutableList.of(versions.map { model ->
                    val date = model.timestamp.formatDate("dd MMMM", Locale("ru", "RU"))
                    val time = model.timestamp.formatDate("HH:mm", Locale("ru", "RU"))
                    // A date header is shown only on the first entry of each run with the same
                    // date. For example, entries dated 12 May, 12 May and 11 May give true, false,
                    // true.
                    val showDate = date != prevDate
                    prevDate = date
                    VersionHistoryState.Version(model.id, date, time, showDate)
                })).withSelectedIndex(currentVersionIndex)
            }
        }
    }

    /**
     * This can also be called from inside clickJob. There, cancelling clickJob cancels the running
     * coroutine, and the caller returns right after.
     */
    override fun closeVersionHistoryMode() {
        clickJob?.cancel()
        loadVersionJob?.cancel()
        callback?.onCloseVersionHistoryMode()

        // Возвращаем исходный конфиг в редактор
        getEditor().publishContent(emptyList(), postConfig)

        // Сбрасываем состояние истории версий
        mutableState.value = VersionHistoryState.defaultState
    }

    // Selecting a version shows it; the collector in init loads it.
    override fun onVersionItemSelected(index: Int) {
        // Any index is accepted, because withSelectedIndex clamps it into the list.
        mutableState.update { it.withSelectedIndex(index) }
    }

    /**
     * Arrows act only while a version is shown. Stepping past either end is clamped, so pressing
     * left at index 0 selects 0 again.
     */
    override fun onArrowLeftClicked() = selectedIndex()?.let { onVersionItemSelected(it - 1) } ?: Unit

    override fun onArrowRightClicked() = selectedIndex()?.let { onVersionItemSelected(it + 1) } ?: Unit

    private fun selectedIndex() = (mutableState.value.selectedVersionState as? SelectedVersionState.Content)?.index

    // The shown version's blocks replace the post's; leaving the mode then restores the post's
    // own config.
    override fun onVersionHistoryDoneClicked() {
        // These blocks are the ones the selected version published. Restoring needs a selected
        // version and non-empty blocks; otherwise the method only closes the mode, and
        // onVersionRestored is not called.
        val blocks = getEditor().blocksFlow.value
        if (selectedIndex() != null && blocks.isNotEmpty()) {
            getEditor().replaceBlocks(blocks, postConfig)
            callback?.onVersionRestored()
        }
        closeVersionHistoryMode()
    }
}

/**
 * This clamps the index into the list and enables each arrow only when there is a neighbour on
 * that side.
 */
private fun VersionHistoryState.withSelectedIndex(index: Int): VersionHistoryState {
    val size = this.versions.size
    val last = size - 1
    // With 4 versions, last is 3. Index 5 becomes 3 with right disabled, and index -1 becomes 0
    // with left disabled. With no versions, last is -1 and the result is still index 0, with both
    // arrows off.
    val newIndex = max(0, min(index, last))
    return copy(
        isRightButtonEnabled = newIndex < last,
        isLeftButtonEnabled = newIndex > 0,
        selectedVersionState = SelectedVersionState.Content(newIndex)
    )
}
