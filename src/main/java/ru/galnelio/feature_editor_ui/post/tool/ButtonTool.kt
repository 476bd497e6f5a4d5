/*
 * Carries the button tool's id and current ToolState. With no arguments it starts INACTIVE under a
 * newly generated UUID.
 */
package ru.galnelio.feature_editor_ui.post.tool

import java.util.UUID

public class ButtonTool(
    override val id: String = UUID.randomUUID().toString(),
    override val state: ToolState = ToolState.INACTIVE
) : EditorTool {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonTool) return false

        if (id != other.id) return false
        if (state != other.state) return false

        return true
    }

    /**
     * Mixes id and state with the factor 31, matching the two fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "ButtonTool(id=$id, state=$state)"
    }
}
