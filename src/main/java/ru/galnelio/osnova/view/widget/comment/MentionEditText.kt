/*
 * Renders a multi-line Compose text field for comments, with mention-aware input and styled
 * output. Each edit goes through MaxLengthInputTransformation(maxLength) and then
 * MentionInputTransformation, which receives the mention-trigger, hide and link callbacks.
 * MentionOutputTransformation takes spanColor and affects only how the text is displayed. A custom
 * decorator draws the placeholder under the text while the field is empty.
 */
package ru.galnelio.osnova.view.widget.comment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.then
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17
import ru.galnelio.osnova.view.widget.comment.transformation.MaxLengthInputTransformation
import ru.galnelio.osnova.view.widget.comment.transformation.MentionInputTransformation
import ru.galnelio.osnova.view.widget.comment.transformation.MentionOutputTransformation
import ru.galnelio.osnova.view.widget.comment.model.MentionTextMatch

/**
 * textColor colors only the placeholder. The default textStyle takes its color from
 * textStyleColor, so passing textStyle ignores textStyleColor.
 */
@Composable
fun MentionEditText(
    modifier: Modifier,
    textFieldState: TextFieldState,
    enabled: Boolean,
    placeholder: String,
    textColor: Color = AppTheme.colorScheme.placeholder,
    textStyleColor: Color = AppTheme.colorScheme.textPrimary,
    textStyle: TextStyle = title17.copy(color = textStyleColor),
    spanColor: Color = AppTheme.colorScheme.link,
    maxLength: Int = 3000,
    onLineCountChanged: (Int) -> Unit,
    onMentionTrigger: (MentionTextMatch) -> Unit,
    onHideMention: () -> Unit,
    onLinksDetected: (List<String>) -> Unit
) {
    // then runs the length transformation first, so the mention transformation sees the edit as
    // the length step left it.
    val transformation = MaxLengthInputTransformation(maxLength)
        .then(
            MentionInputTransformation(
                onHideMention = onHideMention,
                onMentionTrigger = onMentionTrigger,
                onLinksDetected = onLinksDetected
            )
        )
    val cursorBrush = SolidColor(AppTheme.colorScheme.primary)

    // MultiLine() line limits set no line cap, so the field keeps growing as lines are added.
    BasicTextField(
        state = textFieldState,
        enabled = enabled,
        inputTransformation = transformation,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.None
        ),
        lineLimits = TextFieldLineLimits.MultiLine(),
        onTextLayout = { getResult -> onLineCountChanged(getResult()?.lineCount?.minus(1) ?: 0) },
        cursorBrush = cursorBrush,
        outputTransformation = MentionOutputTransformation(spanColor),
        modifier = modifier.fillMaxWidth(),
        decorator = object : TextFieldDecorator {
            @Composable
            override fun Decoration(
                innerTextField: @Composable () -> Unit
            ) = Box(contentAlignment = Alignment.CenterStart) {
                // The placeholder appears only when the text is empty and a non-empty placeholder
                // was passed. It is drawn before innerTextField in the same Box, so the cursor
                // sits on top of it.
                if (textFieldState.text.isEmpty() && placeholder.isNotEmpty()) {
                    Text(
                        text = placeholder,
                        color = textColor,
                        textAlign = TextAlign.Start,
                        style = textStyle,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                // The decorator must call innerTextField exactly once; the actual editable text is
                // drawn here.
                innerTextField()
            }
        }
    )
}
