package ru.galnelio.feature_editor_ui.delegate.linkParserDelegate

import kotlinx.coroutines.CoroutineScope
import ru.galnelio.feature_editor_ui.post.PostEditor

/**
 * Turns a text block that holds only a link into the block the link stands for.
 */
interface LinkParserDelegate {
    fun initLinkParserDelegate(scope: CoroutineScope, editor: PostEditor)
}
