/*
 * Models an embedded social post with its own header and nested blocks, which may include further
 * TelegramBlockUi.
 */
package ru.galnelio.feature_post.ui.model

import androidx.compose.runtime.Immutable
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_post.ui.component.SocialHeaderState

@Immutable
data class TelegramBlockUi(
    val headerState: SocialHeaderState,
    val blocks: ImmutableList<BlockUi>
) : BlockUi
