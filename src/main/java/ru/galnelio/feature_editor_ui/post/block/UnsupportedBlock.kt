/*
 * Holds a post block whose type the editor does not model, keeping its raw data and type strings
 * with its anchor and hidden flag. Each instance gets a fresh random id, and equals, hashCode and
 * toString all include it.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID

class UnsupportedBlock(
    val data: String,
    val type: String,
    override val anchor: String?,
    override val isHidden: Boolean
) : CommonBlock() {
    /**
     * Generated once per instance. Because equals compares it, two blocks built from identical
     * data are unequal unless they are the same object.
     */
    override val id = UUID.randomUUID().toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnsupportedBlock) return false

        if (data != other.data) return false
        if (type != other.type) return false
        if (isHidden != other.isHidden) return false
        if (anchor != other.anchor) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + isHidden.hashCode()
        result = 31 * result + (anchor?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "UnsupportedBlock(data=$data, type=$type, isHidden=$isHidden, anchor=$anchor, id=$id)"
    }
}
