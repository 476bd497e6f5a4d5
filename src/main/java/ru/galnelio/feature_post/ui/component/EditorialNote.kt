/*
 * Draws an editors' note as full-width styled text on a plate. The state class wraps the
 * AnnotatedString, so the note keeps whatever spans and styles it was built with.
 */
package ru.galnelio.feature_post.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15

@Immutable
data class EditorialNoteState(val editorialNote: AnnotatedString)

/**
 * The editors' note on a post, on a plate of the secondary background.
 */
@Composable
fun EditorialNote(modifier: Modifier = Modifier, state: EditorialNoteState, shape: Shape = RoundedCornerShape(10.dp)) {
    /**
     * Modifier order sets the look: full width first, then the background painted in shape, then
     * 16dp side and 12dp vertical padding inside the plate. The caller's modifier comes before all
     * of these.
     */
    Text(
        modifier = modifier.fillMaxWidth().background(AppTheme.colorScheme.backgroundSecondary, shape).padding(16.dp, 12.dp),
        text = state.editorialNote,
        style = subtitle15.copy(color = AppTheme.colorScheme.textPrimary)
    )
}
