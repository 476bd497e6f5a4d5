/*
 * Describes a user offered for mention: id, names, avatar, optional badge, the text match it would
 * fill, and the isChatGpt flag.
 */
package ru.galnelio.osnova.view.widget.comment.model

import ru.galnelio.core_utils.file.FileSource

data class MentionUi(
    val userId: Long,
    val name: String,
    val nickname: String?,
    val mentionName: String,
    val avatar: FileSource.External,
    val badge: FileSource.External?,
    val mentionTextMatch: MentionTextMatch,
    val isChatGpt: Boolean
)
