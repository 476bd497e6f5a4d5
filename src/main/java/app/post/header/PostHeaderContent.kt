/*
 * Each function takes one component state and hands it to the matching feature composable inside
 * AppMaterialTheme, adding only width and padding. None of them holds state of its own, so each
 * recomposes only from the state passed in.
 */
package app.post.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppMaterialTheme
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.feature_post.ui.component.DatesMenuIcon
import ru.galnelio.feature_post.ui.component.DatesMenuState
import ru.galnelio.feature_post.ui.component.EditorialNote
import ru.galnelio.feature_post.ui.component.EditorialNoteState
import ru.galnelio.feature_post.ui.component.OriginalPostState
import ru.galnelio.feature_post.ui.component.OriginalPostText
import ru.galnelio.feature_post.ui.component.RepostCount
import ru.galnelio.feature_post.ui.component.RepostCountState

// The contents that the post header's views set into their ComposeViews, each in the app theme.

/**
 * A full-width divider above the repost count.
 */
@Composable
fun RepostCountContent(state: RepostCountState) = AppMaterialTheme {
    // The Column stacks the divider over the count, and both span the full width.
    Column(modifier = Modifier.fillMaxWidth()) {
        // 1dp thick, in the theme's border colour.
        HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp, color = AppTheme.colorScheme.border)
        // Positional padding is start 16, top 12, end 12 and bottom 12 dp.
        RepostCount(modifier = Modifier.fillMaxWidth().padding(16.dp, 12.dp, 12.dp, 12.dp), state = state)
    }
}

/**
 * Draws the editorial note as is, with no added layout.
 */
@Composable
fun EditorialNoteContent(state: EditorialNoteState) = AppMaterialTheme {
    EditorialNote(state = state)
}

/**
 * Shows only the dates menu icon, with an empty Modifier and so no added size or padding.
 */
@Composable
fun ModifiedIconContent(state: DatesMenuState) = AppMaterialTheme {
    DatesMenuIcon(modifier = Modifier, datesMenuState = state)
}

/**
 * The line naming the post a repost was made of.
 */
@Composable
fun OriginalPostContent(state: OriginalPostState) = AppMaterialTheme {
    // Full width, with 16dp on both sides.
    OriginalPostText(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), state = state)
}
