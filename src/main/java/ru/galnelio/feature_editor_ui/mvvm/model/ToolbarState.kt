/*
 * Toolbar state: the regular Editor bar with an optional user, an optional topic and an action
 * button state, or one of three bare states for version history, dragging and selecting featured
 * blocks.
 */
package ru.galnelio.feature_editor_ui.mvvm.model

import ru.galnelio.feature_editor_ui.toolbar.ToolbarTopic
import ru.galnelio.feature_editor_ui.toolbar.ToolbarUser

sealed interface ToolbarState {
    data class Editor(
        val user: ToolbarUser?,
        val topic: ToolbarTopic?,
        val buttonState: ButtonState
    ) : ToolbarState {
        enum class ButtonState {
            IDLE,
            READY,
            LOADING
        }

        /**
         * This empty companion lets companion extension functions be declared on Editor.
         */
        companion object {}
    }
    data object VersionHistory : ToolbarState
    data object Dragging : ToolbarState
    data object SelectingFeaturedBlocks : ToolbarState
}
