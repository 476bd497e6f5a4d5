/*
 * Holds the display-ready data for one comment: its header, styled text, and the media and link
 * embeds shown beneath it.
 */
package ru.galnelio.feature_comment.model

import androidx.compose.ui.text.AnnotatedString

import ru.galnelio.core_common.compose.embed.LinkEmbedState
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.media.MediaItemState
import ru.galnelio.core_common.compose.subsite.HeaderState

data class CommentUi(
    val id: Long,
    val headerState: HeaderState,
    val text: AnnotatedString,
    val media: ImmutableList<MediaItemState>,
    val linkEmbed: ImmutableList<LinkEmbedState>,
)
