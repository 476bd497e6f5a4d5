/*
 * Describes the gallery tool by an id and a ToolState. The properties are read-only, so a changed
 * state needs a new instance carrying the old id.
 */
package ru.galnelio.feature_editor_ui.post.tool

import java.util.UUID

public class GalleryTool(
    override val id: String = UUID.randomUUID().toString(),
    override val state: ToolState = ToolState.INACTIVE
) : EditorTool {
    /**
     * An object of another class never compares equal, even with the same id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalleryTool) return false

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
        return "GalleryTool(id=$id, state=$state)"
    }
}
