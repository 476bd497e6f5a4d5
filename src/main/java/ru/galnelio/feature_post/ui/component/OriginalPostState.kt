/*
 * Original post state for the UI: Removed, or Ready carrying the plain text to show.
 */
package ru.galnelio.feature_post.ui.component

import androidx.compose.runtime.Immutable
import ru.galnelio.core_utils.text.Text

@Immutable
sealed interface OriginalPostState {
    data object Removed : OriginalPostState
    data class Ready(val text: Text.Plain) : OriginalPostState
}
