package ru.galnelio.feature_editor_ui.delegate.uiBlocksProviderDelegate

import kotlinx.coroutines.CoroutineScope
import ru.galnelio.feature_editor_ui.post.PostEditor
import ru.galnelio.feature_gallery.mvvm.model.GalleryParam

/**
 * Serves the editor's blocks to the screen and passes the blocks' clicks to the callback.
 */
interface BlocksUiProviderDelegate {
    fun initBlocksUiProviderDelegate(scope: CoroutineScope, editor: PostEditor, callback: Callback)

    fun release()

    interface Callback {
        fun onAudioBlockClicked(audioBlockId: String)
        fun onOpenUrlInBrowser(url: String)
        fun onOpenMediaPreview(galleryParam: GalleryParam)
    }
}
