/*
 * Declares the tool-bar buttons as data classes that share an id and a state, so each differs only
 * in its type.
 */
package ru.galnelio.feature_editor_ui.post.tool

import java.util.UUID

/**
 * A button of the editor's tool bar; the type says what it does.
 */
sealed interface EditorTool {
    /**
     * By default each tool gets a fresh random UUID, so two default tools never compare equal.
     * copy keeps the id, so changing the state through copy keeps the tool's identity.
     */
    val id: String
    /**
     * Every tool starts INACTIVE unless a state is passed.
     */
    val state: ToolState
}

public data class QuoteTool(override val id: String = UUID.randomUUID().toString(), override val state: ToolState = ToolState.INACTIVE) : EditorTool
public data class QuizTool(override val id: String = UUID.randomUUID().toString(), override val state: ToolState = ToolState.INACTIVE) : EditorTool
public data class SeparatorTool(override val id: String = UUID.randomUUID().toString(), override val state: ToolState = ToolState.INACTIVE) : EditorTool
public data class TypographyTool(override val id: String = UUID.randomUUID().toString(), override val state: ToolState = ToolState.INACTIVE) : EditorTool
public data class PersonTool(override val id: String = UUID.randomUUID().toString(), override val state: ToolState = ToolState.INACTIVE) : EditorTool
public data class OrderedListTool(override val id: String = UUID.randomUUID().toString(), override val state: ToolState = ToolState.INACTIVE) : EditorTool
public data class UnorderedListTool(override val id: String = UUID.randomUUID().toString(), override val state: ToolState = ToolState.INACTIVE) : EditorTool
