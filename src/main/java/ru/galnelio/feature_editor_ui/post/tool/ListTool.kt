/*
 * Describes the list tool as an id plus ToolState. To change state, build a new ListTool with the
 * same id so that it still matches by id.
 */
package ru.galnelio.feature_editor_ui.post.tool

import java.util.UUID

public class ListTool(
    override val id: String = UUID.randomUUID().toString(),
    override val state: ToolState = ToolState.INACTIVE
) : EditorTool {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListTool) return false

        if (id != other.id) return false
        if (state != other.state) return false

        return true
    }

    /**
     * Uses the same two fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "ListTool(id=$id, state=$state)"
    }
}
