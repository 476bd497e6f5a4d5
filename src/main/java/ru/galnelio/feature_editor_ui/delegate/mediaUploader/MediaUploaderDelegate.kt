package ru.galnelio.feature_editor_ui.delegate.mediaUploader

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import ru.galnelio.feature_editor_ui.mvvm.model.ErrorType
import ru.galnelio.feature_editor_ui.post.PostEditor
import ru.galnelio.feature_editor_ui.post.block.MediaBlock

/**
 * Uploads picked media into the editor's media blocks.
 */
interface MediaUploaderDelegate {
    fun initMediaUploaderDelegate(scope: CoroutineScope, editor: PostEditor, callback: Callback)

    fun onMediaSelected(uri: Uri)

    /** The next picked media goes into this block; asks the callback to pick media. */
    fun uploadMediaToBlock(block: MediaBlock)

    fun removeMedia(mediaItemId: String)

    /** Removes the block and cancels its uploads. */
    fun removeMediaBlock(blockId: String)

    /** Tracks the media items of the editor's current blocks again, after the blocks were replaced. */
    fun syncMediaBlocks()

    interface Callback {
        fun onPickMediaRequested()
        fun onMediaException(errorType: ErrorType)
    }
}
