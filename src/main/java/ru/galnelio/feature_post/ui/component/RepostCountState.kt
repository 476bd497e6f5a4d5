/*
 * Compose-stable state holding the repost count as ready-made plain text.
 */
package ru.galnelio.feature_post.ui.component

import androidx.compose.runtime.Immutable
import ru.galnelio.core_utils.text.Text

@Immutable
data class RepostCountState(
    val text: Text.Plain,
)
