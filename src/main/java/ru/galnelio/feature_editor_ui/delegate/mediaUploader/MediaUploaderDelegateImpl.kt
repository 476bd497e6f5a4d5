/*
 * Uploads media that the user picks into media blocks of a post editor, and keeps upload jobs in
 * step with the editor's blocks. The host calls initMediaUploaderDelegate first to hand over the
 * scope, the editor and the callback. uploadMediaToBlock remembers a target block and asks the
 * callback for a picker. onMediaSelected then resolves and validates the file, shows the item at
 * once, and starts a background upload that later fills in the content or drops the item. Two maps
 * link each media id to its job and its block, and removals cancel those jobs with
 * ManualCancelException so that no error is reported.
 */
package ru.galnelio.feature_editor_ui.delegate.mediaUploader

import android.net.Uri
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.galnelio.core_utils.contentResolver.FileContentResolver
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.domain_andropov.usecase.UploadFileUseCase
import ru.galnelio.domain_andropov.usecase.ValidateFileSizeUseCase
import ru.galnelio.domain_andropov.usecase.exceptions.AudioTooBigException
import ru.galnelio.domain_andropov.usecase.exceptions.ImageTooBigException
import ru.galnelio.domain_andropov.usecase.exceptions.ValidateFileException
import ru.galnelio.domain_andropov.usecase.exceptions.VideoTooBigException
import ru.galnelio.feature_editor.Editor
import ru.galnelio.feature_editor_ui.exception.EditorBlocksDelegateException
import ru.galnelio.feature_editor_ui.mvvm.model.ErrorType
import ru.galnelio.feature_editor_ui.post.PostEditor
import ru.galnelio.feature_editor_ui.post.block.MediaBlock
import ru.galnelio.feature_editor_ui.post.block.MediaData
import ru.galnelio.feature_editor_ui.post.ktx.source
import ru.galnelio.feature_editor_ui.post.ktx.toFocusState
import ru.galnelio.feature_editor_ui.provider.ApplyContentToMediaBlockProvider
import ru.galnelio.osnova.Either
import timber.log.Timber

class MediaUploaderDelegateImpl @Inject constructor(
    private val uploadFileUseCase: UploadFileUseCase,
    private val validateFileSizeUseCase: ValidateFileSizeUseCase,
    private val applyContentToMediaBlockProvider: ApplyContentToMediaBlockProvider,
    private val fileContentResolver: FileContentResolver
) : MediaUploaderDelegate {
    /**
     * Set only by initMediaUploaderDelegate; every path that needs scope or editor throws
     * EditorBlocksDelegateException while these are null.
     */
    private var scope: CoroutineScope? = null
    private var editor: PostEditor? = null
    private var callback: MediaUploaderDelegate.Callback? = null
    /**
     * Holds one running upload per media id. It is read and written from IO and Main work, and
     * each finished job removes its own entry.
     */
    private val uploadingJobs = ConcurrentHashMap<String, Job>() // mediaId is key
    /**
     * The block chosen through uploadMediaToBlock. onMediaSelected consumes it once, so a later
     * pick without a new request creates a fresh block.
     */
    private var pendingBlockId: String? = null
    /**
     * Lets removeMediaItem find the owning block from an item id alone. syncMediaBlocks rebuilds
     * it from the editor's blocks.
     */
    private val mediaItemToBlockId = mutableMapOf<String, String>() // mediaId (key) to blockId

    override fun initMediaUploaderDelegate(scope: CoroutineScope, editor: PostEditor, callback: MediaUploaderDelegate.Callback) {
        this.scope = scope
        this.editor = editor
        this.callback = callback
    }

    override fun uploadMediaToBlock(block: MediaBlock) {
        pendingBlockId = block.id
        callback?.onPickMediaRequested()
    }

    override fun syncMediaBlocks() {
        // The items of the new blocks replace what was tracked; uploads of items gone are cancelled.
        val blocks = requireEditor().blocks.list.value.filterIsInstance<MediaBlock>()
        val itemIds = blocks.flatMap { block -> block.items.map { it.id } }.toSet()
        // Cancelling with ManualCancelException marks these as deliberate, so the upload's failure
        // branch skips removing the item and raising ImpossibleMedia.
        uploadingJobs.keys.filter { it !in itemIds }.forEach { uploadingJobs.remove(it)?.cancel(ManualCancelException()) }
        mediaItemToBlockId.clear()
        blocks.forEach { block -> block.items.forEach { mediaItemToBlockId[it.id] = block.id } }
    }

    override fun removeMedia(mediaItemId: String) = removeMediaItem(mediaItemId)

    private fun requireEditor(): PostEditor = editor ?: throw EditorBlocksDelegateException(
        "Editor has not been initiated. Call 'initMediaUploaderDelegate' first"
    )

    private fun removeMediaItem(mediaItemId: String) {
        // Items not tracked here are ignored entirely: no job is cancelled and no block is
        // touched.
        val blockId = mediaItemToBlockId.remove(mediaItemId) ?: return

        uploadingJobs.remove(mediaItemId)
            ?.cancel(ManualCancelException())

        val block = getBlockByIdOrNull(blockId) ?: return
        val newBlock = block.copy(
            items = block.items.filter { it.id != mediaItemId }
        )
        // Removing the last item removes the whole block instead of leaving an empty one; for
        // example, items [A] minus A leaves nothing, so removeBlock runs.
        if (newBlock.items.isNotEmpty()) {
            requireEditor().replaceBlock(newBlock.id, newBlock)
        } else {
            requireEditor().removeBlock(block.id)
        }
    }

    override fun removeMediaBlock(blockId: String) {
        getBlockByIdOrNull(blockId)?.let { mediaBlock ->
            requireEditor().removeBlock(blockId)
            val keysToRemove = mediaBlock.items.map { it.id }.toSet()
            // These are the media ids whose tracked block is this one, which may include items
            // that the block's own list no longer holds.
            val blockIdsToRemove = mediaItemToBlockId.filter { it.value == mediaBlock.id }.keys
            // The union covers both sources, so every job tied to the block is cancelled and
            // untracked.
            keysToRemove.plus(blockIdsToRemove).forEach { mediaId ->
                mediaItemToBlockId.remove(mediaId)
                uploadingJobs.remove(mediaId)?.cancel(ManualCancelException())
            }
        }
    }

    override fun onMediaSelected(uri: Uri) {
        val scope = scope ?: throw EditorBlocksDelegateException(
            "Scope has not been initiated. Call 'initMediaUploaderDelegate' first"
        )
        // File resolution and size validation run on IO; editor changes switch to Main further
        // down.
        scope.launch(Dispatchers.IO) {
            val file = fileContentResolver.toFile(uri)
                ?: return@launch

            val exception = validateFileSizeUseCase
                .executeCatching(
                    ValidateFileSizeUseCase.Params(
                        file = file
                    )
                )
                .exceptionOrNull()

            if (exception != null) {
                // Any exception that is not a ValidateFileException ends the pick silently, as
                // does an audio size error.
                val error = (exception as? ValidateFileException ?: return@launch)
                    .let {
                        when (it) {
                            is ImageTooBigException -> ErrorType.TooBigImageSize(it.size)
                            is VideoTooBigException -> ErrorType.TooBigVideoSize(it.size)
                            is AudioTooBigException -> {
                                // TODO: Display error somehow
                                return@launch
                            }
                        }
                    }
                callback?.onMediaException(error)
                return@launch
            }

            withContext(Dispatchers.Main) {
                val mediaFile = UploadFileUseCase.UploadFile.SystemFile(file = file)
                // pendingBlockId is read and cleared only after validation passes.
                val pendingId = pendingBlockId
                val pendingBlock = getBlockByIdOrNull(pendingId)
                pendingBlockId = null

                val mediaData = MediaData.File(file = FileSource.Internal(file = mediaFile.file))
                // The id comes from the data's source, so two picks that give the same source
                // share one media id.
                val mediaId = mediaData.source
                val mediaItem = MediaBlock.Item(
                    id = mediaId,
                    data = mediaData,
                )
                // Without a pending block, a new block with only this item is built and inserted
                // with focus.
                val mediaBlock = pendingBlock ?: MediaBlock(emptyList(), "")
                // The new item goes first, so [A, B] becomes [new, A, B].
                val updatedBlock = mediaBlock.copy(items = listOf(mediaItem) + mediaBlock.items)

                if (pendingBlock != null) {
                    requireEditor().replaceBlock(
                        updatedBlock.id,
                        updatedBlock
                    )
                } else {
                    requireEditor().insertBlock(updatedBlock, newFocus = updatedBlock.toFocusState())
                }
                val blockId = updatedBlock.id
                // Fill data to track where media's put
                mediaItemToBlockId.putIfAbsent(mediaId, blockId)

                val innerScope = this@MediaUploaderDelegateImpl.scope ?: throw EditorBlocksDelegateException(
                    "Scope has not been initiated. Call 'initMediaUploaderDelegate' first"
                )

                // The item is already in the editor here, so the user sees it while the upload has
                // not yet begun.
                innerScope.launch {
                    val uploadScope = this@MediaUploaderDelegateImpl.scope ?: throw EditorBlocksDelegateException(
                        "Scope has not been initiated. Call 'initMediaUploaderDelegate' first"
                    )
                    // The job starts LAZY so that it is registered in uploadingJobs before its
                    // body runs. Otherwise a fast upload could reach its own removal before
                    // putIfAbsent, and a stale finished job would stay in the map.
                    val job = uploadScope.async(Dispatchers.IO, start = CoroutineStart.LAZY) {
                        val uploadResult = uploadFileUseCase
                            .executeCatching(mediaFile)
                        // Exceptions thrown while applying a successful result, including
                        // cancellation, are turned into a Failure, so the next step handles them
                        // like a failed upload.
                        val result = try {
                            uploadResult
                                .also { result ->
                                    when (result) {
                                        is Either.Success -> withContext(Dispatchers.Main) {
                                            // If the block is gone by the time the upload
                                            // finishes, the result is dropped.
                                            getBlockByIdOrNull(blockId)?.let { mediaBlockToBeUpdated ->
                                                val newBlock = applyContentToMediaBlockProvider
                                                    .apply(
                                                        block = mediaBlockToBeUpdated,
                                                        content = result.value,
                                                        itemId = mediaId
                                                    )
                                                requireEditor().replaceBlock(
                                                    blockId,
                                                    newBlock
                                                )
                                            }
                                        }
                                        is Either.Failure -> {
                                            Unit
                                        }
                                    }
                                }
                        } catch (error: Exception) {
                            Either.Failure(error)
                        }

                        // Any exception here is caught and its value thrown away, so the job still
                        // reaches the removal of its own map entry.
                        try {
                            when (result) {
                                is Either.Success -> {
                                    Unit
                                }
                                is Either.Failure -> {
                                    // Error occured when no manual cancel
                                    if (result.exception !is ManualCancelException) withContext(Dispatchers.Main) {
                                        val mediaBlockToBeUpdated =
                                            getBlockByIdOrNull(blockId)!!
                                        val newBlock = mediaBlockToBeUpdated.copy(
                                            items = mediaBlockToBeUpdated.items.filter { it.id != mediaId }
                                        )
                                        if (newBlock.items.isNotEmpty()) {
                                            requireEditor().replaceBlock(
                                                blockId,
                                                newBlock
                                            )
                                        } else {
                                            requireEditor().removeBlock(blockId)
                                        }
                                        callback?.onMediaException(ErrorType.ImpossibleMedia)
                                    }
                                    Unit
                                }
                            }
                        } catch (error: Exception) {
                            Either.Failure(error)
                        }
                        // A finished job removes its own entry, so a later upload with the same media
                        // id can register again.
                        uploadingJobs.remove(mediaId, coroutineContext.job)
                    }

                    // Registers only the first job per media id; a repeat pick still uploads into its
                    // own block.
                    uploadingJobs.putIfAbsent(mediaId, job)
                    // Starts the job only after the registration attempt, which is the order the
                    // LAZY start relies on.
                    job.start()
                }
            }
        }
    }

    /**
     * Returns null for a null id, for a missing block, and for a block that is not a MediaBlock.
     * Lookup and cast errors are logged rather than thrown, but a missing editor still throws from
     * requireEditor.
     */
    private fun getBlockByIdOrNull(id: String?): MediaBlock? {
        if (id == null) return null
        val blocks = requireEditor().blocks
        return try {
            blocks.getById(id) as MediaBlock?
        } catch (e: Throwable) {
            Timber.tag(Editor::class.simpleName ?: "").e(e)
            null
        }
    }

    /**
     * Being a CancellationException lets it serve as the cancel cause, and its type tells
     * deliberate removals apart from real upload failures.
     */
    data class ManualCancelException(override val message: String? = null) : CancellationException()
}
