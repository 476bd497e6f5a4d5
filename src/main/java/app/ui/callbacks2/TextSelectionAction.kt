/*
 * Wraps a TextFieldSelectionState and two LongRef holders into a no-argument action. The action
 * forwards all three to one of two static helpers on TextFieldSelectionState. Kind 0 and any kind
 * other than 0, 1 or 2 call m, while kinds 1 and 2 call n, always passing the start ref before the
 * end ref. The two constructors differ only in argument order and fill the same fields.
 */
package app.ui.callbacks2

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import kotlin.jvm.internal.Ref

class TextSelectionAction(
    @JvmField val selectVisuallyAnchoredStart: Ref.LongRef,
    @JvmField val textFieldSelectionState: TextFieldSelectionState,
    @JvmField val selectVisuallyAnchoredEnd: Ref.LongRef,
    @JvmField val kind: Int,
) : () -> Unit {

    /**
     * Lets callers pass both refs first. The second ref still lands in selectVisuallyAnchoredEnd,
     * exactly as with the primary constructor.
     */
    constructor(
        selectVisuallyAnchoredStart: Ref.LongRef,
        selectVisuallyAnchoredEnd: Ref.LongRef,
        textFieldSelectionState: TextFieldSelectionState,
        kind: Int,
    ) : this(selectVisuallyAnchoredStart, textFieldSelectionState, selectVisuallyAnchoredEnd, kind)

    override fun invoke() {
        // The refs themselves are passed, not their values. The helpers see what they hold at call
        // time, and other code sharing the refs sees any change written to them.
        when (kind) {
            0 -> {
                val textFieldSelectionState = textFieldSelectionState
                val selectDragCursor = selectVisuallyAnchoredEnd
                TextFieldSelectionState.m(
                    textFieldSelectionState,
                    selectVisuallyAnchoredStart,
                    selectDragCursor,
                )
            }

            1 -> {
                val textFieldSelectionState = textFieldSelectionState
                val selectVisuallyAnchoredEnd = selectVisuallyAnchoredEnd
                TextFieldSelectionState.n(
                    textFieldSelectionState,
                    selectVisuallyAnchoredStart,
                    selectVisuallyAnchoredEnd,
                )
            }

            2 -> {
                val textFieldSelectionState = textFieldSelectionState
                val selectVisuallyAnchoredEnd = selectVisuallyAnchoredEnd
                TextFieldSelectionState.n(
                    textFieldSelectionState,
                    selectVisuallyAnchoredStart,
                    selectVisuallyAnchoredEnd,
                )
            }

            else -> {
                val selectDragCursor = selectVisuallyAnchoredEnd
                // This fallback makes the same call as kind 0.
                TextFieldSelectionState.m(
                    textFieldSelectionState,
                    selectVisuallyAnchoredStart,
                    selectDragCursor,
                )
            }
        }
    }
}
