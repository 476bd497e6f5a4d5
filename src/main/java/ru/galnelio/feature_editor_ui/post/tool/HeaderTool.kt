/*
 * Holds the header tool's id and state. The id defaults to a random UUID and the state to
 * INACTIVE, and neither can change afterwards.
 */
package ru.galnelio.feature_editor_ui.post.tool

import java.util.UUID

public class HeaderTool(
    override val id: String = UUID.randomUUID().toString(),
    override val state: ToolState = ToolState.INACTIVE
) : EditorTool {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderTool) return false

        if (id != other.id) return false
        if (state != other.state) return false

        return true
    }

    /**
     * Combines id, then state, with the factor 31, consistent with equals over the same two
     * fields.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "HeaderTool(id=$id, state=$state)"
    }
}
