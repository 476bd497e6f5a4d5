/*
 * Holds one comment's author, text, attached media, flags and donation fields; data-class equality
 * compares every field, including the contents of the mutable media list.
 */
package ru.galnelio.core_model.comment

import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_model.user.UserModel

data class CommentModel(
        val id: Long,
        val date: Long,
        val author: UserModel,
        val entry: EntryRef,
        val isPinned: Boolean,
        val donation: Int?,
        val donations: DonationModel?,
        val media: ArrayList<AndropovModel>,
        val isRemoved: Boolean,
        val isIgnored: Boolean,
        val text: String,
        val replyTo: Long,
        val level: Int,
        val isFavorited: Boolean,
        val dateFavorite: Long,
        val isEdited: Boolean,
        val lastModificationDate: Long,
) {
    /**
     * Carries only the entry's id, subsite id and title, not the whole entry.
     */
    data class EntryRef(
            val id: Long,
            val subsiteId: Long,
            val title: String,
    )
}
