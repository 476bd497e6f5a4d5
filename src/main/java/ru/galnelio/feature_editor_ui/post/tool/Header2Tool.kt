/*
 * Stores the Header2 tool's id and ToolState. When built without arguments, it defaults to a fresh
 * UUID string and INACTIVE.
 */
package ru.galnelio.feature_editor_ui.post.tool

import java.util.UUID

public class Header2Tool(
    override val id: String = UUID.randomUUID().toString(),
    override val state: ToolState = ToolState.INACTIVE
) : EditorTool {
    /**
     * Both fields count, so the same id in another state is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Header2Tool) return false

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
        return "Header2Tool(id=$id, state=$state)"
    }
}
