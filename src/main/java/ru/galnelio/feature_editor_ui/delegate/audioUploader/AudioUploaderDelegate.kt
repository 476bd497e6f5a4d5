package ru.galnelio.feature_editor_ui.delegate.audioUploader

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import ru.galnelio.feature_editor_ui.mvvm.model.ErrorType
import ru.galnelio.feature_editor_ui.post.PostEditor

/**
 * Uploads picked audio files into the editor's audio blocks.
 */
interface AudioUploaderDelegate {
    fun initAudioUploaderDelegate(scope: CoroutineScope, editor: PostEditor, callback: Callback)

    fun onAudioSelected(uri: Uri)

    /** Starts or stops the playback of the audio block. */
    fun bindAudioBlock(audioBlockId: String)

    /** Drops uploads whose blocks are gone, after the blocks were replaced. */
    fun syncAudioBlocks()

    interface Callback {
        fun onUploadingError()
        fun onAudioSizeException(errorType: ErrorType)
    }
}
