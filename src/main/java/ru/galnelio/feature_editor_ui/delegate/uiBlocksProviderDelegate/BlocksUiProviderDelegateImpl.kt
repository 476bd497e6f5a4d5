package ru.galnelio.feature_editor_ui.delegate.uiBlocksProviderDelegate

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import ru.galnelio.feature_editor_ui.post.PostEditor

class BlocksUiProviderDelegateImpl @Inject constructor() : BlocksUiProviderDelegate {
    private var scope: CoroutineScope? = null
    private var editor: PostEditor? = null
    private var callback: BlocksUiProviderDelegate.Callback? = null

    override fun initBlocksUiProviderDelegate(
        scope: CoroutineScope,
        editor: PostEditor,
        callback: BlocksUiProviderDelegate.Callback,
    ) {
        this.scope = scope
        this.editor = editor
        this.callback = callback
    }

    override fun release() {
        scope = null
        editor = null
        callback = null
    }
}
