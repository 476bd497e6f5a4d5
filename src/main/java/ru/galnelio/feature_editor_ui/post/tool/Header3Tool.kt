/*
 * Models the Header3 tool as an immutable pair of id and ToolState. Each instance built with
 * defaults gets its own random id.
 */
package ru.galnelio.feature_editor_ui.post.tool

import java.util.UUID

public class Header3Tool(
    override val id: String = UUID.randomUUID().toString(),
    override val state: ToolState = ToolState.INACTIVE
) : EditorTool {
    /**
     * Two default-built tools are unequal because their generated ids differ, even though both
     * start INACTIVE.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Header3Tool) return false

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
        return "Header3Tool(id=$id, state=$state)"
    }
}
