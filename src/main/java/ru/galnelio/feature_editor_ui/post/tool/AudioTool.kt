/*
 * Models the audio editor tool as an immutable id plus ToolState. Defaults are a fresh random UUID
 * and INACTIVE.
 */
package ru.galnelio.feature_editor_ui.post.tool

import java.util.UUID

public class AudioTool(
    override val id: String = UUID.randomUUID().toString(),
    override val state: ToolState = ToolState.INACTIVE
) : EditorTool {
    /**
     * Compares id and state, so two tools built with default ids differ even when both are
     * inactive.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioTool) return false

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
        return "AudioTool(id=$id, state=$state)"
    }
}
