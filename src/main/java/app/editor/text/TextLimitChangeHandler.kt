/*
 * Handles an edit of a text field under a length limit. applyTextLimit receives the limit, the old
 * and new values, a haptic click action and a block text change listener, and then the new value
 * goes to onTextChange. Kind only chooses which haptic and listener variant numbers are used. The
 * five branches are otherwise identical.
 */
package app.editor.text

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.text.input.TextFieldValue
import editor.HapticClickAction
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_editor_ui.component.ktx.applyTextLimit

/**
 * textValue is fixed when the handler is built and serves as the old value in every call on this
 * instance.
 */
class TextLimitChangeHandler(
    private val maxLength: Int,
    private val textValue: TextFieldValue,
    private val onTextChange: (TextFieldValue) -> Unit,
    private val hapticFeedback: HapticFeedback,
    private val onLimitReached: (TextFieldValue) -> Unit,
    private val errorItems: ImmutableList<BlockError>,
    private val errorState: MutableState<Text?>,
    private val kind: Int
) : Function1<TextFieldValue, Unit> {
    /**
     * Each edit builds a new HapticClickAction and BlockTextChangeListener.
     */
    override fun invoke(newValue: TextFieldValue) {
        when (kind) {
            0 -> {
                applyTextLimit(
                    maxLength,
                    textValue,
                    newValue,
                    HapticClickAction(hapticFeedback, 3),
                    BlockTextChangeListener(
                        textValue,
                        newValue,
                        onLimitReached,
                        errorItems,
                        errorState,
                        0
                    )
                )
                // onTextChange receives newValue as it arrived, after applyTextLimit returns,
                // whatever the limit outcome.
                onTextChange(newValue)
            }
            1 -> {
                // Kind 1 uses haptic variant 4 with listener variant 1, where kind 0 uses 3 and 0.
                applyTextLimit(
                    maxLength,
                    textValue,
                    newValue,
                    HapticClickAction(hapticFeedback, 4),
                    BlockTextChangeListener(
                        textValue,
                        newValue,
                        onLimitReached,
                        errorItems,
                        errorState,
                        1
                    )
                )
                onTextChange(newValue)
            }
            2 -> {
                // Kind 2 pairs haptic variant 6 with listener variant 3, and kind 3 pairs 5 with
                // 2, so the numbers do not rise with the kind.
                applyTextLimit(
                    maxLength,
                    textValue,
                    newValue,
                    HapticClickAction(hapticFeedback, 6),
                    BlockTextChangeListener(
                        textValue,
                        newValue,
                        onLimitReached,
                        errorItems,
                        errorState,
                        3
                    )
                )
                onTextChange(newValue)
            }
            3 -> {
                applyTextLimit(
                    maxLength,
                    textValue,
                    newValue,
                    HapticClickAction(hapticFeedback, 5),
                    BlockTextChangeListener(
                        textValue,
                        newValue,
                        onLimitReached,
                        errorItems,
                        errorState,
                        2
                    )
                )
                onTextChange(newValue)
            }
            else -> {
                // Any kind outside 0 to 3 lands here, with haptic variant 8 and listener variant
                // 4.
                applyTextLimit(
                    maxLength,
                    textValue,
                    newValue,
                    HapticClickAction(hapticFeedback, 8),
                    BlockTextChangeListener(
                        textValue,
                        newValue,
                        onLimitReached,
                        errorItems,
                        errorState,
                        4
                    )
                )
                onTextChange(newValue)
            }
        }
    }
}
