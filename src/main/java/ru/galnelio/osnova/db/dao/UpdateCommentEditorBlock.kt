package ru.galnelio.osnova.db.dao

/**
 * Accepts an ArrayList of any element type and forwards it as is.
 */
private suspend fun EntryDao_Impl.updateCommentEditorBlock(comments: java.util.ArrayList<*>) {
    EntryDao.updateCommentEditorsImpl(this, comments)
}
