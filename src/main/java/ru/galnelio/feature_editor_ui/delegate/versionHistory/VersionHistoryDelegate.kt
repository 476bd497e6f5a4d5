package ru.galnelio.feature_editor_ui.delegate.versionHistory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import ru.galnelio.feature_editor_ui.mvvm.model.ErrorType
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryState
import ru.galnelio.feature_editor_ui.post.PostEditor

/**
 * The version history mode: browsing the saved versions of the post and restoring one.
 */
interface VersionHistoryDelegate {
    val versionHistoryStateFlow: StateFlow<VersionHistoryState>
    val isVersionHistoryAvailableFlow: StateFlow<Boolean>

    fun initVersionHistoryDelegate(
        scope: CoroutineScope,
        editor: PostEditor,
        callback: Callback,
        repostOriginalPostId: Long?,
    )

    fun checkVersionHistoryAvailability(delegate: VersionHistoryDelegate)
    fun onVersionHistoryClicked()
    fun onArrowLeftClicked()
    fun onArrowRightClicked()
    fun onVersionItemSelected(index: Int)
    /** Puts the shown version into the editor and leaves the mode. */
    fun onVersionHistoryDoneClicked()
    fun closeVersionHistoryMode()

    interface Callback {
        fun onOpenVersionHistoryMode()
        fun onCloseVersionHistoryMode()
        fun onVersionRestored()
        fun onException(errorType: ErrorType)
    }
}
