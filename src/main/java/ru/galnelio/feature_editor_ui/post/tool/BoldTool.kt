/*
 * Holds the bold tool's identity and ToolState as read-only values. Switching state means building
 * a new instance, passing the same id to keep it identifiable.
 */
package ru.galnelio.feature_editor_ui.post.tool

import java.util.UUID

public class BoldTool(
    override val id: String = UUID.randomUUID().toString(),
    override val state: ToolState = ToolState.INACTIVE
) : EditorTool {
    /**
     * Equal only when both id and state match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoldTool) return false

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
        return "BoldTool(id=$id, state=$state)"
    }
}
