package ru.galnelio.feature_editor_ui.delegate.uiBlocksProviderDelegate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_editor_ui.mvvm.model.BlockTextField
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi
import ru.galnelio.feature_editor_ui.post.PostEditor
import ru.galnelio.feature_gallery.mvvm.model.GalleryParam

/**
 * Serves the editor's blocks to the screen and passes the blocks' clicks to the callback.
 */
interface BlocksUiProviderDelegate {
    val blocksUiFlow: StateFlow<ImmutableList<EditorBlockUi>>

    fun initBlocksUiProviderDelegate(scope: CoroutineScope, editor: PostEditor, callback: Callback)

    fun release()

    /** The plain text of a title or code block was edited. */
    fun onBlockTextChanged(blockId: String, text: String)
    /** The styled text of the block's main field (a list's item at [index]) was edited. */
    fun onBlockTextChanged(blockId: String, value: BlockTextField, index: Int = 0)
    fun onQuoteSummaryChanged(blockId: String, value: BlockTextField)
    fun onBlockFocused(blockId: String, index: Int = 0)
    fun onBlockNextClicked(blockId: String)
    /** An unsupported block's action: the post opens in the browser, to be edited there. */
    fun onUnsupportedBlockActionClicked()

    interface Callback {
        fun onAudioBlockClicked(audioBlockId: String)
        fun onOpenUrlInBrowser(url: String)
        fun onOpenMediaPreview(galleryParam: GalleryParam)
    }
}
