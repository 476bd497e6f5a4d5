/*
 * Models a whole post for the UI: header state plus an ordered, immutable list of content blocks.
 */
package ru.galnelio.feature_post.ui.model

import androidx.compose.runtime.Immutable
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.subsite.HeaderState

@Immutable
public data class PostUi(
    public val headerState: HeaderState,
    public val blocks: ImmutableList<BlockUi>
)
