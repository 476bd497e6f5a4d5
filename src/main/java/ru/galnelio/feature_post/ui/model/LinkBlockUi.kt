/*
 * A link block that holds only the embed state its card draws.
 */
package ru.galnelio.feature_post.ui.model

import androidx.compose.runtime.Immutable
import ru.galnelio.core_common.compose.embed.LinkEmbedState

@Immutable
data class LinkBlockUi(val link: LinkEmbedState) : BlockUi
