package ru.galnelio.osnova.db.dao

/**
 * Accepts an ArrayList of any element type and forwards it as is to updateCommentEditor.
 */
private suspend fun EntryDao_Impl.updateCommentEditorBlock(comments: java.util.ArrayList<*>) {
    @Suppress("UNCHECKED_CAST")
    updateCommentEditor(comments as java.util.ArrayList<Pair<Int, ru.galnelio.osnova.db.Embeds.EntryCommentEditor?>>)
}
