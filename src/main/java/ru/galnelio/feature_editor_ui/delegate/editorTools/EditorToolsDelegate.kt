package ru.galnelio.feature_editor_ui.delegate.editorTools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsState
import ru.galnelio.feature_editor_ui.post.PostEditor

/**
 * The editor's tool bar: which tools are shown for the focused block and what each tool does.
 */
interface EditorToolsDelegate {
    val toolsStateFlow: StateFlow<EditorToolsState>

    fun initEditorToolsDelegate(
        scope: CoroutineScope,
        editor: PostEditor,
        editorModeFlow: StateFlow<EditorState.Edit.Mode>,
        isLoadingFlow: StateFlow<Boolean>,
        callback: Callback,
    )

    /** The selected range of the focused text, null when nothing is selected. */
    fun onSelectionChanged(selection: IntRange?)

    fun onOpenGalleryClicked()
    fun onOpenAudioGalleryClicked()
    fun onTransformToHeader()
    fun onHeader2Clicked()
    fun onHeader3Clicked()
    fun onTransformToQuote()
    fun onTransformToTypography()
    fun onTransformToBold()
    fun onTransformToItalic()
    fun onTransformToLink()
    fun onTransformToList()
    fun onOrderedListClicked()
    fun onUnorderedListClicked()
    fun onAddDivider()
    fun onAddCode()
    /** Whether [link] may be inserted; the insert dialog's button follows it. */
    fun isLinkValid(link: String): Boolean
    /** Links the selected text of the focused block to [link]. */
    fun onLinkInserted(link: String)

    interface Callback {
        fun onOpenGalleryClicked()
        fun onOpenAudioGalleryClicked()
        fun onInsertLinkClicked()
    }
}
