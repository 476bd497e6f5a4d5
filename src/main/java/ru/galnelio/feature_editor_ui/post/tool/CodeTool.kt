/*
 * Represents the code tool as a value of id and ToolState, each fixed at construction. Defaults
 * are a random UUID and INACTIVE.
 */
package ru.galnelio.feature_editor_ui.post.tool

import java.util.UUID

public class CodeTool(
    override val id: String = UUID.randomUUID().toString(),
    override val state: ToolState = ToolState.INACTIVE
) : EditorTool {
    /**
     * A tool equals another of the same class only if both fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CodeTool) return false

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
        return "CodeTool(id=$id, state=$state)"
    }
}
