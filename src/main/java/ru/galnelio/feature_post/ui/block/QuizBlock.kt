/*
 * Draws a quiz block as an optional heading followed by one row per option, each an outlined empty
 * circle beside the option text. QuizBlock skips a blank title and passes each option string to
 * QuizOption. QuizOption takes only text, so every option is drawn the same way, with no selection
 * state or click handling.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.display20Medium
import ru.galnelio.core_theme.title17
import ru.galnelio.feature_post.ui.model.QuizBlockUi

@Composable
fun QuizBlock(
    modifier: Modifier,
    state: QuizBlockUi
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // isNotBlank also skips whitespace-only titles, so no empty heading with 12dp padding is
        // drawn.
        if (state.title.isNotBlank()) {
            Text(
                modifier = Modifier.padding(bottom = 12.dp),
                text = state.title,
                style = display20Medium.copy(color = AppTheme.colorScheme.textPrimary)
            )
        }
        // Each row gets 8dp padding on every side, and its text adds 8dp below. Consecutive option
        // texts are therefore 24dp apart. An empty options list leaves only the title.
        state.options.forEach {
            QuizOption(
                modifier = Modifier.padding(8.dp),
                text = it,
            )
        }
    }
}

@Composable
fun QuizOption(
    modifier: Modifier,
    text: String
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The 20dp ring is a 2dp outline-colored border clipped to a circle with a transparent
        // fill. Its 2dp top padding lowers it relative to the top-aligned text.
        Box(
            modifier = Modifier
                .padding(top = 2.dp)
                .clip(CircleShape)
                .border(
                    width = 2.dp,
                    color = AppTheme.colorScheme.outline,
                    shape = CircleShape
                )
                .size(20.dp)
                .background(Color.Transparent, RectangleShape)
        )
        Text(
            modifier = Modifier.padding(start = 8.dp, bottom = 8.dp),
            text = text,
            style = title17.copy(color = AppTheme.colorScheme.textPrimary)
        )
    }
}
