/*
 * Represents the italic tool by id and ToolState, compared field by field rather than by
 * reference.
 */
package ru.galnelio.feature_editor_ui.post.tool

import java.util.UUID

public class ItalicTool(
    override val id: String = UUID.randomUUID().toString(),
    override val state: ToolState = ToolState.INACTIVE
) : EditorTool {
    /**
     * Checks identity first. A different class, a differing id or a differing state gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItalicTool) return false

        if (id != other.id) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItalicTool(id=$id, state=$state)"
    }
}
