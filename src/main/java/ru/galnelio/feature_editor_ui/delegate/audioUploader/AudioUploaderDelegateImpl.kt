/*
 * Turns a picked audio Uri into a file, checks its size on IO, inserts a Loading AudioBlock into
 * the post editor, and uploads the file, later marking the block Ready or removing it.
 * initAudioUploaderDelegate must run first, because editor and requiredScope throw
 * EditorBlocksDelegateException until scope and editor are set. pendingFiles maps block ids to the
 * UploadFile each block waits on, so one finished upload updates every matching block.
 * syncAudioBlocks drops entries for blocks that are gone, and bindAudioBlock toggles playback for
 * one block.
 */
package ru.galnelio.feature_editor_ui.delegate.audioUploader

import android.net.Uri
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.galnelio.core_utils.contentResolver.FileContentResolver
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.domain_andropov.usecase.UploadFileUseCase
import ru.galnelio.domain_andropov.usecase.ValidateFileSizeUseCase
import ru.galnelio.domain_andropov.usecase.exceptions.AudioTooBigException
import ru.galnelio.feature_editor.Editor
import ru.galnelio.feature_editor_ui.exception.EditorBlocksDelegateException
import ru.galnelio.feature_editor_ui.mapper.AudioAndropovModelMapper
import ru.galnelio.feature_editor_ui.mvvm.model.ErrorType
import ru.galnelio.feature_editor_ui.post.PostEditor
import ru.galnelio.feature_editor_ui.post.block.AudioBlock
import ru.galnelio.osnova.Either
import timber.log.Timber

class AudioUploaderDelegateImpl @Inject constructor(
        private val uploadFileUseCase: UploadFileUseCase,
        private val validateFileSizeUseCase: ValidateFileSizeUseCase,
        private val fileContentResolver: FileContentResolver,
) : AudioUploaderDelegate {
    var scope: CoroutineScope? = null
    var postEditor: PostEditor? = null
    var callback: AudioUploaderDelegate.Callback? = null

    /**
     * Keyed by the upload, so one running upload serves every block holding an equal UploadFile;
     * written and removed on Main.
     */
    private val uploadingJobs = ConcurrentHashMap<UploadFileUseCase.UploadFile, Job>()
    /**
     * Maps a block id to the file that block is waiting on; it is a plain map, and the upload code
     * reads and changes it on Main.
     */
    private val pendingFiles = LinkedHashMap<String, UploadFileUseCase.UploadFile>()

    private val editor: PostEditor
        get() = postEditor
                ?: throw EditorBlocksDelegateException("Editor has not been initiated. Call 'initAudioUploaderDelegate' first")

    private val requiredScope: CoroutineScope
        get() = scope
                ?: throw EditorBlocksDelegateException("Scope has not been initiated. Call 'initAudioUploaderDelegate' first")

    override fun initAudioUploaderDelegate(scope: CoroutineScope, editor: PostEditor, callback: AudioUploaderDelegate.Callback) {
        this.scope = scope
        this.postEditor = editor
        this.callback = callback
    }

    override fun bindAudioBlock(audioBlockId: String) {
        // An unknown id, or one that is not an AudioBlock, returns without changes.
        val block = editor.blocks.getById(audioBlockId) as? AudioBlock ?: return
        // Only one block plays at a time, so starting this one stops every other.
        editor.blocks.list.value.filterIsInstance<AudioBlock>().forEach {
            // The target toggles between true and not playing (null counts as not playing, so null
            // becomes true); every other audio block is set to null.
            val isPlaying = if (it.id == audioBlockId) block.isPlaying != true else null
            // Only blocks whose flag actually changes are replaced, which avoids needless editor
            // updates.
            if (it.isPlaying != isPlaying) editor.replaceBlock(it.id, it.copy(isPlaying = isPlaying))
        }
    }

    override fun syncAudioBlocks() {
        val ids = editor.blocks.list.value.map { it.id }.toSet()
        // Changing the key view removes the entries from the map, so an upload that finishes later
        // finds no id for a deleted block and leaves it alone.
        pendingFiles.keys.retainAll(ids)
    }

    override fun onAudioSelected(uri: Uri) {
        requiredScope.launch(Dispatchers.IO) {
            // A Uri that cannot be resolved to a file ends the selection silently.
            val file = fileContentResolver.toFile(uri) ?: return@launch
            validateFileSizeUseCase.executeCatching(
                    ValidateFileSizeUseCase.Params(file)
            ).onFailure {
                (it as? AudioTooBigException)?.let { exception ->
                    callback?.onAudioSizeException(ErrorType.TooBigAudioSize(exception.size))
                }
                // Any validation failure stops here, but only AudioTooBigException reaches the
                // callback, carrying its size.
                return@launch
            }
            // Editor changes and pendingFiles writes happen on Main, the same dispatcher the
            // upload job uses.
            withContext(Dispatchers.Main) {
                val uploadFile = UploadFileUseCase.UploadFile.SystemFile(file)
                val block = AudioBlock(
                        data = AudioBlock.Data.File(FileSource.Internal(file)),
                        state = AudioBlock.State.Loading
                )
                editor.insertBlock(block, null)
                val id = block.id
                editor.focusNext(id)
                // The block is registered before the upload starts, so the success and failure
                // steps below can find it.
                pendingFiles.putIfAbsent(id, uploadFile)
                requiredScope.launch {
                    // If an equal UploadFile is already uploading, no new job starts; this block
                    // waits in pendingFiles and is updated when that job finishes.
                    if (!uploadingJobs.containsKey(uploadFile)) {
                        // The job is started lazily so it is stored in uploadingJobs before its
                        // body can run, including the removal at the end.
                        val job = requiredScope.async(Dispatchers.Main, start = CoroutineStart.LAZY) {
                            var result = withContext(Dispatchers.IO) {
                                uploadFileUseCase.executeCatching(
                                        uploadFile
                                )
                            }
                            // An exception while applying the uploaded content is handled as a failure below
                            try {
                                when (result) {
                                    is Either.Success -> {
                                        val andropov = result.value
                                        // Every block registered with an equal file gets the
                                        // uploaded data, not only the block that started the
                                        // upload.
                                        val ids = pendingFiles.filterValues { it == uploadFile }.keys.toList()
                                        ids.forEach { id ->
                                            val block = try {
                                                editor.blocks.getById(id) as AudioBlock
                                            } catch (e: Throwable) {
                                                Timber.tag(Editor::class.simpleName ?: "").e(e)
                                                null
                                            } ?: return@forEach
                                            val readyBlock = block.copy(
                                                    data = AudioAndropovModelMapper.map(andropov),
                                                    state = AudioBlock.State.Ready
                                            )
                                            editor.replaceBlock(id, readyBlock)
                                        }
                                    }
                                    is Either.Failure -> Unit
                                }
                            } catch (e: Exception) {
                                // A failure while applying the data becomes a Failure, so the next
                                // step removes the blocks and reports it.
                                result = Either.Failure(e)
                            }
                            try {
                                when (result) {
                                    is Either.Success -> Unit
                                    is Either.Failure -> {
                                        val exception = result.exception
                                        val ids = pendingFiles.filterValues { it == uploadFile }.keys.toList()
                                        ids.forEach { id ->
                                            editor.removeBlock(id)
                                        }
                                        // After a cancellation the blocks are still removed, but
                                        // no error is reported to the user.
                                        if (exception !is CancellationException) {
                                            callback?.onUploadingError()
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                Either.Failure(e)
                            }
                            // Both outcomes clear the entries and the job, so picking an equal
                            // file later starts a fresh upload.
                            pendingFiles.values.removeAll { it == uploadFile }
                            uploadingJobs.remove(uploadFile)
                        }
                        uploadingJobs.putIfAbsent(uploadFile, job)
                        job.start()
                    }
                }
            }
        }
    }
}
