/*
 * Carries the link tool's id and ToolState, both fixed at construction. Defaults are a random UUID
 * and INACTIVE.
 */
package ru.galnelio.feature_editor_ui.post.tool

import java.util.UUID

public class LinkTool(
    override val id: String = UUID.randomUUID().toString(),
    override val state: ToolState = ToolState.INACTIVE
) : EditorTool {
    /**
     * Equal only to another LinkTool with the same id and state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkTool) return false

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
        return "LinkTool(id=$id, state=$state)"
    }
}
